package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelio.www.mobileshieldsdk.activity.ChangePassWActivity;
import com.renlelio.www.mobileshieldsdk.activity.ForgetPassWActivity;
import com.renlelio.www.mobileshieldsdk.activity.InputPinActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.activity.service.AlarmService;
import com.renlelio.www.mobileshieldsdk.interfaces.ForgetPinResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCSRResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user changes the certificate's PIN from the PIN keypad ("修改密码"), has a locked PIN unlocked or a forgotten one
 * replaced after the CA confirms the identity (ForgetPassWActivity), and the keypad's own rules: 5 wrong PINs lock it for a day, leaving it warns.
 */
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

	@Test
	public void theIdentityCheckUnlocksTheLockedPin() throws Exception {
		Host host = host();
		issueCert(host, "zhaosan", "1001", "赵三", "450102199001016666");
		byte[] hash = ShieldSDKWithPin.getInstance(host).getHash(301, "订单 99".getBytes("UTF-8"));
		for (int i = 0; i <= 5; i++) {
			int n = signed.size();
			ShieldSDKWithPin.getInstance(host).signatureByHash(hash, 103, "zhaosan", "1001", "01", "B3" + i,
					i < 5 ? "654321" : "123456", signed::add);
			waitFor(() -> signed.size() > n);
		}
		assertEquals("pin码已锁", signed.get(5).getResultDesc());

		// 解锁密码 (TipActivity's 去解锁 opens it with flag 1): the identity the CA holds for the user is checked first
		Intent unlock = new Intent(host, ForgetPassWActivity.class).putExtra("flag", "1");
		ForgetPassWActivity forget = Robolectric.buildActivity(ForgetPassWActivity.class, unlock).setup().get();
		pickCardType(forget, "身份证");
		type(forget, 0, "450102199001019999");
		click(forget, "确认");
		waitFor(() -> "验证失败，请填写正确的信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证失败，请填写正确的信息", ShadowToast.getTextOfLatestToast());

		type(forget, 0, "450102199001016666");
		click(forget, "确认");
		waitFor(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(forget.isFinishing());
		ShieldSDKWithPin.getInstance(host).signatureByHash(hash, 103, "zhaosan", "1001", "01", "B39", "123456", signed::add);
		waitFor(() -> signed.size() > 6);
		assertEquals("0", signed.get(6).getResultCode());
	}

	@Test
	public void forgottenPinTheIdentityCheckLeadsToSettingANewOne() throws Exception {
		Host host = host();
		issueCert(host, "qiansi", "1001", "钱四", "450102199001017777");
		byte[] content = "还款 800 元".getBytes("UTF-8");
		ShieldSDK.getInstance(host).signature(content, "qiansi", "1001", "01", "B1", signed::add);
		InputPinActivity keypad = nextScreen(host, InputPinActivity.class);
		enter(keypad, "111111");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("抱歉！证书密码有误"));
		click(keypad, "忘记密码");
		ForgetPassWActivity forget = nextScreen(keypad, ForgetPassWActivity.class);
		pickCardType(forget, "身份证");
		type(forget, 0, "450102199001017777");
		click(forget, "确认");
		waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
		assertEquals(SetPinActivity.class.getName(), shadowOf(forget).peekNextStartedActivity().getComponent().getClassName());
		SetPinActivity setPin = nextScreen(forget, SetPinActivity.class);
		assertTrue(forget.isFinishing());
		type(setPin, 0, "246810");
		type(setPin, 1, "246810");
		click(setPin, "确认");
		// a new certificate under the new PIN, and the signature asked for is made with it
		waitFor(() -> !signed.isEmpty());
		assertEquals(signed.get(0).getResultDesc(), "0", signed.get(0).getResultCode());
		assertTrue(setPin.isFinishing() && keypad.isFinishing());
		ShieldSDKWithPin.getInstance(host).signature(content, "qiansi", "1001", "01", "B2", "123456", signed::add);
		waitFor(() -> signed.size() > 1);
		assertEquals("-20", signed.get(1).getResultCode());
		ShieldSDKWithPin.getInstance(host).signature(content, "qiansi", "1001", "01", "B3", "246810", signed::add);
		waitFor(() -> signed.size() > 2);
		assertEquals("0", signed.get(2).getResultCode());
	}

	/** the app of a business that checks its own users: told the PIN is forgotten, it has a new one set (resetPin) */
	public static class AuditingHost extends Host implements SignatureResultVo, ForgetPinResultVo, GenerateCSRResultVo {
		final List<SignResultVo> signed = new ArrayList<SignResultVo>();
		final List<CSRResultVo> csrs = new ArrayList<CSRResultVo>();

		@Override
		public void signatureCallBack(SignResultVo signResultVo) {
			signed.add(signResultVo);
		}

		@Override
		public void forgetPinCallBack() {
			// (the app has checked who its user is)
			ShieldSDK.getInstance(this).resetPin(this);
		}

		@Override
		public void generateCSRCallback(CSRResultVo csrResultVo) {
			csrs.add(csrResultVo);
		}
	}

	@Test
	public void aForgottenPinUnderABusinessThatChecksItsUsersIsResetThroughTheApp() throws Exception {
		AuditingHost host = Robolectric.buildActivity(AuditingHost.class).setup().get();
		// the business certifies the company's CSR itself and has the certificate imported into that shield
		com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise ent = new com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise();
		ent.setEntName("钦州港口物流有限公司");
		ent.setSocialCreditCode("91450700MA5K000003");
		ent.setProvince("广西");
		ent.setCity("钦州");
		ent.setAddress("港口大道1号");
		ent.setUserName("周十");
		ent.setUserCardType("01");
		ent.setUserCardNum("450102199001015151");
		ent.setUserMobile("13800000011");
		List<CSRResultVo> made = new ArrayList<CSRResultVo>();
		ShieldSDK.getInstance(host).generateCompanyCSR(ent, "1020", "zhoushi", "103", "", made::add);
		click(nextScreen(host, com.renlelio.www.mobileshieldsdk.activity.IdentityEnterpriseActivity.class), "确认并申请");
		com.renlelio.www.mobileshieldsdk.activity.SetPinDialogActivity pinScreen = nextScreen(host,
				com.renlelio.www.mobileshieldsdk.activity.SetPinDialogActivity.class);
		type(pinScreen, 0, "135790");
		type(pinScreen, 1, "135790");
		click(pinScreen, "确认");
		waitFor(() -> !made.isEmpty());
		String equipmentId = made.get(0).getEquipmentId();
		List<com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo> imported = new ArrayList<>();
		ShieldSDK.getInstance(host).importCertInfo("1020", "zhoushi", OutsideCa.issue(made.get(0).getCsr()), "", "", 0, "", "",
				"1", "1", equipmentId, "", imported::add);
		waitFor(() -> !imported.isEmpty());
		assertEquals(imported.get(0).getResultDesc(), "0", imported.get(0).getResultCode());

		ShieldSDK.getInstance(host).signature("还款 300 元".getBytes("UTF-8"), "zhoushi", "1020", "01", "B1", equipmentId,
				"P7_detach", "");
		InputPinActivity keypad = nextScreen(host, InputPinActivity.class);
		click(keypad, "忘记密码");
		assertTrue(host.signed.isEmpty());
		SetPinActivity setPin = nextScreen(keypad, SetPinActivity.class);
		type(setPin, 0, "246810");
		type(setPin, 1, "246810");
		click(setPin, "确认");
		waitFor(() -> !host.csrs.isEmpty());
		assertTrue(setPin.isFinishing());
		assertEquals(host.csrs.get(0).getResultDesc(), "0", host.csrs.get(0).getResultCode());
		// a PKCS#10 for the new key, to be certified by the CA
		PKCS10CertificationRequest csr = new PKCS10CertificationRequest(
				android.util.Base64.decode(host.csrs.get(0).getCsr(), android.util.Base64.DEFAULT));
		assertNotNull(csr.getSubjectPublicKeyInfo());
		assertTrue(csr.getSubject().toString(), csr.getSubject().toString().contains("CN=钦州港口物流有限公司"));
		// certified and imported, the new key signs under the new PIN
		ShieldSDK.getInstance(host).importCertInfo("1020", "zhoushi", OutsideCa.issue(host.csrs.get(0).getCsr()), "", "", 0, "", "",
				"1", "1", equipmentId, "", imported::add);
		waitFor(() -> imported.size() > 1);
		assertEquals(imported.get(1).getResultDesc(), "0", imported.get(1).getResultCode());
		ShieldSDK.getInstance(host).signature("还款 300 元".getBytes("UTF-8"), "zhoushi", "1020", "01", "B2", equipmentId,
				"P7_detach", "");
		keypad = nextScreen(host, InputPinActivity.class);
		for (char c : "246810".toCharArray()) {
			click(keypad, String.valueOf(c));
		}
		waitFor(() -> !host.signed.isEmpty());
		assertEquals(host.signed.get(0).getResultDesc(), "0", host.signed.get(0).getResultCode());
	}

	@Test
	public void fiveWrongPinsOnTheKeypadLockItForADay() throws Exception {
		Host host = host();
		issueCert(host, "wusi", "1001", "吴四", "450102199001018888");
		ShieldSDK.getInstance(host).signature("x".getBytes(), "wusi", "1001", "01", "B1", signed::add);
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		ActivityController<InputPinActivity> keypad = Robolectric.buildActivity(InputPinActivity.class,
				shadowOf(host).getNextStartedActivity()).setup();
		for (int i = 0; i < 6; i++) {
			enter(keypad.get(), "111111");
		}
		assertEquals("手机盾密码已锁定，请24小时后再试！", ShadowToast.getTextOfLatestToast());
		enter(keypad.get(), "123456");
		assertEquals("手机盾密码已锁定，请24小时后再试！", ShadowToast.getTextOfLatestToast());
		assertTrue(signed.isEmpty());

		// the user leaves the keypad for another app: the SDK warns
		keypad.pause();
		Intent alarm = shadowOf(host.getApplication()).getNextStartedService();
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
		shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
		Robolectric.buildService(AlarmService.class, alarm).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("您离开了输入密码界面", ShadowToast.getTextOfLatestToast());

		// a day after the lock the keypad unlocks the PIN again
		SecurePreOperate prefs = new SecurePreOperate(host);
		prefs.setLockTime("wusilocktime", prefs.getLockTime("wusilocktime") - 24 * 3600 * 1000L);
		ShieldSDK.getInstance(host).signature("x".getBytes(), "wusi", "1001", "01", "B2", signed::add);
		enter(nextScreen(host, InputPinActivity.class), "123456");
		waitFor(() -> !signed.isEmpty());
		assertEquals("0", signed.get(0).getResultCode());
	}

	/** clears what the keypad holds and types the PIN */
	private static void enter(InputPinActivity keypad, String pin) {
		while (find(keypad.getWindow().getDecorView(), "●") != null) {
			click(keypad, "删除");
		}
		for (char c : pin.toCharArray()) {
			click(keypad, String.valueOf(c));
		}
	}

	/** opens the card type list and picks one */
	private static void pickCardType(ForgetPassWActivity forget, String type) {
		View field = hinted(forget.getWindow().getDecorView(), "证件类型");
		field.performClick();
		ListView list = (ListView) shadowOf(forget.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getCount(); i++) {
			if (type.equals(list.getItemAtPosition(i))) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
	}

	private static View hinted(View v, String hint) {
		if (v instanceof TextView && hint.contentEquals(String.valueOf(((TextView) v).getHint()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = hinted(((ViewGroup) v).getChildAt(i), hint);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
