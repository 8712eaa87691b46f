package com.renlelio.www.mobileshieldsdk.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogHelper {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
