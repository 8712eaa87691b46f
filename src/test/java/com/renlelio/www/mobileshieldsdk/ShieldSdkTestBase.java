package com.renlelio.www.mobileshieldsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.service.impl.CertServiceImpl;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImpl;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImplLocal;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import standin.shield.ShieldCaServer;

/** The host app of the SDK, the CA server stand-in and the ways a user drives the SDK's screens. */
public abstract class ShieldSdkTestBase {

	protected static ShieldCaServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ShieldCaServer.start();
	}

	/** the app's screen that calls the SDK (the callback-less overloads cast it to the result interfaces) */
	public static class Host extends Activity implements ApplyCertSynResultVo {
		public final List<ResultVo> results = new ArrayList<ResultVo>();

		@Override
		public void applyCertSynCallBack(ResultVo resultVo) {
			results.add(resultVo);
		}
	}

	/**
	 * Each test is a fresh install on a new phone: Robolectric gives each test a new application and data directory,
	 * so the SDK's singletons, which keep the context and preferences of the first install, start again.
	 */
	private static final Class<?>[] SINGLETONS = {ShieldSDK.class, ShieldSDKWithPin.class, ShieldSDKLocal.class,
			ShieldSDKWithPinLocal.class, MobileShieldSDK.class, ServiceFactoryImpl.class, CertServiceImpl.class,
			SecurityServiceImpl.class, SecurityServiceImplLocal.class, ExternalITFServiceNormalImpl.class,
			SecuritySDKServiceNormalImpl.class, SymEncryptandDecrypt.class, ShieldSDKObject.class};

	@Before
	public void freshInstall() throws Exception {
		for (Class<?> c : SINGLETONS) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
						&& (f.getType() != Object.class && f.getType().isAssignableFrom(c) || f.getType() == Context.class || f.getType() == SecurePreOperate.class)) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		for (String name : new String[]{"mResult", "decPinErrorCount", "pinErrorCount"}) {
			Field f = SecuritySDKServiceNormalImpl.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, 0);
		}
		Field hasInit = SecuritySDKServiceNormalImpl.class.getDeclaredField("hasInit");
		hasInit.setAccessible(true);
		hasInit.set(null, false);
		Variables.CipherEquipmentID = null;
	}

	/** the phone the SDK runs on: its IMEI and IMSI identify the device */
	@Before
	public void phone() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460000000000001");
	}

	protected Host host() {
		if (System.getProperty("shield.log") != null) {
			org.robolectric.shadows.ShadowLog.stream = System.out;
		}
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		// screens a job left open or unopened before belong to no one now
		while (shadowOf(host).getNextStartedActivity() != null) {
		}
		return host;
	}

	/** runs the main looper until cond holds (the SDK answers on the main thread after HTTP on okhttp's threads) */
	protected static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the next screen the SDK opened from this one, built and shown */
	protected static <T extends Activity> T nextScreen(Activity from, Class<T> type) throws InterruptedException {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** presses the view showing this text */
	protected static void click(Activity screen, String text) {
		View v = find(screen.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no view \"" + text + "\" on " + screen.getClass().getSimpleName());
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** types into the index-th text field of the screen */
	protected static void type(Activity screen, int index, String text) {
		List<EditText> fields = new ArrayList<EditText>();
		collect(screen.getWindow().getDecorView(), fields);
		fields.get(index).setText(text);
	}

	private static void collect(View v, List<EditText> fields) {
		if (v instanceof EditText) {
			fields.add((EditText) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), fields);
			}
		}
	}

	protected static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** a certificate for this user on this phone, applied for as a user does (PIN 123456) */
	protected static void issueCert(Host host, String businessUserID, String businessCode, String name, String cardNum)
			throws Exception {
		int before = host.results.size();
		ShieldSDKWithPin.getInstance(host).applyCert(user(name, cardNum), businessUserID, businessCode, "123456");
		click(nextScreen(host, com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity.class), "确认并申请");
		waitFor(() -> host.results.size() > before);
		if (!"0".equals(host.results.get(before).getResultCode())) {
			throw new AssertionError(host.results.get(before).getResultDesc());
		}
	}

	protected static User user(String name, String cardNum) {
		User user = new User();
		user.setUserName(name);
		user.setCardType("01");
		user.setCardNum(cardNum);
		user.setProvince("广西");
		user.setCity("南宁");
		user.setMobilePhone("13800000000");
		return user;
	}
}
