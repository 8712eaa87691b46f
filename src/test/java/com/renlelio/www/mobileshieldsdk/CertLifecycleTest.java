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
		issueCert(host, "chenyi", "陈一", "450102199001019999");
		List<CertResultVo> certs = new ArrayList<CertResultVo>();
		ShieldSDK.getInstance(host).queryCert("chenyi", "1001", certs::add);
		waitFor(() -> !certs.isEmpty());
		CertResultVo cert = certs.get(0);
		assertEquals(cert.getResultDesc(), "0", cert.getResultCode());
		assertTrue(cert.getIssuerDN(), cert.getIssuerDN().contains("O=standin"));
		String serial = cert.getSignCertSerial();
		assertEquals("1", server.certStatus(serial));

		ShieldSDK.getInstance(host).updateCertStatus("chenyi", "1001", 20, results::add);
		waitFor(() -> !results.isEmpty());
		assertEquals("0", results.get(0).getResultCode());
		assertEquals("2", server.certStatus(serial));

		// revoked: the CA marks it, the phone deletes it
		ShieldSDK.getInstance(host).updateCertStatus("chenyi", "1001", 10, results::add);
		waitFor(() -> results.size() > 1);
		assertEquals("0", results.get(1).getResultCode());
		assertEquals("3", server.certStatus(serial));
		certs.clear();
		ShieldSDK.getInstance(host).queryCert("chenyi", "1001", certs::add);
		waitFor(() -> !certs.isEmpty());
		assertTrue(!"0".equals(certs.get(0).getResultCode()));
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
