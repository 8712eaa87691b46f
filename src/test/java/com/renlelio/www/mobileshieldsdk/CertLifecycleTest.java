package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The certificate after issue: query, status changes at the CA, and the server's signature on every answer. */
@RunWith(RobolectricTestRunner.class)
public class CertLifecycleTest extends ShieldSdkTestBase {

	private final List<ResultVo> results = new ArrayList<ResultVo>();

	@Test
	public void queryShowsTheCertificateAndStatusChangesReachTheCa() throws Exception {
		Host host = host();
		// a business with dual certificates: status changes name both
		issueCert(host, "chenyi", "1004", "陈一", "450102199001019999");
		List<CertResultVo> certs = new ArrayList<CertResultVo>();
		ShieldSDK.getInstance(host).queryCert("chenyi", "1004", certs::add);
		waitFor(() -> !certs.isEmpty());
		CertResultVo cert = certs.get(0);
		assertEquals(cert.getResultDesc(), "0", cert.getResultCode());
		assertEquals("CN=Shield CA stand-in\nO=standin\nC=CN\n", cert.getIssuerDN());
		String serial = cert.getSignCertSerial();
		assertEquals("1", server.certStatus(serial));

		ShieldSDK.getInstance(host).updateCertStatus("chenyi", "1004", 20, results::add);
		waitFor(() -> !results.isEmpty());
		assertEquals("0", results.get(0).getResultCode());
		assertEquals("2", server.certStatus(serial));

		// revoked: the CA marks it, the phone deletes it
		ShieldSDK.getInstance(host).updateCertStatus("chenyi", "1004", 10, results::add);
		waitFor(() -> results.size() > 1);
		assertEquals("0", results.get(1).getResultCode());
		assertEquals("3", server.certStatus(serial));
		certs.clear();
		ShieldSDK.getInstance(host).queryCert("chenyi", "1004", certs::add);
		waitFor(() -> !certs.isEmpty());
		assertTrue(!"0".equals(certs.get(0).getResultCode()));
	}

	@Test
	public void theValidityIsExtendedByTheCa() throws Exception {
		Host host = host();
		issueCert(host, "chensi", "1004", "陈四", "450102199001014445");
		List<CertResultVo> certs = new ArrayList<CertResultVo>();
		ShieldSDK.getInstance(host).queryCert("chensi", "1004", certs::add);
		waitFor(() -> !certs.isEmpty());
		String serial = certs.get(0).getSignCertSerial();

		ShieldSDK.getInstance(host).extendCertDate("chensi", "1004", "20260101", "20301231", results::add);
		waitFor(() -> !results.isEmpty());
		assertEquals(results.get(0).getResultDesc(), "0", results.get(0).getResultCode());
		assertEquals("3", server.certStatus(serial));
		assertTrue(server.log().contains("certDateExtend"));
	}

	@Test
	public void anExpiredCertificateNoLongerSignsUntilTheUserAppliesAgain() throws Exception {
		Host host = host();
		issueCert(host, "chenwu", "1001", "陈五", "450102199001015557");
		byte[] hash = ShieldSDKWithPin.getInstance(host).getHash(301, "订单 99".getBytes("UTF-8"));
		List<com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo> signed = new ArrayList<>();
		ShieldSDKWithPin.getInstance(host).signatureByHash(hash, 103, "chenwu", "1001", "01", "B20260A", "123456", signed::add);
		waitFor(() -> !signed.isEmpty());
		assertEquals(signed.get(0).getResultDesc(), "0", signed.get(0).getResultCode());

		// a year and more later by the CA's clock (the SystemTime of the login before signing)
		server.advanceDays(400);
		try {
			ShieldSDKWithPin.getInstance(host).signatureByHash(hash, 103, "chenwu", "1001", "01", "B20260B", "123456", signed::add);
			waitFor(() -> signed.size() > 1);
			assertEquals("-9", signed.get(1).getResultCode());
			assertEquals("证书已过期", signed.get(1).getResultDesc());

			// marked expired on the phone: the user may apply again, and the new certificate signs
			issueCert(host, "chenwu", "1001", "陈五", "450102199001015557");
			ShieldSDKWithPin.getInstance(host).signatureByHash(hash, 103, "chenwu", "1001", "01", "B20260C", "123456", signed::add);
			waitFor(() -> signed.size() > 2);
			assertEquals(signed.get(2).getResultDesc(), "0", signed.get(2).getResultCode());
		} finally {
			server.advanceDays(-400);
		}
	}

	@Test
	public void anAnswerWithABadSignatureIsRejected() throws Exception {
		Host host = host();
		server.forgeSignatures(true);
		try {
			ShieldSDKWithPin.getInstance(host).applyCert(user("陈三", "450102199001013334"), "chensan", "1001", "123456");
			click(nextScreen(host, com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity.class), "确认并申请");
			waitFor(() -> !host.results.isEmpty());
			assertEquals("-4", host.results.get(0).getResultCode());
		} finally {
			server.forgeSignatures(false);
		}
	}
}
