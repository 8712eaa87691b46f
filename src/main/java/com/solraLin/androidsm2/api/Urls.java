/*
 * Holds the server base URLs and the relative endpoint paths that the Retrofit interfaces use in
 * their @POST annotations. The paths have no leading slash, so Retrofit resolves them under a base
 * URL that ends in "/" instead of replacing its path.
 */
package com.solraLin.androidsm2.api;

/**
 * url
 */

public class Urls {
    // 网络请求URL
    public static final String AuthUrl = "http://203.0.113.10:7003/";
    /**
     * Both base URLs hold the same value, so auth and cert calls go to one host and port.
     */
    public static final String BaseUrl = "http://203.0.113.10:7003/";

    /**
     * Key names stored as strings; their value is the constant's own name.
     */
    public static final String AuthUrl_Key = "AuthUrl_Key";
    public static final String BaseUrl_Key = "BaseUrl_Key";

    //认证服务/////////////////////////////////////////////////////////////////////
    public static final String getAuthTimestamp = "sauth/v1/getTimestamp";//获取时间戳

    public static final String getVerifyCode = "auth/getVerifyCode";//获取验证码
    public static final String verifyUserInfo = "auth/verifyUserInfo";//验证用户信息

    public static final String identityAuth = "sauth/v1/identityAuth";//人脸验证


    //证书服务/////////////////////////////////////////////////////////////////////
    public static final String getCertTimestamp = "v1/getTimestamp";//获取时间戳

    public static final String mobileGetSSN = "ca/mobileGetSSN";//移动端申请UKEY SSN

    public static final String getUserAgCert = "ca/getUserAgCert";//获取cn及pubkey的哈希

    public static final String getUserKMCCert = "ca/getUserKMCCert";//获取ak key等信息

    public static final String batchGetUserKMCPubKey = "ca/batchGetUserKMCPubKey";//获取公钥


}
