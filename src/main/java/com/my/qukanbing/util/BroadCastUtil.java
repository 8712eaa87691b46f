/*
 * Sends implicit broadcasts on three actions, each carrying an integer key extra plus optional
 * bundle extras. The ACTION_MAIN_* integers are the keys used with MAIN.
 */
package com.my.qukanbing.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BroadCastUtil {

    public final static String ACTION_MAIN                = "ACTION_MAIN";
    public static        int    ACTION_MAIN_LOGIN         = 1;
    public static        int    ACTION_MAIN_LOGOUT        = 2;
    public static        int    ACTION_MAIN_CITY          = 3;
    public static        int    ACTION_MAIN_MESSAGE       = 4;
    public static        int    ACTION_MAIN_INSUREDPLACE  = 5;
    public static        int    ACTION_MAIN_HOSPITAL      = 6;

    /**
     * The key is put in first and the bundle is merged after it, so a bundle entry named key
     * replaces it. With a null bundle, only key and the action are set.
     */
    public static void MAIN(Context c, int key, Bundle b) {
        Intent intent = new Intent();
        intent.putExtra("key", key);  //出参数key
        if (b != null) intent.putExtras(b);
        intent.setAction(ACTION_MAIN);
        c.sendBroadcast(intent);
    }

    public static String ACTION_LOCATION          = "ACTION_LOCATION";

    public static void LOCATION(Context c, int key, Bundle b) {
        Intent intent = new Intent();
        intent.putExtra("key", key);  //出参数key
        if (b != null) intent.putExtras(b);
        intent.setAction(ACTION_LOCATION);
        c.sendBroadcast(intent);
    }

    public static void QUKANBING(Context c, int key, Bundle b) {
        Intent intent = new Intent();
        intent.putExtra("key", key);  //出参数key
        if (b != null) intent.putExtras(b);
        // Unlike the other two methods, this one writes its action string inline instead of using
        // a constant.
        intent.setAction("com.my.qukanbing");
        c.sendBroadcast(intent);
    }

}
