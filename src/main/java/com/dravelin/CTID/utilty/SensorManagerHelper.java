package com.dravelin.CTID.utilty;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 加速度传感器：上报手机竖直方向的重力分量和上下晃动的加速度
 */
public class SensorManagerHelper implements SensorEventListener {

	private SensorManager sensorManager;
	private Sensor sensor;
	private OnShakeListener onShakeListener;

	public SensorManagerHelper(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (onShakeListener == null) {
			return;
		}
		// values[1]为沿手机Y轴（竖直方向）的加速度，手机竖直时接近重力加速度
		onShakeListener.onGraze(event.values[1]);
		onShakeListener.onShake(event.values[1]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onGraze(float mspee);

		void onShake(double mspeed);
	}
}
