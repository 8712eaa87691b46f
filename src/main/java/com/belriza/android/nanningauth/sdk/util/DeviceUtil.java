/*
 * Reads device identity and camera facts. getDeviceKey prefers the telephony device ID from
 * getDeviceId; when that is blank, it builds a key from NetUtil's MAC hex and several Build fields
 * joined by hyphens. getCameraFacings reports which camera facings exist.
 */
package com.belriza.android.nanningauth.sdk.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 读取设备信息
 */
public class DeviceUtil {

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String id = null;
        if (tm != null) {
            // Any exception from getDeviceId, such as a SecurityException for a missing
            // permission, is swallowed, so the method returns an empty string and never null.
            try {
                id = tm.getDeviceId();
            } catch (Exception e) {
            }
        }

        if (id == null) {
            id = "";
        }
        return id;
    }

    public static String getDeviceKey(Context context) {
        String id = getDeviceId(context).trim();
        if (TextUtils.isEmpty(id)) {
            // If the MAC lookup returns null, string concatenation writes the text null in its
            // place.
            id = NetUtil.getMacAddress() + "-" + Build.PRODUCT + "-" + Build.FINGERPRINT + "-" + Build.BOARD;
        }
        return id;
    }

    /**
     * 后置、前置摄像头是否存在
     */
    public static boolean[] getCameraFacings() {
        // Index 0 is set by a back-facing camera and index 1 by a front-facing one; with no
        // cameras both stay false.
        boolean[] facings = new boolean[]{false,false};
        int cnt = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for(int i=0;i<cnt;++i) {
            Camera.getCameraInfo(i,cameraInfo);
            if(Camera.CameraInfo.CAMERA_FACING_BACK == cameraInfo.facing) {
                facings[0] = true;
            }
            else if(Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                facings[1] = true;
            }
        }
        return facings;
    }
}
