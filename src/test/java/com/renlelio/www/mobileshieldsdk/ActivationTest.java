package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.renlelio.www.mobileshieldsdk.activity.InputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinDialogByAuthActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Certificates applied for with an activation code, or with a phone number and the code sent to it by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest extends ShieldSdkTestBase {

	private final List<ResultByAuthVo> results = new ArrayList<ResultByAuthVo>();

	@Test
	public void anActivationCodeGetsTheCertificate() throws Exception {
		Host host = host();
		ShieldSDK.getInstance(host).applyCertByAuth("zhangsan01", "1001", results::add);
		InputActivationCodeActivity codeScreen = nextScreen(host, InputActivationCodeActivity.class);
		type(codeScreen, 0, "AC20240001");
		click(codeScreen, "确定");
		SetPinDialogByAuthActivity pinScreen = nextScreen(host, SetPinDialogByAuthActivity.class);
		type(pinScreen, 0, "246810");
		type(pinScreen, 1, "246810");
		click(pinScreen, "确认");
		waitFor(() -> !results.isEmpty());

		assertEquals("0", results.get(0).getResultCode());
		assertEquals("zhangsan01", results.get(0).getBusinessUserID());
		assertTrue(server.log().contains("userCertApply"));
	}

	@Test
	public void aWrongActivationCodeIsRefused() throws Exception {
		Host host = host();
		ShieldSDK.getInstance(host).applyCertByAuth("zhangsan01", "1001", results::add);
		InputActivationCodeActivity codeScreen = nextScreen(host, InputActivationCodeActivity.class);
		type(codeScreen, 0, "AC00000000");
		click(codeScreen, "确定");
		waitFor(() -> !results.isEmpty());

		assertNotEquals("0", results.get(0).getResultCode());
		assertFalse(server.log().contains("userCertP10Apply"));
	}

	@Test
	public void thePhoneCodeSentBySmsGetsTheCertificate() throws Exception {
		Host host = host();
		ShieldSDKWithPin.getInstance(host).applyCertByPhone("lisi02", "1001", "135790", results::add);
		PhoneInputActivationCodeActivity phoneScreen = nextScreen(host, PhoneInputActivationCodeActivity.class);
		type(phoneScreen, 0, "13900000002");
		click(phoneScreen, "获取授权码");
		waitFor(() -> server.smsCode("13900000002") != null);

		// a wrong code first: refused, the screen stays
		type(phoneScreen, 1, "000000".equals(server.smsCode("13900000002")) ? "111111" : "000000");
		click(phoneScreen, "确定");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("授权码错误"));
		assertEquals("授权码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(results.isEmpty());

		type(phoneScreen, 1, server.smsCode("13900000002"));
		click(phoneScreen, "确定");
		waitFor(() -> !results.isEmpty());
		assertEquals("0", results.get(0).getResultCode());
		assertTrue(server.log().contains("phoneApplyCert"));
	}
}
