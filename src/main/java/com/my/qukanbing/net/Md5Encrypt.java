package com.my.qukanbing.net;

import com.my.qukanbing.util.ComUtil;

/**
 * MD5（小写十六进制）
 */
public class Md5Encrypt {

    public static String md5(String text) {
        return ComUtil.getMD5Str(text);
    }
}
