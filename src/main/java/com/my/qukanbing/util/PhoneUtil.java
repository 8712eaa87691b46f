package com.my.qukanbing.util;

import android.app.Activity;

/**
 * 手机信息
 */
public class PhoneUtil {

    public static int widthPixels(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
