package com.dravelin.CTID.facelivedetection;

import static com.dravelin.CTID.facelivedetection.CTIDCamera.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The liveness screen as its callers start it: mSet bundle in, camera frames, sounds, result bundle out. */
@RunWith(RobolectricTestRunner.class)
public class CTIDLiveDetectActivityTest {

	@Before
	public void setUp() {
		CTIDCamera.setUpDevice();
	}

	@Test
	public void faceInFramesPassesWithThumbnailAndAgainNextTime() throws Exception {
		CTIDLiveDetectActivity activity = start("1");
		feed(activity, true, 600);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Bundle result = shadowOf(activity).getResultIntent().getBundleExtra("result");
		assertTrue(result.getBoolean("check_pass"));
		assertEquals("000", result.getString("mBadReason"));
		Bitmap thumbnail = decode(result.getByteArray("pic_thumbnail"));
		assertEquals(240, thumbnail.getWidth());
		assertTrue(thumbnail.getHeight() > 240);
		assertNotNull(decode(result.getByteArray("encryption")));

		// 同一次使用中的下一次活体检测（如人脸申请证书后再做身份认证）也通过。Robolectric 的相机在
		// setDisplayOrientation 时改写了所存的相机方向（手机上不变），所以先把相机按手机原样装回
		CTIDCamera.setUpDevice();
		CTIDLiveDetectActivity next = start("1");
		feed(next, true, 600);
		assertTrue(shadowOf(next).getResultIntent().getBundleExtra("result").getBoolean("check_pass"));
	}

	@Test
	public void faceLeavingAfterTheGuideEndsWithNoFace() throws Exception {
		CTIDLiveDetectActivity activity = start("1");
		feed(activity, true, 40);	// 引导通过，进入动作检测
		assertTrue(ReflectionHelpers.<Boolean>getField(activity, "isGuidePassed"));
		feed(activity, false, 40);

		Bundle result = shadowOf(activity).getResultIntent().getBundleExtra("result");
		assertFalse(result.getBoolean("check_pass"));
		assertEquals("001", result.getString("mBadReason"));
		assertNull(result.getByteArray("pic_thumbnail"));
	}

	@Test
	public void phoneNotUprightKeepsFramesAway() throws Exception {
		CTIDLiveDetectActivity activity = start("0");
		CTIDCamera.tilt(4f);
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		shadowOf(camera).invokePreviewCallback(CTIDCamera.frame(true));
		assertEquals(0, ReflectionHelpers.<Integer>getField(activity, "mtype").intValue());
		assertEquals("请保持您的手机竖直", ((TextView) activity.findViewById(
				activity.getResources().getIdentifier("iiiumine_tv_s", "id", activity.getPackageName()))).getText().toString());
	}

	private CTIDLiveDetectActivity start(String upDown) {
		Bundle set = new Bundle();
		set.putString("mIsFornt", "0");
		set.putString("mIsUpDown", upDown);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CTIDLiveDetectActivity.class);
		intent.putExtra("mSet", set);
		CTIDLiveDetectActivity activity = Robolectric.buildActivity(CTIDLiveDetectActivity.class, intent).setup().get();
		CTIDCamera.surfaceUp(activity);
		return activity;
	}

	private static Bitmap decode(byte[] jpeg) {
		assertNotNull(jpeg);
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}
}
