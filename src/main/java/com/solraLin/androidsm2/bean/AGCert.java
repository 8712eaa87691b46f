/*
 * Public string holder for a signing certificate, its public key and signature.
 */
package com.solraLin.androidsm2.bean;

/**
 * 签名证书信息
 */
public class AGCert {
    public String agCert;
    public String publicKey;
    public String signature;
}
