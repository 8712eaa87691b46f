/*
 * Bundles String properties for a result code and description, a public-key type, certificate and
 * algorithm flags, registration and signing-certificate status codes, and a platform id, each with
 * a plain getter and setter.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class BusQueryResultVo {
    private String ResultCode;
    private String ResultDesc;
    private String PubKeyType;
    private String CAFlag;//用户使用的证书标志（1，表示有效证书；0，表示无证书或证书失效））
    private String AlgFlag;//用户使用的证书算法（1，表示国密算法证书；2，表示RSA算法证书；3，表示ECC算法证书）
    /**
     * The codes run up to 10, so a value can be two characters long. Test it with equals on the
     * whole string, because checking only the first character would read "10" as "1".
     */
    private String BusStatus;//用户注册状态（0：注册未完成用户等待上级节点审核；1：注册成功用户等待上级节点审核；2：用户审核成功，可以使用任何业务；
                             // 3：评估成功，但业务证书未下载，仅可以进行证书下载操作；
                             // 4：用户评估失败，仅可以重新申请评估或将审核失败信息反馈上级节点重新审核；
                             // 5：用户被封停，将不能使用账户内证书及限制部分业务操作；
                             // 6：用户被注销，账户内证书已经全部删除；7：用户审核未通过，如有问题，请联系上级节点；
                             // 8：用户注册已超时；9：用户在待审核队列中，可以撤销审核；10：无此用户……）
    private String SignFlagCode;//用户签名证书状态[1：证书正常；2：证书过期；3：证书封停，请联系证书发放机构申请解封（8级及其以下CA的临时用户需要证书发放机构解冻账户）；4：证书吊销，请联系证书发放机构重新申请；5：证书冻结，请联系证书发放机构申请解冻（对于8级及其以下CA的注册用户，则为封停状态，需联系证书发放机构解冻账户）；6：证书未生效，请过段时间后检查；7：证书更新状态，等待新证书下载或正在进行证书更新操作……]
    private String platFormId;//用户接入的平台ID

    public String getPlatFormId() {
        return platFormId;
    }

    /**
     * The parameter shares the field's name, so this. is required. Without it the value would be
     * assigned to the parameter and the field would stay null.
     */
    public void setPlatFormId(String platFormId) {
        this.platFormId = platFormId;
    }

    public String getSignFlagCode() {
        return SignFlagCode;
    }

    public void setSignFlagCode(String signFlagCode) {
        SignFlagCode = signFlagCode;
    }

    public String getBusStatus() {
        return BusStatus;
    }

    public void setBusStatus(String busStatus) {
        BusStatus = busStatus;
    }

    public String getAlgFlag() {
        return AlgFlag;
    }

    public void setAlgFlag(String algFlag) {
        AlgFlag = algFlag;
    }

    public String getCAFlag() {
        return CAFlag;
    }

    /**
     * This setter shadows its field the same way setPlatFormId does: drop this. and the flag is
     * never stored.
     */
    public void setCAFlag(String CAFlag) {
        this.CAFlag = CAFlag;
    }

    public String getPubKeyType() {
        return PubKeyType;
    }

    public void setPubKeyType(String pubKeyType) {
        PubKeyType = pubKeyType;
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
