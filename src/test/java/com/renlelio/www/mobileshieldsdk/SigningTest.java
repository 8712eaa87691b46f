package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.activity.InputPinActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Signing with the certificate the CA issued (PIN on the SDK's random keypad or given by the app), and verifying. */
@RunWith(RobolectricTestRunner.class)
public class SigningTest extends ShieldSdkTestBase {

	private final List<SignResultVo> signed = new ArrayList<SignResultVo>();
	private final List<ResultVo> verified = new ArrayList<ResultVo>();

	@Test
	public void theUserTypesThePinAndTheSignatureVerifiesOnlyForItsMessage() throws Exception {
		Host host = host();
		issueCert(host, "qianyi", "1001", "钱一", "450102199001011111");
		byte[] contract = "借款合同 2026-07：钱一 借 10000 元".getBytes("UTF-8");
		int records = Collections.frequency(server.log(), "synchroSignRecord");
		ShieldSDK.getInstance(host).signature(contract, "qianyi", "1001", "01", "B202607", signed::add);
		InputPinActivity keypad = nextScreen(host, InputPinActivity.class);
		for (char c : "123456".toCharArray()) {
			click(keypad, String.valueOf(c));
		}
		waitFor(() -> !signed.isEmpty());
		SignResultVo sign = signed.get(0);
		assertEquals(sign.getResultDesc(), "0", sign.getResultCode());
		assertEquals("原文签名成功", sign.getResultDesc());
		// the CA server records the signing
		waitFor(() -> Collections.frequency(server.log(), "synchroSignRecord") > records);
		assertEquals(records + 1, Collections.frequency(server.log(), "synchroSignRecord"));

		byte[] signature = Base64.decode(sign.getSignData(), Base64.DEFAULT);
		ShieldSDK.getInstance(host).verifySignature("qianyi", "1001", 103, contract, sign.getSignCert(), signature, verified::add);
		waitFor(() -> !verified.isEmpty());
		assertEquals("0", verified.get(0).getResultCode());

		byte[] tampered = "借款合同 2026-07：钱一 借 90000 元".getBytes("UTF-8");
		ShieldSDK.getInstance(host).verifySignature("qianyi", "1001", 103, tampered, sign.getSignCert(), signature, verified::add);
		waitFor(() -> verified.size() > 1);
		assertNotEquals("0", verified.get(1).getResultCode());
	}

	@Test
	public void fiveWrongPinsLockTheCertificate() throws Exception {
		Host host = host();
		issueCert(host, "sunyi", "1001", "孙一", "450102199001012222");
		byte[] hash = ShieldSDKWithPin.getInstance(host).getHash(301, "订单 88".getBytes("UTF-8"));
		for (int i = 0; i < 5; i++) {
			int n = signed.size();
			ShieldSDKWithPin.getInstance(host).signatureByHash(hash, 103, "sunyi", "1001", "01", "B20260" + i, "654321", signed::add);
			waitFor(() -> signed.size() > n);
			assertEquals("-20", signed.get(n).getResultCode());
		}
		ShieldSDKWithPin.getInstance(host).signatureByHash(hash, 103, "sunyi", "1001", "01", "B202609", "123456", signed::add);
		waitFor(() -> signed.size() > 5);
		// locked: the right PIN no longer signs
		assertEquals("-23", signed.get(5).getResultCode());
		assertEquals("pin码已锁", signed.get(5).getResultDesc());
	}
}
