package com.baidu.asa.asa.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfo {
    public String deviceId;
    public String imei;
    public int version = 2;

    private DeviceInfo() {
    }

    DeviceInfo(byte b) {
        this();
    }

    public static DeviceInfo fromJson(String json) {
        DeviceInfo result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String deviceId = obj.getString("deviceid");
                String imei = obj.getString("imei");
                int version = obj.getInt("ver");

                if (!TextUtils.isEmpty(deviceId) && imei != null) {
                    DeviceInfo info = new DeviceInfo();
                    info.deviceId = deviceId;
                    info.imei = imei;
                    info.version = version;
                    result = info;
                }
            } catch (JSONException e) {
                // do nothing
            }

        }
        return result;
    }

    public final String toJson() {
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("deviceid", deviceId);
            obj.put("imei", imei);
            obj.put("ver", version);
            json = obj.toString();
        } catch (JSONException e) {
            // do nothing
        }
        return json;
    }
}
