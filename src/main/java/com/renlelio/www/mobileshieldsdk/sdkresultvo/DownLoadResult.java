/*
 * Stores an authorization code, key algorithm fields, a key value, signing and encryption
 * certificates, an encryption key, a certificate id, and a result code and description. All ten
 * fields are Strings with independent getters and setters and no checks.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class DownLoadResult {
    private String AuthorizationCode;//授权码
    /**
     * Nothing here enforces the AES requirement for ECC; the value is stored as given. A caller
     * that relies on that rule must check Alg and EncKeyType together.
     */
    private String EncKeyType;//加密证书密钥算法（AES、SM4等，默认AES），当为ECC证书时，加密密钥类型需要为AES
    private String Alg;//返回算法（RSA,SM2,ECC）
    private String PfxCertPin;//：返回密钥
    private String SignCert;//：返回签名证书
    private String EncrptCert;//返回加密证书
    private String EncrptKey;//：返回加密密钥
    private String CertId;//：证书唯一标识
    private String ResultDesc;//：错误描述(成功为OK，失败显示错误原因)
    private String ResultCode;//：错误代码（000000：成功，其余失败）

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    /**
     * Like every setter in this class, it overwrites the field without validation, so passing null
     * clears the property.
     */
    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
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

    public String getSignCert() {
        return SignCert;
    }

    public void setSignCert(String signCert) {
        SignCert = signCert;
    }

    public String getEncrptCert() {
        return EncrptCert;
    }

    public void setEncrptCert(String encrptCert) {
        EncrptCert = encrptCert;
    }

    public String getEncrptKey() {
        return EncrptKey;
    }

    public void setEncrptKey(String encrptKey) {
        EncrptKey = encrptKey;
    }

    public String getCertId() {
        return CertId;
    }

    public void setCertId(String certId) {
        CertId = certId;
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
