package com.solraLin.androidsm2.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
