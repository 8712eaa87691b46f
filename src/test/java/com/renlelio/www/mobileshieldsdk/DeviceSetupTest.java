package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;

import com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device set-up as every job starts it: version gate, device policy, platform registration, login. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest extends ShieldSdkTestBase {

	@Test
	public void applyCertSetsUpTheDeviceAndIssuesTheCertificate() throws Exception {
		Host host = host();
		ShieldSDKWithPin.getInstance(host).applyCert(user("王五", "450102199001013333"), "wangwu", "1001", "123456");
		IdentityAuditActivity audit = nextScreen(host, IdentityAuditActivity.class);
		click(audit, "确认并申请");
		waitFor(() -> !host.results.isEmpty());
		assertEquals(server.log().toString(), "0", host.results.get(0).getResultCode());
	}
}
