/*
 * Reads the accessUrl saved in the showCity preferences, which also switches the shared Dao file
 * to showCity.
 */
package com.my.qukanbing.util;

import android.content.Context;

public class DomainUtils {

    /**
     * 选区返回的城市
     */
    public static String getCityHost(Context context) {
        String accessUrl = Dao.getInstance("showCity").getData(context, "accessUrl");
        return accessUrl;
    }
}
