/*
 * Checks, one second after the first start command, whether the foreground task belongs to the
 * package named by the packageName extra, and shows the tip extra as a long toast if it does not.
 * onStartCommand stores both extras in fields on every call, and the runnable reads those fields
 * only when it fires.
 */
package com.renlelio.www.mobileshieldsdk.activity.service;

import java.util.List;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

/**
 *
 * 计时服务
 * @className: AlarmService
 *
 */
public class AlarmService extends Service {

	/**
	 * 应处于前台的包名
	 * @Fields: packName
	 */
	@SuppressWarnings("unused")
	String packName ;
	/**
	 * 该包不在前台时显示的提示语
	 * @Fields: tip
	 */
	@SuppressWarnings("unused")
	String tip ;
	/**
	 * 是否开始
	 * @Fields: isStart
	 */
	@SuppressWarnings("unused")
	boolean isStart = false;

	/**
	 * 计时
	 * @Fields: handler
	 */
	Handler handler = new Handler();
	/**
	 * 定时执行的方法
	 * @Fields: alarmRunnable
	 */
	Runnable alarmRunnable = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<RunningTaskInfo> runningTasks = am
					.getRunningTasks(1);
			// getRunningTasks(1) returns at most one task, the most recent, so index 0 is the
			// foreground task.
			RunningTaskInfo runningTaskInfo = runningTasks.get(0);
			@SuppressWarnings("unused")
			String shortClassName = runningTaskInfo.topActivity
					.getShortClassName(); // 类名
			@SuppressWarnings("unused")
			String className = runningTaskInfo.topActivity.getClassName(); // 完整类名
			String packageName = runningTaskInfo.topActivity
					.getPackageName();
			// Only a different package shows the tip. Nothing reposts the runnable, so the check
			// runs once.
			if (!packName.equals(packageName)) {
				Toast.makeText(getApplicationContext(), tip,
						Toast.LENGTH_LONG).show();
			}
		}
	};
	
	@SuppressWarnings("unused")
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		tip = intent.getStringExtra("tip");
		packName = intent.getStringExtra("packageName");
		// isStart is never reset, so only the first start command on this instance schedules the
		// check.
		if (!isStart) {
			isStart = true;
			handler.postDelayed(alarmRunnable, 1000);
			stopSelf();
		}
		return START_STICKY;
	}

}
