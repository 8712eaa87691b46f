/*
 * Finds this device's network address and the MAC of the interface carrying it. getMacAddress
 * relies on getIpAddress to pick an address, resolves that address back to its NetworkInterface,
 * and converts the interface's hardware address with toHex.
 */
package com.belriza.android.nanningauth.sdk.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 读取本机 IP 与 MAC 地址
 */
public class NetUtil {
    public static String getMacAddress() {
        String macAddress = null;
        NetworkInterface networkInterface = null;
        // Any failure in this chain, including no matching interface or no hardware address, is
        // caught and leaves the result null.
        try {
            networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(getIpAddress()));
            byte[] addr = networkInterface.getHardwareAddress();
            macAddress = toHex(addr);
        } catch (Exception e) {
            LogUtil2.logError("NetTools", e.toString());
        }
        return macAddress;
    }

    public static String getIpAddress() {
        try {
            // Returns the first address that is neither loopback nor link-local, in enumeration
            // order, so it may be IPv4 or IPv6. Returns null when none qualifies or when the
            // interface list cannot be read.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil2.logError("NetTools->getIpAddress", ex.toString());
        }
        return null;
    }

    /*
     * Convert byte[] to hex string，这里我们可以将byte转换成int，然后利用Integer.toHexString(int)来转换成16进制字符串。
     *
     */
    private static String toHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer(bytes.length);
        // 把数组每一字节换成16进制连成字符串
        int digital;
        for (int j = 0; j < bytes.length; j++) {
            digital = bytes[j];
            // Adding 256 maps signed bytes into 0..255: -1 becomes 255 and prints as ff.
            if (digital < 0) {
                digital += 256;
            }
            String hexTemp = Integer.toHexString(digital);
            // Single digits are zero-padded so every byte takes two characters: 10 gives 0a. No
            // separators are added, so six bytes give twelve characters.
            if (hexTemp.length() == 1) {
                hex.append("0" + hexTemp);
            } else {
                hex.append(hexTemp);
            }

        }
        return hex.toString();
    }
}
