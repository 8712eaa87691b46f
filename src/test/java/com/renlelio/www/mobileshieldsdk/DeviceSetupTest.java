package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity;
import com.renlelio.www.mobileshieldsdk.activity.TipActivity;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Device set-up as every job starts it: version gate, device policy, platform registration, login. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest extends ShieldSdkTestBase {

	@Test
	public void applyCertSetsUpTheDeviceAndIssuesTheCertificate() throws Exception {
		Host host = host();
		int from = server.log().size();
		ShieldSDKWithPin.getInstance(host).applyCert(user("王五", "450102199001013333"), "wangwu", "1001", "123456");
		IdentityAuditActivity audit = nextScreen(host, IdentityAuditActivity.class);
		click(audit, "确认并申请");
		waitFor(() -> !host.results.isEmpty());

		assertEquals("0", host.results.get(0).getResultCode());
		List<String> calls = server.log().subList(from, server.log().size());
		assertEquals("checkVersion", calls.get(0));
		assertTrue(calls.toString(), calls.indexOf("register") < calls.indexOf("busQuery"));
		assertTrue(calls.toString(), calls.indexOf("busQuery") < calls.indexOf("certApply"));
	}

	@Test
	public void aSecondJobOfTheUserLogsIn() throws Exception {
		Host host = host();
		ShieldSDKWithPin.getInstance(host).applyCert(user("赵六", "450102199001014444"), "zhaoliu", "1001", "123456");
		click(nextScreen(host, IdentityAuditActivity.class), "确认并申请");
		waitFor(() -> !host.results.isEmpty());
		int from = server.log().size();

		ShieldSDKWithPin.getInstance(host).applyCert(user("赵六", "450102199001014444"), "zhaoliu", "1001", "123456");
		waitFor(() -> host.results.size() > 1);

		// logged in with the platform account and user code it got the first time: the certificate is there already
		assertEquals("2", host.results.get(1).getResultCode());
		assertTrue(server.log().subList(from, server.log().size()).contains("userAuthen"));
	}

	@Test
	public void anUnsupportedSdkVersionIsRefused() throws Exception {
		String version = ConstantPartOfURL.sdk_version;
		ConstantPartOfURL.sdk_version = "0.9.0";
		try {
			Host host = host();
			ShieldSDKWithPin.getInstance(host).applyCert(user("王五", "450102199001013333"), "wangwu2", "1001", "123456");
			waitFor(() -> !host.results.isEmpty());
			assertEquals("-4", host.results.get(0).getResultCode());
		} finally {
			ConstantPartOfURL.sdk_version = version;
		}
	}

	@Test
	public void aFrozenOrErasedDeviceIsRefused() throws Exception {
		Host host = host();
		ShieldSDKWithPin.getInstance(host).applyCert(user("孙七", "450102199001015555"), "sunqi", "1001", "123456");
		click(nextScreen(host, IdentityAuditActivity.class), "确认并申请");
		waitFor(() -> !host.results.isEmpty());
		String device = Variables.CipherEquipmentID;

		// the app starts again: the device policy is fetched again
		server.setDeviceStatus(device, "frozen");
		Variables.CipherEquipmentID = null;
		ShieldSDKWithPin.getInstance(host).applyCert(user("孙七", "450102199001015555"), "sunqi", "1001", "123456");
		waitFor(() -> host.results.size() > 1);
		assertEquals("-28", host.results.get(1).getResultCode());

		server.setDeviceStatus(device, "erased");
		Variables.CipherEquipmentID = null;
		ShieldSDKWithPin.getInstance(host).applyCert(user("孙七", "450102199001015555"), "sunqi", "1001", "123456");
		waitFor(() -> host.results.size() > 2);
		assertEquals("-26", host.results.get(2).getResultCode());
		waitFor(() -> server.log().contains("eraseResultSyn"));
		assertTrue(server.log().contains("eraseResultSyn"));
		Variables.CipherEquipmentID = null;
	}

	@Test
	public void aPlatformAccountTheCaCancelledIsShownToTheUser() throws Exception {
		Host host = host();
		// the phone registered a platform account for the user when it made a CSR; the CA has cancelled it since
		List<CSRResultVo> csrs = new ArrayList<CSRResultVo>();
		ShieldSDKWithPin.getInstance(host).generateCSR(user("周一", "450102199001016161"), "1001", "123456", 103, "zhouyi", csrs::add);
		waitFor(() -> !csrs.isEmpty());
		server.cancelPlatforms(Variables.CipherEquipmentID);

		ShieldSDKWithPin.getInstance(host).applyCert(user("周一", "450102199001016161"), "zhouyi", "1001", "123456");
		TipActivity tip = nextScreen(host, TipActivity.class);
		waitFor(() -> !host.results.isEmpty());
		assertEquals("-4", host.results.get(0).getResultCode());
		assertTrue(find(tip.getWindow().getDecorView(), "用户已注销") != null);
		click(tip, "确认");
		assertTrue(tip.isFinishing());
	}
}
