package com.baidu.asa.asa.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogHelper2 {
    private static boolean enabled = true;
    private static boolean javaLogging = false;

    private static Logger logger;

    public static void warn(String caller, String msg) {
        if (!enabled) {
            return;
        }
        if (javaLogging && logger != null) {
            logger.log(Level.WARNING, caller + ": " + msg);
        } else {
            Log.w(caller, msg);
        }
    }

    public static void warnWithTrace(String caller, String msg, Throwable th) {
        StringWriter sr = new StringWriter();
        PrintWriter pr = new PrintWriter(sr);
        th.printStackTrace(pr);
        error(caller, msg + "\n" + sr.toString());
    }

    public static void error(String caller, String msg) {
        if (!enabled) {
            return;
        }
        if (javaLogging && logger != null) {
            logger.log(Level.SEVERE, caller + ": " + msg);
        } else {
            Log.e(caller, msg);
        }
    }
}
