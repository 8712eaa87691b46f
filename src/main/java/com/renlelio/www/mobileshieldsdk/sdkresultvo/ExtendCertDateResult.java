/*
 * Carries a result code and description, a signature value, a certificate id, an algorithm, a key
 * value, signing and encryption certificates, an encryption key with its algorithm, an application
 * number and an encryption key pair. Every field is a String with a getter and setter that only
 * read or write that field, so the values can be filled in any order.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class ExtendCertDateResult {
    private String ResultCode;//错误代码（0000000：成功，其余失败）
    private String ResultDesc;//错误描述(成功为OK，失败显示错误原因)
    private String Signature;//返回签名值
    private String CertId;//证书唯一标识
    private String Alg;//返回的加密算法(RSA,SM2,ECC)，
    /**
     * The class neither encrypts nor decrypts this value; it only stores the string.
     */
    private String PfxCertPin;//返回密钥(密钥由客户端生成，返回密钥密文)
    private String SignCert;//返回签名证书
    /**
     * These are named EncCert and EncKey here, whereas ApplyCertResult and DownLoadResult use
     * EncrptCert and EncrptKey under the same comments, so code moving values between these
     * classes must map the names by hand.
     */
    private String EncCert;//：返回加密证书
    private String EncKey;//返回加密密钥
    /**
     * The value is stored as given, and the rule in the comment that ECC needs AES is not checked
     * here.
     */
    private String EncKeyType;//加密证书密钥算法（AES、SM4等，默认AES），当为ECC证书时，加密密钥类型需要为AES
    private String ApplyNum;//申请编号
    private String EncPriKey;//返回加密私钥
    private String EncPubKey;//加密公钥

    public String getEncPriKey() {
        return EncPriKey;
    }

    public void setEncPriKey(String encPriKey) {
        EncPriKey = encPriKey;
    }

    public String getEncPubKey() {
        return EncPubKey;
    }

    public void setEncPubKey(String encPubKey) {
        EncPubKey = encPubKey;
    }

    public String getApplyNum() {
        return ApplyNum;
    }

    public void setApplyNum(String applyNum) {
        ApplyNum = applyNum;
    }

    public String getSignCert() {
        return SignCert;
    }

    public void setSignCert(String signCert) {
        SignCert = signCert;
    }

    public String getEncCert() {
        return EncCert;
    }

    public void setEncCert(String encCert) {
        EncCert = encCert;
    }

    public String getEncKey() {
        return EncKey;
    }

    public void setEncKey(String encKey) {
        EncKey = encKey;
    }

    public String getEncKeyType() {
        return EncKeyType;
    }

    public void setEncKeyType(String encKeyType) {
        EncKeyType = encKeyType;
    }

    public String getAlg() {
        return Alg;
    }

    public void setAlg(String alg) {
        Alg = alg;
    }

    public String getPfxCertPin() {
        return PfxCertPin;
    }

    public void setPfxCertPin(String pfxCertPin) {
        PfxCertPin = pfxCertPin;
    }

    public String getCertId() {
        return CertId;
    }

    public void setCertId(String certId) {
        CertId = certId;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }
}
