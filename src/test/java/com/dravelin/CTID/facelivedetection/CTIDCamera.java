package com.dravelin.CTID.facelivedetection;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The device side of a liveness run under Robolectric: a phone's cameras and accelerometer, the sounds, the
 * preview surface, and front-camera frames with or without a face.
 */
public final class CTIDCamera {

	private static final int W = 640, H = 480;	// 相机横屏预览帧

	private CTIDCamera() {
	}

	/** Before the screen starts: back camera id 0, front camera id 1 (the screen passes the facing as the id). */
	public static void setUpDevice() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(1, front);
		shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// the raw sounds are 100 ms of silence
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** The preview surface comes up (the camera opens and previews). */
	public static void surfaceUp(CTIDLiveDetectActivity activity) {
		SurfaceView preview = activity.findViewById(activity.getResources().getIdentifier("sfv_preview", "id", activity.getPackageName()));
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 1440);
	}

	public static void tilt(float gravityY) {
		SensorManager sensorManager = sensorManager();
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 0f, gravityY, 0f }).build());
	}

	/** Upright phone; then preview frames 100 ms apart until the screen finishes or max frames. */
	public static void feed(CTIDLiveDetectActivity activity, boolean face, int max) throws InterruptedException {
		tilt(9.8f);
		byte[] frame = frame(face);
		for (int i = 0; i < max && !activity.isFinishing(); i++) {
			Camera camera = ReflectionHelpers.getField(activity, "mCamera");
			shadowOf(camera).invokePreviewCallback(frame.clone());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/**
	 * A front-camera NV21 frame (landscape 640x480, the portrait picture turned and mirrored as the sensor
	 * delivers it): dark background, with face a bright oval with two dark eyes in the middle.
	 */
	public static byte[] frame(boolean face) {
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

	private static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}
}
