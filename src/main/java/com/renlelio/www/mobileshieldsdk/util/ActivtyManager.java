package com.renlelio.www.mobileshieldsdk.util;

import android.app.Activity;

import java.util.Stack;

/**
 * SDK 界面栈：记录打开的界面，流程结束时统一关闭
 */
public class ActivtyManager {

	private static ActivtyManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivtyManager() {
	}

	public static synchronized ActivtyManager getInstance() {
		if (instance == null) {
			instance = new ActivtyManager();
		}
		return instance;
	}

	/**
	 * 界面入栈
	 */
	public void pushOneActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 关闭一个界面并出栈
	 */
	public void popOneActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭栈中全部界面
	 */
	public void finishAllActivity() {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
