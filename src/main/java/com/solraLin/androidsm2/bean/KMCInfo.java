/*
 * Public string holder for signing and encryption key data, a certificate PFX with its password,
 * and an email.
 */
package com.solraLin.androidsm2.bean;

/**
 * 标准版获取用户tem、date等
 */
public class KMCInfo {

    public String signature;
    public String signPublic;
    public String encryptCertPfx;
    public String certPassword;
    public String encryptCertId;
    public String publicData;
    public String privateData;
    public String email;

}
