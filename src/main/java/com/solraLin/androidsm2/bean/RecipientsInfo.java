package com.solraLin.androidsm2.bean;

/**
 * 文件接收者：加密证书ID、邮箱、加密公钥（base64）
 */
public class RecipientsInfo {

    public String certId;
    public String email;
    public String publicKey;

    public String getCertId() {
        return certId;
    }

    public String getEmail() {
        return email;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
