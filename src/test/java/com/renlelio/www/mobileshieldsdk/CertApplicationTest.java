package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity;
import com.renlelio.www.mobileshieldsdk.activity.ReviewDialogActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinDialogActivity;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Personal certificates: applied for in real time, by PKCS#10, or reviewed first and downloaded later. */
@RunWith(RobolectricTestRunner.class)
public class CertApplicationTest extends ShieldSdkTestBase {

	private final List<ResultVo> results = new ArrayList<ResultVo>();

	@Test
	public void theUserConfirmsAndSetsThePinAndGetsTheCertificate() throws Exception {
		Host host = host();
		ShieldSDK.getInstance(host).applyCert(user("周八", "450102199001016666"), "zhouba", "1001", results::add);
		click(nextScreen(host, IdentityAuditActivity.class), "确认并申请");
		SetPinDialogActivity pinScreen = nextScreen(host, SetPinDialogActivity.class);
		type(pinScreen, 0, "112233");
		type(pinScreen, 1, "112234");
		click(pinScreen, "确认");
		assertTrue(results.isEmpty());
		type(pinScreen, 1, "112233");
		click(pinScreen, "确认");
		waitFor(() -> !results.isEmpty());

		assertEquals("0", results.get(0).getResultCode());
		assertTrue(server.log().contains("certApply"));
	}

	@Test
	public void aPkcs10ApplicationGetsTheCertificate() throws Exception {
		Host host = host();
		ShieldSDKWithPin.getInstance(host).applyCert(user("吴九", "450102199001017777"), "wujiu", "1002", "123456", results::add);
		click(nextScreen(host, IdentityAuditActivity.class), "确认并申请");
		waitFor(() -> !results.isEmpty());

		assertEquals("0", results.get(0).getResultCode());
		assertTrue(server.log().contains("certP10Apply"));
	}

	@Test
	public void aReviewedApplicationIsDownloadedLater() throws Exception {
		Host host = host();
		ShieldSDKWithPin.getInstance(host).applyCertAsyn(user("郑十", "450102199001018888"), "zhengshi", "1001", "123456", results::add);
		click(nextScreen(host, IdentityAuditActivity.class), "确认并申请");
		click(nextScreen(host, ReviewDialogActivity.class), "确认");
		waitFor(() -> !results.isEmpty());
		assertEquals("1", results.get(0).getResultCode());
		assertTrue(server.log().contains("certApplyNonRealTime"));

		// not reviewed yet: still under review
		ShieldSDKWithPin.getInstance(host).downLoadCer("zhengshi", "1001", "123456", results::add);
		click(nextScreen(host, ReviewDialogActivity.class), "确认");
		waitFor(() -> results.size() > 1);
		assertEquals("1", results.get(1).getResultCode());

		server.approveAll();
		ShieldSDKWithPin.getInstance(host).downLoadCer("zhengshi", "1001", "123456", results::add);
		waitFor(() -> results.size() > 2);
		assertEquals("0", results.get(2).getResultCode());
		assertTrue(server.log().contains("loadCert"));
	}

	@Test
	public void aReviewNoticeRecreatedWithoutItsFlowClosesOnConfirm() {
		ReviewDialogActivity.setCallBack(null); // a new process: the flow that opened it is gone
		ReviewDialogActivity notice = Robolectric.buildActivity(ReviewDialogActivity.class).setup().get();
		click(notice, "确认");
		assertTrue(notice.isFinishing());
	}
}
