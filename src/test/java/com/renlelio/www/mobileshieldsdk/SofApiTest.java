package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.constant.MobileShieldConstants;
import com.renlelio.www.mobileshieldsdk.interfaces.MobileShieldConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The synchronous SOF API (MobileShieldSDK.SOF_*) as a host calls it: initialise (the certificate is applied for on
 * the first call), then sign/verify (PKCS#7), encrypt to the certificate, envelopes (also file to file), session
 * keys, random, Base64.
 */
@RunWith(RobolectricTestRunner.class)
public class SofApiTest extends ShieldSdkTestBase {

	@Test
	public void aHostInitialisesThenSignsEncryptsAndEnvelopesSynchronously() throws Exception {
		Host host = host();
		MobileShieldConfig config = new MobileShieldConfig() {
			@Override
			public String getSignedServer() {
				return server.url();
			}

			@Override
			public String getBusinessCode() {
				return "1004";
			}
		};
		MobileShieldSDK sof = MobileShieldSDK.getInstance(host, config);
		assertEquals(MobileShieldConstants.INT_CERT_SAVE_SUCCESS,
				sof.SOF_Initialize("chenba", "123456", "450102199001015151", "", config));

		String signId = sof.SOF_GetCertSerialNo(1);
		String encCert = sof.SOF_GetCertBase64(sof.SOF_GetCertSerialNo(2));
		assertNotNull(sof.SOF_GetCertBase64(signId));
		byte[] order = "处方单 2026-12-11".getBytes("UTF-8");
		String p7 = sof.SOF_SignData(signId, order);
		assertTrue(sof.SOF_VerifySignedDataByP7(p7));
		byte[] forged = Base64.decode(p7, Base64.NO_WRAP);
		forged[forged.length - 1] ^= 1;   // the last byte of the signature value
		assertFalse(sof.SOF_VerifySignedDataByP7(Base64.encodeToString(forged, Base64.NO_WRAP)));

		assertArrayEquals(order, sof.SOF_CertDecryptData(sof.SOF_CertEncryptData(encCert, order)));
		assertArrayEquals(order, sof.SOF_EnvelopeDecrypt(sof.SOF_EnvelopeEncrypt(encCert, order)));
		long key = sof.SOF_GetSymmKeyID(sof.SOF_GenSymmKey(encCert));
		assertArrayEquals(order, sof.SOF_DecryptData(key, sof.SOF_EncryptData(key, order)));
		assertTrue(sof.SOF_DestroySymmKey(key));
		File plain = new File(host.getFilesDir(), "order.txt");
		File sealed = new File(host.getFilesDir(), "order.env");
		File opened = new File(host.getFilesDir(), "order.out");
		Files.write(plain.toPath(), order);
		assertTrue(sof.SOF_EnvelopeEncryptFromFile(encCert, plain.getPath(), sealed.getPath()));
		assertTrue(sof.SOF_EnvelopeDecryptFromFile(sealed.getPath(), opened.getPath()));
		assertArrayEquals(order, Files.readAllBytes(opened.toPath()));

		assertTrue(sof.SOF_GenRandom(16).matches("[0-9]{16}"));
		assertArrayEquals(order, sof.SOF_Base64Decode(sof.SOF_Base64Encode(order)));
	}
}
