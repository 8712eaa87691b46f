/*
 * Holds String properties for a user id and status, signing and encryption certificates,
 * encryption key material and its algorithms, identifiers, device and enterprise codes, and a
 * result code and description. Getters and setters pair one-to-one with the fields and do nothing
 * else, so any unset property reads as null.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class ApplyCertResult {
    private String UserId;//用户ID
    /**
     * The status is compared as text, so "2" and "3" are distinct states. Nothing here checks that
     * the value is one of the nine listed codes.
     */
    private String Status;//用户状态 [0-未注册;1,审核中;2,有效;3,已评估,未领取证书；4评估失败 5-封停  6-注销 7-审核驳回 8-超时]
    private String SignCert;//返回签名证书
    private String EncrptCert;//返回加密证书
    private String EncPriKey;//返回加密私钥
    private String EncPubKey;//加密公钥
    private String ApplyNum;//申请编号
    private String CertId;//证书唯一标识
    private String AlgPattern;//证书类型([R-RSA双证书，E-ECC单证书S-ECC双证书，M-国密双证书])
    private String EncKeyType;//加密证书密钥算法（AES、SM4等，默认AES）
    /**
     * PfxCertPin, Alg and EncKeyType are independent fields, and none of them is derived from
     * another in this class.
     */
    private String PfxCertPin;//返回密钥
    private String Alg;//返回算法  (RSA,SM2)
    /**
     * Decide success from this code with a whole-string equals. ResultDesc only carries text such
     * as OK.
     */
    private String ResultCode;//错误代码 （000000：成功，其余失败）
    private String ResultDesc;//错误描述 (成功为OK，失败显示错误原因)
    private String EquipmentID;//返回设备号
    private String EntCode;//企业信用代码

    public String getEntCode() {
        return EntCode;
    }

    public void setEntCode(String entCode) {
        EntCode = entCode;
    }

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    public String getAlgPattern() {
        return AlgPattern;
    }

    public void setAlgPattern(String algPattern) {
        AlgPattern = algPattern;
    }

    public String getEncKeyType() {
        return EncKeyType;
    }

    public void setEncKeyType(String encKeyType) {
        EncKeyType = encKeyType;
    }

    public String getPfxCertPin() {
        return PfxCertPin;
    }

    public void setPfxCertPin(String pfxCertPin) {
        PfxCertPin = pfxCertPin;
    }

    public String getAlg() {
        return Alg;
    }

    public void setAlg(String alg) {
        Alg = alg;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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

    /**
     * The field is declared after its accessors, but Java resolves instance fields wherever they
     * appear in the class, so getEncrptKey and setEncrptKey work unchanged. It is separate from
     * EncPriKey and EncPubKey, and setting one never fills the others.
     */
    private String EncrptKey;//返回加密密钥

    public String getApplyNum() {
        return ApplyNum;
    }

    public void setApplyNum(String applyNum) {
        ApplyNum = applyNum;
    }

    public String getCertId() {
        return CertId;
    }

    public void setCertId(String certId) {
        CertId = certId;
    }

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
