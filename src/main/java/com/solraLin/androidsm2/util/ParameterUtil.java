package com.solraLin.androidsm2.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数签名：参数按名称升序拼成 k1=v1&k2=v2（不含 signature 和值为 null 的参数）
 */
public class ParameterUtil {

    /**
     * 用 appKey 做 HmacSHA256，base64 输出
     */
    public static String getSignData(Map<String, String> params, String appKey) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey.getBytes("utf-8"), "HmacSHA256"));
            byte[] sign = mac.doFinal(getSignContent(params).getBytes("utf-8"));
            return Base64.encodeToString(sign, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("ParameterUtil", "签名失败-->" + e);
            return "";
        }
    }

    /**
     * 不带密钥的参数摘要（SHA-256，十六进制）
     */
    public static String getSignData2(Map<String, String> params) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(getSignContent(params).getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e("ParameterUtil", "摘要失败-->" + e);
            return "";
        }
    }

    private static String getSignContent(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("signature".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
