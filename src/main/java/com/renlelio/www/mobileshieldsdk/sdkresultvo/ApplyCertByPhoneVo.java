/*
 * Carries a result code and description plus a user's name, identity document, registration
 * status, contact details and location as mutable String properties, which callers fill through
 * setters and read through getters. Each accessor touches only its own field, so the properties
 * can be set and read in any order, and a property that was never set reads back as null.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/*
 * 五 电话申请证书接口（applyCertByPhone）
 *
 * **/
public class ApplyCertByPhoneVo {
    /**
     * The code is held as text with its leading zeros, so success is recognised by comparing the
     * whole string with equals rather than by a numeric comparison, which would drop those zeros.
     */
    private String ResultCode;//结果码（0000000表示操作成功）
    private String ResultDesc;//错误描述（成功为OK，失败显示错误原因）
    private String UserName;//用户名称
    private String CertificateNum;//证件号码
    private String CertificateType;//证件类型
    /**
     * The state codes arrive as strings, so branching on them means comparing with values such as
     * "2". Nothing here converts or range-checks them, and a value outside 0 to 8 is stored
     * unchanged.
     */
    private String Status;//用户注册状态
                        //0未注册；
                        //1审核中；
                        //2有效（机构审核成功）；
                        //3用户评估成功；
                        //4用户评估不通过；
                        //5封停；
                        //6注销；
                        //7驳回；
                        //8超时
    private String BusiUserCode;//用户唯一标识
    private String City;//市（城市）
    private String Province;//省（地区）
    private String UserEmail;//用户邮箱
    private String UserMobile;//用户手机号码
    private String Unit;//组织单位
    private String Org;//企业名称
    /**
     * Like Status, sex is a code string rather than an enum, and any other text, or null, is kept
     * exactly as given.
     */
    private String Sex;//1为男；2为女；0未知；9为未说明
    private String Zip;//邮政编码
    private String Adress;//联系地址
    private String CountryName;//国家名称

    /**
     * No accessor in this class validates, trims or copies. Each getter returns exactly what the
     * matching setter last stored, and each setter accepts null.
     */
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

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCertificateNum() {
        return CertificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        CertificateNum = certificateNum;
    }

    public String getCertificateType() {
        return CertificateType;
    }

    public void setCertificateType(String certificateType) {
        CertificateType = certificateType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBusiUserCode() {
        return BusiUserCode;
    }

    public void setBusiUserCode(String busiUserCode) {
        BusiUserCode = busiUserCode;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getOrg() {
        return Org;
    }

    public void setOrg(String org) {
        Org = org;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }
}
