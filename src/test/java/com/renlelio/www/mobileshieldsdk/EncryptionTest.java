package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

import org.bouncycastle.asn1.cms.ContentInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Encryption on business 1004, whose users hold an encryption certificate beside the signing one: digital envelopes
 * to the user's encryption certificate, which only the user's PIN opens, and public-key encryption (RSA to another
 * party's key); the CA server records each encryption. Under the Shandong CA (business 1006) envelopes are Q7 and an
 * encryption key pair comes under SM1, which the crypto core can't open.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionTest extends ShieldSdkTestBase {

	private final List<CommonResultVo> certs = new ArrayList<CommonResultVo>();
	private final List<EnvelopedDataVo> envelopes = new ArrayList<EnvelopedDataVo>();
	private final List<AsyResultVo> asy = new ArrayList<AsyResultVo>();

	@Test
	public void anEnvelopeToTheEncryptionCertificateOpensOnlyWithThePin() throws Exception {
		Host host = host();
		issueCert(host, "zhengwu", "1004", "郑五", "450102199001019991");
		ShieldSDK.getInstance(host).getCert("zhengwu", "1004", 1, certs::add);
		waitFor(() -> !certs.isEmpty());
		byte[] report = "体检报告：血压 120/80".getBytes("UTF-8");

		ShieldSDK.getInstance(host).envelopedData("zhengwu", "1004", "202", "103", report, certs.get(0).getEnCert(),
				envelopes::add);
		waitFor(() -> !envelopes.isEmpty());
		assertEquals("0", envelopes.get(0).getResultCode());
		String envelope = Base64.encodeToString(envelopes.get(0).getEnvelopedData(), Base64.NO_WRAP);

		ShieldSDKWithPin.getInstance(host).disEnvelopedData("zhengwu", "1004", envelope, "654321", envelopes::add);
		waitFor(() -> envelopes.size() > 1);
		assertEquals("-20", envelopes.get(1).getResultCode());
		ShieldSDKWithPin.getInstance(host).disEnvelopedData("zhengwu", "1004", envelope, "123456", envelopes::add);
		waitFor(() -> envelopes.size() > 2);
		assertEquals("0", envelopes.get(2).getResultCode());
		assertArrayEquals(report, envelopes.get(2).getDecData());
	}

	@Test
	public void rsaEncryptsToAnotherPartysKeyAndTheUsersSm2KeyDecryptsNoRsa() throws Exception {
		Host host = host();
		issueCert(host, "wangliu", "1004", "王六", "450102199001019992");
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair bank = g.generateKeyPair();
		byte[] card = "6222 0000 1111 2222".getBytes("UTF-8");
		int records = Collections.frequency(server.log(), "encAndDecRecord");

		ShieldSDK.getInstance(host).asyEncrypt("wangliu", "1004", 101, 1, bank.getPublic().getEncoded(), card, asy::add);
		waitFor(() -> !asy.isEmpty());
		assertEquals("0", asy.get(0).getResultCode());
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, bank.getPrivate());
		assertArrayEquals(card, rsa.doFinal(asy.get(0).getEncData()));
		waitFor(() -> Collections.frequency(server.log(), "encAndDecRecord") > records);
		assertEquals(records + 1, Collections.frequency(server.log(), "encAndDecRecord"));

		ShieldSDKWithPin.getInstance(host).asyDecrypt("wangliu", "1004", 101, asy.get(0).getEncData(), "123456", asy::add);
		waitFor(() -> asy.size() > 1);
		assertEquals("-1", asy.get(1).getResultCode());
	}

	@Test
	public void underTheShandongCaTheEnvelopeIsQ7AndAnSm1KeyIsRefused() throws Exception {
		Host host = host();
		issueCert(host, "weishi", "1006", "卫十", "450102199001017171");
		ShieldSDK.getInstance(host).getCert("weishi", "1006", 0, certs::add);
		waitFor(() -> !certs.isEmpty());
		byte[] report = "化验单：血糖 5.6".getBytes("UTF-8");

		ShieldSDK.getInstance(host).envelopedData("weishi", "1006", "202", "103", report, certs.get(0).getSignCert(),
				envelopes::add);
		waitFor(() -> !envelopes.isEmpty());
		assertEquals("0", envelopes.get(0).getResultCode());
		// GM/T 0010 envelopedData
		assertEquals("1.2.156.10197.6.1.4.2.3",
				ContentInfo.getInstance(envelopes.get(0).getEnvelopedData()).getContentType().getId());
		String envelope = Base64.encodeToString(envelopes.get(0).getEnvelopedData(), Base64.NO_WRAP);
		ShieldSDKWithPin.getInstance(host).disEnvelopedData("weishi", "1006", envelope, "123456", envelopes::add);
		waitFor(() -> envelopes.size() > 1);
		assertArrayEquals(report, envelopes.get(1).getDecData());

		// an encryption key pair delivered under SM1 (GM structure): no SM1 here, the import answers an error
		List<ResultVo> imported = new ArrayList<ResultVo>();
		String sm1Key = Base64.encodeToString(new byte[160], Base64.NO_WRAP);
		ShieldSDKWithPin.getInstance(host).importCertInfo("1006", 103, "weishi", "123456", certs.get(0).getSignCert(),
				certs.get(0).getSignCert(), sm1Key, 206, "encKey_gb", "", imported::add);
		waitFor(() -> !imported.isEmpty());
		assertEquals("-1", imported.get(0).getResultCode());
	}
}
