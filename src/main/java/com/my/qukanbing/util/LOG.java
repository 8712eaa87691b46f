package com.my.qukanbing.util;

import android.util.Log;

/**
 * 日志
 */
public class LOG {

    public static final String TAG = "qukanbing";

    public static void LogShitou(String msg) {
        Log.d(TAG, "" + msg);
    }

    /**
     * 长日志分段打印
     */
    public static void Long(String msg) {
        String text = "" + msg;
        for (int i = 0; i < text.length(); i += 3000) {
            Log.d(TAG, text.substring(i, Math.min(text.length(), i + 3000)));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
