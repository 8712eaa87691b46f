package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlelio.www.mobileshieldsdk.activity.ChangePassWActivity;
import com.renlelio.www.mobileshieldsdk.activity.InputPinActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The user changes the certificate's PIN from the PIN keypad ("修改密码"); the old PIN no longer signs. */
@RunWith(RobolectricTestRunner.class)
public class PinManagementTest extends ShieldSdkTestBase {

	private final List<SignResultVo> signed = new ArrayList<SignResultVo>();

	@Test
	public void theChangedPinSignsAndTheOldOneNoLonger() throws Exception {
		Host host = host();
		issueCert(host, "lier", "1001", "李二", "450102199001015555");
		ShieldSDK.getInstance(host).signature("x".getBytes(), "lier", "1001", "01", "B1", signed::add);
		InputPinActivity keypad = nextScreen(host, InputPinActivity.class);
		click(keypad, "修改密码");
		ChangePassWActivity change = nextScreen(keypad, ChangePassWActivity.class);

		type(change, 0, "111111");
		type(change, 1, "654321");
		type(change, 2, "654321");
		click(change, "确认");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("原密码输入错误"));

		type(change, 0, "123456");
		click(change, "确认");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());

		byte[] content = "还款 500 元".getBytes("UTF-8");
		ShieldSDKWithPin.getInstance(host).signature(content, "lier", "1001", "01", "B2", "123456", signed::add);
		waitFor(() -> !signed.isEmpty());
		assertEquals("-20", signed.get(0).getResultCode());
		ShieldSDKWithPin.getInstance(host).signature(content, "lier", "1001", "01", "B3", "654321", signed::add);
		waitFor(() -> signed.size() > 1);
		assertEquals("0", signed.get(1).getResultCode());
	}
}
