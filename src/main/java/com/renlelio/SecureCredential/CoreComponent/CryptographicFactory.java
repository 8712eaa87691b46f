package com.renlelio.SecureCredential.CoreComponent;

import com.renlelio.SecureCredential.util.GetLog;

public class CryptographicFactory {
    private static String TAG = "CryptographicFactory";
    public static int coreType = 1;

    /**
     * @return CryptographicLib instance backed by the native library
     */
    public static CryptographicLib getCryLib() {

        GetLog.ShowLog(TAG, "return soft instance", "I");
        return SoftMethods.getInstance();
    }

}
