package com.renlelio.SecureCredential.util;

import android.util.Log;

/**
 * 日志输出
 */
public class GetLog {

	/**
	 * 按级别输出日志
	 * @param tag 标签
	 * @param msg 日志内容
	 * @param level 级别：D、E、I、V
	 */
	public static void ShowLog(String tag, String msg, String level) {
		msg = String.valueOf(msg);
		if ("E".equals(level)) {
			Log.e(tag, msg);
		} else if ("I".equals(level)) {
			Log.i(tag, msg);
		} else if ("V".equals(level)) {
			Log.v(tag, msg);
		} else {
			Log.d(tag, msg);
		}
	}
}
