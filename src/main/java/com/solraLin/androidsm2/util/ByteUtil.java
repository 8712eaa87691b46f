package com.solraLin.androidsm2.util;

/**
 * 整数与字节数组的转换，高位在前
 */
public class ByteUtil {

    /**
     * 整数转为 len 个字节
     */
    public static byte[] toByteArray(int value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) (value >> (8 * (len - 1 - i)));
        }
        return bytes;
    }

    /**
     * 整数转为 4 个字节
     */
    public static byte[] getBytes(int value) {
        return toByteArray(value, 4);
    }

    /**
     * 4 个字节转为整数，与 getBytes 互逆
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }
}
