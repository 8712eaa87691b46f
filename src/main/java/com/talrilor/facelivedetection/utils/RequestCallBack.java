/*
 * Listener that receives either a response code with a JSONObject or an error message.
 */
package com.talrilor.facelivedetection.utils;

import org.json.JSONObject;

public interface RequestCallBack {
    public void onSuccess(int responseCode, JSONObject jsonObject);

    public void onError(String msg);
}
