package com.dravelin.CTID.facelivedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The liveness screen as its callers start it: mSet bundle in, camera frames, sounds, result bundle out. */
@RunWith(RobolectricTestRunner.class)
public class CTIDLiveDetectActivityTest {

	private static final int W = 640, H = 480;	// 相机横屏预览帧

	private SensorManager sensorManager;

	@Before
	public void setUp() {
		// a phone's usual pair: back camera id 0, front camera id 1 (the screen passes the facing as the id)
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(1, front);
		Context context = RuntimeEnvironment.getApplication();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// the raw sounds are 100 ms of silence
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Test
	public void faceInFramesPassesWithThumbnail() throws Exception {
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
		tilt(4f);
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		shadowOf(camera).invokePreviewCallback(frame(true));
		assertEquals(0, ReflectionHelpers.<Integer>getField(activity, "mtype").intValue());
		assertEquals("请保持您的手机竖直", ((android.widget.TextView) activity.findViewById(
				activity.getResources().getIdentifier("iiiumine_tv_s", "id", activity.getPackageName()))).getText().toString());
	}

	private CTIDLiveDetectActivity start(String upDown) {
		Bundle set = new Bundle();
		set.putString("mIsFornt", "0");
		set.putString("mIsUpDown", upDown);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CTIDLiveDetectActivity.class);
		intent.putExtra("mSet", set);
		ActivityController<CTIDLiveDetectActivity> controller = Robolectric.buildActivity(CTIDLiveDetectActivity.class, intent).setup();
		CTIDLiveDetectActivity activity = controller.get();
		SurfaceView preview = activity.findViewById(activity.getResources().getIdentifier("sfv_preview", "id", activity.getPackageName()));
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 1440);
		return activity;
	}

	private void tilt(float gravityY) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 0f, gravityY, 0f }).build());
	}

	/** Upright phone; then preview frames 100 ms apart until the screen finishes or max frames. */
	private void feed(CTIDLiveDetectActivity activity, boolean face, int max) throws InterruptedException {
		tilt(9.8f);
		byte[] frame = frame(face);
		for (int i = 0; i < max && !activity.isFinishing(); i++) {
			Camera camera = ReflectionHelpers.getField(activity, "mCamera");
			shadowOf(camera).invokePreviewCallback(frame.clone());
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/**
	 * A front-camera NV21 frame (landscape 640x480, the portrait picture turned and mirrored as the sensor
	 * delivers it): dark background, with face a bright oval with two dark eyes in the middle.
	 */
	private static byte[] frame(boolean face) {
		byte[] nv21 = new byte[W * H * 3 / 2];
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				// portrait point (px, py) of the 480x640 picture
				int px = y, py = x;
				int v = 40;
				if (face && inEllipse(px, py, 240, 320, 90, 120)) {
					v = 200;
					if (inEllipse(px, py, 205, 280, 14, 10) || inEllipse(px, py, 275, 280, 14, 10)) {
						v = 30;
					}
				}
				nv21[y * W + x] = (byte) v;
			}
		}
		for (int i = W * H; i < nv21.length; i++) {
			nv21[i] = (byte) 128;
		}
		return nv21;
	}

	private static boolean inEllipse(int x, int y, int cx, int cy, int a, int b) {
		double dx = (x - cx) / (double) a, dy = (y - cy) / (double) b;
		return dx * dx + dy * dy <= 1;
	}

	private static Bitmap decode(byte[] jpeg) {
		assertNotNull(jpeg);
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}
}
