package com.renlelio.www.mobileshieldsdk.sdkresultvo;

public class EntVo {
    /*
    *含义
    1
    EntName
    String
    机构名称
    2
    EntRegisterNo
    String
    工商注册号（可选，与信用代码二选一必输）
    3
    EntOrgCode
    String
    组织机构代码（可选，中小企业必输）
    4
    EntTaxno
    String
    税务登记号（可选，非中小企业必输；含营业执照时兼容选填）
    5
    EntCreditCode
    String
    信用代码（可选，与注册号二选一必输）
    6
    EntCity
    String
    地区（市）（必输）
    7
    EntProvince
    String
    地区（省）（必输）
    8
    EntCountry
    String
    国家（必输）
    9
    EntEmail
    String
    邮箱（必输）
    10
    EntTelephone
    String
    电话（必输）
    11
    EntFax
    String
    传真（可选）
    12
    EntZip
    String
    邮编（可选）
    13
    EntAdress
    String
    地址（可选）
    14
    ContactsName
    String
    联系人名称（必输）
    15
    ContactsCredentialsType
    String
    联系人证件类型（必输）
    16
    ContactsCredentialsNumber
    String
    联系人证件号码（必输）
    17
    ContactsSex
    String
    联系人性别（必输）
    18
    ContactsMobile
    String
    联系人手机号码（可选）
    19
    ContactsAdress
    String
    联系人地址（可选）
    20
    ContactsZip
    String
    联系人邮政编码（可选）
    21
    ContactsFax
    String
    联系人传真（可选）
    22
    ContactsProvince
    String
    联系人省（必输）
    23
    ContactsCity
    String
    联系人市（必输）
    24
    ContactsCompany
    String
    联系人单位（可选）
    25
    Extend1
    String
    扩展字段1（目前用于网银，创建用户操作员时使用；多个值 苘苘分隔）
    26
    Extend2
    String
    扩展字段2
    27
    Extend3
    String
    扩展字段3
    28
    Extend4
    String
    扩展字段4
    29
    Extend5
    String
    扩展字段5

     Byte	机构名称	动态	字符串

     Byte	工商注册号（可选，与信用代码二选一必输）	动态	字符串

     Byte	组织机构代码（可选，中小企业必输）	动态	字符串

     Byte	税务登记号（可选，非中小企业必输；含营业执照时兼容选填）	动态	字符串

     Byte	信用代码（可选，与注册号二选一必输）	动态	字符串

     Byte	地区（市）（必输）	动态	字符串

     Byte	地区（省）（必输）	动态	字符串

     Byte	国家（必输）	动态	字符串

     Byte	企业邮箱	动态	字符串

     Byte	企业电话	动态	字符串

     Byte	企业传真（可选）	动态	字符串

     Byte	企业邮编（可选）	动态	字符串

     Byte	企业地址（可选）	动态	字符串

     Byte	联系人名称	动态	字符串

     Byte	联系人证件类型	动态	字符串

     Byte	联系人证件号码	动态	字符串

     Byte	联系人性别（可选）	动态	字符串

     Byte	联系人电话	动态	字符串

     Byte	联系人地址（可选）	动态	字符串

     Byte	联系人邮政编码（可选）	动态	字符串

     Byte	联系人传真（可选）	动态	字符串

     Byte	联系人省（必输）	动态	字符串

     Byte	联系人市（必输）	动态	字符串

     Byte	联系人单位（可选）	动态	字符串

     Byte	扩展字段1（目前用于网银，创建用户操作员时使用；多个值,分隔）	动态	字符串

     Byte	扩展字段2	动态	字符串

     Byte	扩展字段3	动态	字符串

     Byte	扩展字段4	动态	字符串

     Byte	扩展字段5	动态	字符串


*
    * */
    private String EntName;// 机构名称	动态	字符串
    /**
     * Nothing in this class checks the required or either-or rules noted on each field. Setters
     * store whatever they receive, including null and empty strings, so the caller must validate
     * before building a request. EntRegisterNo and EntCreditCode form a pair in which at least one
     * must be non-empty.
     */
    private String EntRegisterNo;//工商注册号
    /**
     * Optional in general but required for small and medium enterprises, while EntTaxno is
     * required for the rest. Which of the two is needed depends on an enterprise size this class
     * does not hold.
     */
    private String EntOrgCode;//组织机构代码
    private String EntTaxno;//	税务登记号 （可选，非中小企业必输；含营业执照时兼容选填）
    private String EntCreditCode;//信用代码 （可选，与注册号二选一必输）
    /**
     * EntCity, EntProvince, EntCountry, EntEmail and EntTelephone are required. EntFax, EntZip and
     * EntAdress may stay null.
     */
    private String EntCity;//	地区（市） （必输）
    private String EntProvince;//	地区（省）（必输）
    private String EntCountry;//	国家	 （必输）
    private String EntEmail;//	邮箱 （必输）
    private String EntTelephone;//	电话 （必输）
    private String EntFax;//	传真（可选）
    private String EntZip;// 邮编（可选）
    private String EntAdress;// 地址（可选）
    /**
     * The contact block needs name, credential type, credential number, province and city. Mobile,
     * address, zip, fax and company are optional.
     */
    private String ContactsName;// 联系人名称 （必输）
    private String ContactsCredentialsType;// 联系人证件类型（必输）
    private String ContactsCredentialsNumber;//	联系人证件号码 （必输）
    private String ContactsSex;//	联系人性别（可选）
    private String ContactsMobile;//	联系人手机号码（可选）
    private String ContactsAdress;//	联系人地址（可选）
    private String ContactsZip;//	联系人邮政编码（可选）
    private String ContactsFax;//	联系人传真（可选）
    private String ContactsProvince;//	联系人省（必输）
    private String ContactsCity;//	联系人市（必输）
    private String ContactsCompany;//	联系人单位（可选）
    /**
     * Extend1 packs several values into a single String. This class does no splitting or joining,
     * so sender and receiver must use the same separator.
     */
    private String Extend1;//	扩展字段1（目前用于网银，创建用户操作员时使用；多个值 苘苘分隔）
    /**
     * Extend2 to Extend5 carry no defined meaning here and are stored as given.
     */
    private String Extend2;//	扩展字段2
    private String Extend3;//	扩展字段3
    private String Extend4;//	扩展字段4
    private String Extend5;// 扩展字段5

    public String getEntName() {
        return EntName;
    }

    public void setEntName(String entName) {
        EntName = entName;
    }

    public String getEntRegisterNo() {
        return EntRegisterNo;
    }

    public void setEntRegisterNo(String entRegisterNo) {
        EntRegisterNo = entRegisterNo;
    }

    public String getEntOrgCode() {
        return EntOrgCode;
    }

    public void setEntOrgCode(String entOrgCode) {
        EntOrgCode = entOrgCode;
    }

    public String getEntTaxno() {
        return EntTaxno;
    }

    public void setEntTaxno(String entTaxno) {
        EntTaxno = entTaxno;
    }

    public String getEntCreditCode() {
        return EntCreditCode;
    }

    public void setEntCreditCode(String entCreditCode) {
        EntCreditCode = entCreditCode;
    }

    public String getEntCity() {
        return EntCity;
    }

    public void setEntCity(String entCity) {
        EntCity = entCity;
    }

    public String getEntProvince() {
        return EntProvince;
    }

    public void setEntProvince(String entProvince) {
        EntProvince = entProvince;
    }

    public String getEntCountry() {
        return EntCountry;
    }

    public void setEntCountry(String entCountry) {
        EntCountry = entCountry;
    }

    public String getEntEmail() {
        return EntEmail;
    }

    public void setEntEmail(String entEmail) {
        EntEmail = entEmail;
    }

    public String getEntTelephone() {
        return EntTelephone;
    }

    public void setEntTelephone(String entTelephone) {
        EntTelephone = entTelephone;
    }

    public String getEntFax() {
        return EntFax;
    }

    public void setEntFax(String entFax) {
        EntFax = entFax;
    }

    public String getEntZip() {
        return EntZip;
    }

    public void setEntZip(String entZip) {
        EntZip = entZip;
    }

    public String getEntAdress() {
        return EntAdress;
    }

    public void setEntAdress(String entAdress) {
        EntAdress = entAdress;
    }

    public String getContactsName() {
        return ContactsName;
    }

    public void setContactsName(String contactsName) {
        ContactsName = contactsName;
    }

    public String getContactsCredentialsType() {
        return ContactsCredentialsType;
    }

    public void setContactsCredentialsType(String contactsCredentialsType) {
        ContactsCredentialsType = contactsCredentialsType;
    }

    public String getContactsCredentialsNumber() {
        return ContactsCredentialsNumber;
    }

    public void setContactsCredentialsNumber(String contactsCredentialsNumber) {
        ContactsCredentialsNumber = contactsCredentialsNumber;
    }

    public String getContactsSex() {
        return ContactsSex;
    }

    public void setContactsSex(String contactsSex) {
        ContactsSex = contactsSex;
    }

    public String getContactsMobile() {
        return ContactsMobile;
    }

    public void setContactsMobile(String contactsMobile) {
        ContactsMobile = contactsMobile;
    }

    public String getContactsAdress() {
        return ContactsAdress;
    }

    public void setContactsAdress(String contactsAdress) {
        ContactsAdress = contactsAdress;
    }

    public String getContactsZip() {
        return ContactsZip;
    }

    public void setContactsZip(String contactsZip) {
        ContactsZip = contactsZip;
    }

    public String getContactsFax() {
        return ContactsFax;
    }

    public void setContactsFax(String contactsFax) {
        ContactsFax = contactsFax;
    }

    public String getContactsProvince() {
        return ContactsProvince;
    }

    public void setContactsProvince(String contactsProvince) {
        ContactsProvince = contactsProvince;
    }

    public String getContactsCity() {
        return ContactsCity;
    }

    public void setContactsCity(String contactsCity) {
        ContactsCity = contactsCity;
    }

    public String getContactsCompany() {
        return ContactsCompany;
    }

    public void setContactsCompany(String contactsCompany) {
        ContactsCompany = contactsCompany;
    }

    public String getExtend1() {
        return Extend1;
    }

    public void setExtend1(String extend1) {
        Extend1 = extend1;
    }

    public String getExtend2() {
        return Extend2;
    }

    public void setExtend2(String extend2) {
        Extend2 = extend2;
    }

    public String getExtend3() {
        return Extend3;
    }

    public void setExtend3(String extend3) {
        Extend3 = extend3;
    }

    public String getExtend4() {
        return Extend4;
    }

    public void setExtend4(String extend4) {
        Extend4 = extend4;
    }

    public String getExtend5() {
        return Extend5;
    }

    public void setExtend5(String extend5) {
        Extend5 = extend5;
    }
}
