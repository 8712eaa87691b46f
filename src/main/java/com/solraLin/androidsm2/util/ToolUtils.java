package com.solraLin.androidsm2.util;

import android.content.Context;

import com.belriza.android.nanningauth.sdk.util.DeviceUtil;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备标识、随机串、业务流水号
 */
public class ToolUtils {

    private static final String BASE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * 设备IMEI，取不到时用设备其他信息
     */
    public static String getDeviceIMEI(Context context) {
        return DeviceUtil.getDeviceKey(context);
    }

    /**
     * 长度为 length 的随机字母数字串
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(BASE.charAt(random.nextInt(BASE.length())));
        }
        return sb.toString();
    }

    /**
     * 业务流水号：时间 + 4位随机数
     */
    public static String getBusinessNo() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + (1000 + random.nextInt(9000));
    }
}
