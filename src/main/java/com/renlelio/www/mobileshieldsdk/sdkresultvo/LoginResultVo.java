/*
 * Carries a result code and description, the user's identity and contact details, a platform id,
 * platform and user status flags, a system time and a user code. All twenty fields are Strings,
 * and each getter and setter only reads or writes its own field, so the order in which a caller
 * fills them does not matter.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class LoginResultVo {
    /*
    * 成功说明
    1
    ResultCode
    String
    0表示成功，具体错误查看resultDesc
    2
    ResultDesc
    String
    返回接口结果的描述
    3
    UserName
    String
    用户名称
    4
    CertificateNum
    String
    证件号码
    5
    CertificateType
    String
    证件类型
    6
    City
    String
    市（城市）
    7
    Province
    String
    省（地区）
    8
    UserEmail
    String
    用户邮箱
    9
    UserMobile
    String
    用户手机号码
    10
    Unit
    String
    组织单位
    11
    Org
    String
    企业名称
    12
    Sex
    String
    证件性别
    13
    Zip
    String
    邮编
    14
    Adress
    String
    联系地址
    15
    CountryName
    String
    国家名称
    16
    PlatformId
    String
    平台ID
    17
    PlatStatus
    String
    平台账户被封停标志 1正常；0被封停
    18
    UserStatus
    String
    用户状态  0正常；1已封停；2已注销
    19
    SystemTime
    String
    系统当前时间
*/
    private String ResultCode;
    private String ResultDesc;
    private String UserName;
    private String CertificateNum;
    private String CertificateType;
    private String City;
    private String Province;
    private String UserEmail;
    private String UserMobile;
    private String Unit;
    private String Org;
    private String Sex;
    private String Zip;
    private String Adress;
    private String CountryName;
    private String PlatformId;
    /**
     * The polarity is the reverse of UserStatus: here "1" means normal and "0" means suspended,
     * while for UserStatus "0" means normal. A single check such as equals("0") therefore gives
     * opposite answers for the two flags.
     */
    private String PlatStatus;//平台账户被封停标志 1正常；0被封停
    /**
     * This flag has three states, so mapping it to a boolean loses information: "1" (suspended)
     * and "2" (cancelled) both differ from "0" (normal).
     */
    private String UserStatus;//用户状态  0正常；1已封停；2已注销
    /**
     * Kept as received, and no time format or zone is parsed or checked in this class.
     */
    private String SystemTime;//系统当前时间
    /**
     * This field has no entry in the numbered list above; it is set and read only through
     * setUserCode and getUserCode, like the other fields.
     */
    private String UserCode;//用户识别码

    /**
     * Both status accessors pass the raw code through, and callers interpret "0" and "1" according
     * to the rules on the fields.
     */
    public String getPlatStatus() {
        return PlatStatus;
    }

    public void setPlatStatus(String platStatus) {
        PlatStatus = platStatus;
    }

    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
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

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * The accessor is spelled getPlatformId with a lower-case f, while BusQueryResultVo uses
     * getPlatFormId, so code that reads both classes by accessor name must use each spelling.
     */
    public String getPlatformId() {
        return PlatformId;
    }

    public void setPlatformId(String platformId) {
        PlatformId = platformId;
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

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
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

    public String getSystemTime() {
        return SystemTime;
    }

    public void setSystemTime(String systemTime) {
        SystemTime = systemTime;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }
}
