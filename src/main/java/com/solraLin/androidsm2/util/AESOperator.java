package com.solraLin.androidsm2.util;

import android.util.Base64;

import com.baidu.asa.asa.crypto.AesUtil;

/**
 * AES/CBC/PKCS5Padding 解密，密钥为 appKey，结果为 base64
 */
public class AESOperator {

    private String ivParameter = "0392039203920300";

    public String decrypt(String sSrc, String key) throws Exception {
        byte[] encrypted = Base64.decode(sSrc, Base64.DEFAULT);
        return new String(AesUtil.decrypt(ivParameter, key, encrypted), "utf-8");
    }
}
