package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Keeping a certificate (business 1004: the dual certificates these jobs name): renewed (new key), re-issued with the
 * user's new details, or re-issued after it was lost. */
@RunWith(RobolectricTestRunner.class)
public class CertMaintenanceTest extends ShieldSdkTestBase {

	private final List<ResultVo> results = new ArrayList<ResultVo>();

	/** the certificate now on the phone */
	private static CertResultVo query(Host host, String businessUserID, String businessCode) throws Exception {
		List<CertResultVo> certs = new ArrayList<CertResultVo>();
		ShieldSDK.getInstance(host).queryCert(businessUserID, businessCode, certs::add);
		waitFor(() -> !certs.isEmpty());
		return certs.get(0);
	}

	@Test
	public void theCertificateIsRenewedWithANewKey() throws Exception {
		Host host = host();
		issueCert(host, "liuyi", "1004", "刘一", "450102199001013131");
		String old = query(host, "liuyi", "1004").getSignCertSerial();

		ShieldSDKWithPin.getInstance(host).updateCert("liuyi", "1004", 24, "20260101", "123456", results::add);
		waitFor(() -> !results.isEmpty());

		assertEquals(results.get(0).getResultDesc(), "0", results.get(0).getResultCode());
		assertTrue(server.log().contains("certUpd"));
		CertResultVo renewed = query(host, "liuyi", "1004");
		assertNotEquals(old, renewed.getSignCertSerial());
		assertEquals("1", server.certStatus(renewed.getSignCertSerial()));
		assertEquals("3", server.certStatus(old));
	}

	@Test
	public void theUsersNewDetailsGoIntoANewCertificate() throws Exception {
		Host host = host();
		issueCert(host, "liuer", "1004", "刘二", "450102199001013232");
		String old = query(host, "liuer", "1004").getSignCertSerial();

		User moved = user("刘二", "450102199001013232");
		moved.setCity("桂林");
		ShieldSDKWithPin.getInstance(host).updateCertUserInfo(moved, "liuer", "1004", "20260101", "20281231", "123456",
				results::add);
		waitFor(() -> !results.isEmpty());

		assertEquals(results.get(0).getResultDesc(), "0", results.get(0).getResultCode());
		CertResultVo updated = query(host, "liuer", "1004");
		assertTrue(updated.getSubjectDN(), updated.getSubjectDN().contains("桂林"));
		assertEquals("3", server.certStatus(old));
	}

	@Test
	public void aLostCertificateIsReissuedFromTheUsersRecordAtTheCa() throws Exception {
		Host host = host();
		issueCert(host, "liusan", "1004", "刘三", "450102199001013333");
		String old = query(host, "liusan", "1004").getSignCertSerial();
		// reported lost: the CA revokes it and the phone no longer holds it
		ShieldSDK.getInstance(host).updateCertStatus("liusan", "1004", 10, results::add);
		waitFor(() -> !results.isEmpty());
		assertEquals("0", results.get(0).getResultCode());

		ShieldSDKWithPin.getInstance(host).reApplyCert("liusan", "1004", "654321", results::add);
		waitFor(() -> results.size() > 1);

		assertEquals(results.get(1).getResultDesc(), "0", results.get(1).getResultCode());
		assertTrue(server.log().contains("certReissueUserInfo"));
		CertResultVo reissued = query(host, "liusan", "1004");
		assertNotEquals(old, reissued.getSignCertSerial());
		assertTrue(reissued.getSubjectDN(), reissued.getSubjectDN().contains("刘三"));
	}
}
