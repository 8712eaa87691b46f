/*
 * Logging facade whose methods have empty bodies, so every message passed in is discarded.
 */
package com.belriza.android.nanningauth.sdk.util;

/**
 * Log 输出类
 *
 */
public class LogUtil2 {

    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }
}
