package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.activity.InputPinActivity;
import com.renlelio.www.mobileshieldsdk.interfaces.AsyEncAndDecResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ForgetPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureByHashResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.VerifySignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The local shield (ShieldSDKLocal, ShieldSDKWithPinLocal, BaseShieldSDKLocal): with the certificate the CA issued and
 * the CA holds (savePfxCert), the app signs, verifies and decrypts on the device alone; results come back through the
 * result interfaces its screen implements.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalShieldTest extends ShieldSdkTestBase {

	/** the app's screen calling the local SDK */
	public static class LocalHost extends Host implements SignatureResultVo, SignatureByHashResultVo,
			VerifySignatureResultVo, AsyEncAndDecResultVo, ForgetPinResultVo {
		final List<SignResultVo> signed = new ArrayList<SignResultVo>();
		final List<ResultVo> verified = new ArrayList<ResultVo>();
		final List<AsyResultVo> asy = new ArrayList<AsyResultVo>();

		@Override
		public void signatureCallBack(SignResultVo signResultVo) {
			signed.add(signResultVo);
		}

		@Override
		public void signatureByHashCallBack(SignResultVo signResultVo) {
			signed.add(signResultVo);
		}

		@Override
		public void verifySignatureCallBack(ResultVo resultVo) {
			verified.add(resultVo);
		}

		@Override
		public void AsyEncAndDecCallBack(AsyResultVo asyResultVo) {
			asy.add(asyResultVo);
		}

		@Override
		public void forgetPinCallBack() {
		}
	}

	private LocalHost localHost() {
		LocalHost host = Robolectric.buildActivity(LocalHost.class).setup().get();
		while (org.robolectric.Shadows.shadowOf(host).getNextStartedActivity() != null) {
		}
		return host;
	}

	@Test
	public void theAppliedCertificateSignsP7AndP1AndTheHashOnTheDevice() throws Exception {
		LocalHost host = localHost();
		issueCert(host, "jiangyi", "1001", "蒋一", "450102199001013131");
		// the CA keeps the certificate the SDK saved after issuing
		waitFor(() -> server.savedPfxCerts("jiangyi") > 0);
		assertEquals(1, server.savedPfxCerts("jiangyi"));
		byte[] contract = "租赁合同 2026-08：蒋一 月租 2000 元".getBytes("UTF-8");

		ShieldSDKLocal.getInstance(host).signature(contract, "jiangyi", "1001", "01", "L202608", "P7_detach");
		InputPinActivity keypad = nextScreen(host, InputPinActivity.class);
		for (char c : "123456".toCharArray()) {
			click(keypad, String.valueOf(c));
		}
		waitFor(() -> !host.signed.isEmpty());
		SignResultVo p7 = host.signed.get(0);
		assertEquals(p7.getResultDesc(), "0", p7.getResultCode());
		assertEquals("原文签名成功", p7.getResultDesc());
		ShieldSDKLocal.getInstance(host).verifySignature("jiangyi", "1001", 103, contract, p7.getSignCert(),
				Base64.decode(p7.getSignData(), Base64.DEFAULT), "P7_detach");
		waitFor(() -> !host.verified.isEmpty());
		assertEquals("0", host.verified.get(0).getResultCode());
		byte[] tampered = "租赁合同 2026-08：蒋一 月租 200 元".getBytes("UTF-8");
		ShieldSDKLocal.getInstance(host).verifySignature("jiangyi", "1001", 103, tampered, p7.getSignCert(),
				Base64.decode(p7.getSignData(), Base64.DEFAULT), "P7_detach");
		waitFor(() -> host.verified.size() > 1);
		assertNotEquals("0", host.verified.get(1).getResultCode());

		for (String struct : new String[]{"P7_attached", "P1"}) {
			int n = host.signed.size();
			ShieldSDKLocal.getInstance(host).signature(contract, "jiangyi", "1001", "01", "L" + struct, struct);
			keypad = nextScreen(host, InputPinActivity.class);
			for (char c : "123456".toCharArray()) {
				click(keypad, String.valueOf(c));
			}
			waitFor(() -> host.signed.size() > n);
			assertEquals(struct, "0", host.signed.get(n).getResultCode());
			int v = host.verified.size();
			ShieldSDKLocal.getInstance(host).verifySignature("jiangyi", "1001", 103, contract, p7.getSignCert(),
					Base64.decode(host.signed.get(n).getSignData(), Base64.DEFAULT), struct);
			waitFor(() -> host.verified.size() > v);
			assertEquals(struct, "0", host.verified.get(v).getResultCode());
		}

		// the PIN given by the app: the original and its SM3 hash
		int n = host.signed.size();
		ShieldSDKWithPinLocal.getInstance(host).signature(contract, "jiangyi", "1001", "01", "L202609", "123456");
		waitFor(() -> host.signed.size() > n);
		assertEquals("签名成功", host.signed.get(n).getResultDesc());
		byte[] hash = ShieldSDKWithPin.getInstance(host).getHash(301, contract);
		ShieldSDKWithPinLocal.getInstance(host).signatureByHash(hash, 103, "jiangyi", "1001", "01", "L202610", "123456");
		waitFor(() -> host.signed.size() > n + 1);
		assertEquals(host.signed.get(n + 1).getResultDesc(), "0", host.signed.get(n + 1).getResultCode());
		ShieldSDKLocal.getInstance(host).verifySignature("jiangyi", "1001", 103, contract, p7.getSignCert(),
				Base64.decode(host.signed.get(n + 1).getSignData(), Base64.DEFAULT));
		waitFor(() -> host.verified.size() > 3);
		assertEquals("0", host.verified.get(3).getResultCode());
	}

	@Test
	public void dataEncryptedToTheUsersCertificateOpensOnTheDeviceWithThePin() throws Exception {
		LocalHost host = localHost();
		issueCert(host, "shenwu", "1004", "沈五", "450102199001013232");
		List<CommonResultVo> certs = new ArrayList<CommonResultVo>();
		ShieldSDK.getInstance(host).getCert("shenwu", "1004", 1, certs::add);
		waitFor(() -> !certs.isEmpty());
		byte[] card = "医保卡 4501 0000 1234".getBytes("UTF-8");

		ShieldSDKLocal.getInstance(host).asyEncrypt("shenwu", "1004", 103, 2, certs.get(0).getEnCert().getBytes(), card);
		waitFor(() -> !host.asy.isEmpty());
		assertEquals(host.asy.get(0).getResultDesc(), "0", host.asy.get(0).getResultCode());

		ShieldSDKWithPinLocal.getInstance(host).asyDecrypt("shenwu", "1004", 103, host.asy.get(0).getEncData(), "654321");
		waitFor(() -> host.asy.size() > 1);
		assertEquals("-20", host.asy.get(1).getResultCode());
		ShieldSDKWithPinLocal.getInstance(host).asyDecrypt("shenwu", "1004", 103, host.asy.get(0).getEncData(), "123456");
		waitFor(() -> host.asy.size() > 2);
		assertEquals(host.asy.get(2).getResultDesc(), "0", host.asy.get(2).getResultCode());
		assertArrayEquals(card, host.asy.get(2).getDecData());
	}

	/** a signature with the PIN typed keeps it (a day, by SecurePreOperate.getCache): the next calls need none */
	@Test
	public void theCachedPinSignsAndDecryptsWithoutTheKeypad() throws Exception {
		LocalHost host = localHost();
		issueCert(host, "hanliu", "1004", "韩六", "450102199001013333");
		byte[] order = "处方 2026-09：韩六 阿莫西林".getBytes("UTF-8");
		ShieldSDKLocal.getInstance(host).signatureWithCache(order, "hanliu", "1004", "01", "C202609");
		InputPinActivity keypad = nextScreen(host, InputPinActivity.class);
		for (char c : "123456".toCharArray()) {
			click(keypad, String.valueOf(c));
		}
		waitFor(() -> !host.signed.isEmpty());
		assertEquals(host.signed.get(0).getResultDesc(), "0", host.signed.get(0).getResultCode());

		byte[] hash = ShieldSDKWithPin.getInstance(host).getHash(301, order);
		ShieldSDKLocal.getInstance(host).signatureByHashWithCache(hash, 103, "hanliu", "1004", "01", "C202610");
		waitFor(() -> host.signed.size() > 1);
		assertEquals("签名成功", host.signed.get(1).getResultDesc());
		assertNull(org.robolectric.Shadows.shadowOf(host).getNextStartedActivity());

		List<CommonResultVo> certs = new ArrayList<CommonResultVo>();
		ShieldSDK.getInstance(host).getCert("hanliu", "1004", 1, certs::add);
		waitFor(() -> !certs.isEmpty());
		ShieldSDKLocal.getInstance(host).asyEncrypt("hanliu", "1004", 103, 2, certs.get(0).getEnCert().getBytes(), order);
		waitFor(() -> !host.asy.isEmpty());
		ShieldSDKLocal.getInstance(host).asyDecryptWithCache("hanliu", "1004", 103, host.asy.get(0).getEncData());
		waitFor(() -> host.asy.size() > 1);
		assertArrayEquals(order, host.asy.get(1).getDecData());
		assertNull(org.robolectric.Shadows.shadowOf(host).getNextStartedActivity());
	}
}
