package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.renlelio.www.mobileshieldsdk.activity.SetPinDialogActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A PKCS#10 request made on the phone under the PIN, for a CA elsewhere, after the business query. */
@RunWith(RobolectricTestRunner.class)
public class CsrTest extends ShieldSdkTestBase {

	@Test
	public void aCsrIsMadeUnderThePin() throws Exception {
		Host host = host();
		List<CSRResultVo> csrs = new ArrayList<CSRResultVo>();
		ShieldSDKWithPin.getInstance(host).generateCSR(user("林五", "450102199001015556"), "1001", "123456", 103, "linwu", csrs::add);
		waitFor(() -> !csrs.isEmpty());

		assertEquals(csrs.get(0).getResultDesc(), "0", csrs.get(0).getResultCode());
		PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.decode(csrs.get(0).getCsr(), Base64.DEFAULT));
		assertTrue(csr.getSubject().toString(), csr.getSubject().toString().contains("林五"));
		assertTrue(server.log().toString(), server.log().contains("busQuery"));
	}

	@Test
	public void aCsrAsksTheUserToSetThePinWhenTheCallerGivesNone() throws Exception {
		Host host = host();
		List<CSRResultVo> csrs = new ArrayList<CSRResultVo>();
		ShieldSDK.getInstance(host).generateCSR(user("林六", "450102199001015564"), "1001", 103, "linliu", csrs::add);
		SetPinDialogActivity pinScreen = nextScreen(host, SetPinDialogActivity.class);
		type(pinScreen, 0, "123456");
		type(pinScreen, 1, "123456");
		click(pinScreen, "确认");
		waitFor(() -> !csrs.isEmpty());

		assertEquals(csrs.get(0).getResultDesc(), "0", csrs.get(0).getResultCode());
	}
}
