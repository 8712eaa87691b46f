/*
 * Holds one person's medical-insurance card binding details as plain mutable state: card type,
 * bound accounts, budget type, visit pattern, photos and payment password. Fields are
 * package-private, and the accessors neither validate nor convert. Unlike SaveProductOrderBean,
 * the class is not Serializable.
 */
package com.my.qukanbing.bean;

public class ShebaokaBean {

    String cardinfo;//卡类型：1、就诊卡，2、医保卡
    String financialAccount;//金融账户（给人脸识别使用，已脱敏）
    /**
     * The yes/no codes are 1 and 2, so the default 0 is neither and shows that no answer was set.
     */
    int financialIsBing;//是否绑定医保的金融账户信息：1、是，2、否

    /**
     * This is an int here, while SaveProductOrderBean stores medicareType as a String, so copying
     * it across needs a conversion.
     */
    int medicareType;//预算类型：0、统筹预算，1、个人预算
    String mobileNo;//（提交的时候为就诊人手机号，但是需要给人脸识别提交验证码，所以需要传devicemobileNo给人脸识别，接口返回为就诊卡手机号）
    String overallArea;//统筹区
    /**
     * The codes run from 1 to 5, so an unset value of 0 falls outside the range.
     */
    int pattern;//就诊模式：1、在职转外地，2、在职转本地，3、异地安置，4、退休转外地，5、退休转本地
    String payPassword;//支付密码,byte[]类型   提交id的时候，这个key不传
    String realPicUrl;  //本人实拍照url
    String userNo;//人员编号
    /**
     * This uses the same 1/2 coding as financialIsBing, so 0 again means unset.
     */
    int visitcardIsBing;//就诊卡是否绑定医保：1、是，2、否
    String visitcardNum;//就诊卡账户（给人脸识别使用，已脱敏）


    String yibaoUrl; // 医保照片url

    public int getVisitcardIsBing() {
        return visitcardIsBing;
    }

    public void setVisitcardIsBing(int visitcardIsBing) {
        this.visitcardIsBing = visitcardIsBing;
    }

    public String getCardinfo() {
        return cardinfo;
    }

    public void setCardinfo(String cardinfo) {
        this.cardinfo = cardinfo;
    }

    public String getFinancialAccount() {
        return financialAccount;
    }

    public void setFinancialAccount(String financialAccount) {
        this.financialAccount = financialAccount;
    }

    public int getFinancialIsBing() {
        return financialIsBing;
    }

    public void setFinancialIsBing(int financialIsBing) {
        this.financialIsBing = financialIsBing;
    }

    public int getMedicareType() {
        return medicareType;
    }

    public void setMedicareType(int medicareType) {
        this.medicareType = medicareType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getOverallArea() {
        return overallArea;
    }

    public void setOverallArea(String overallArea) {
        this.overallArea = overallArea;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getRealPicUrl() {
        return realPicUrl;
    }

    public void setRealPicUrl(String realPicUrl) {
        this.realPicUrl = realPicUrl;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getVisitcardNum() {
        return visitcardNum;
    }

    public void setVisitcardNum(String visitcardNum) {
        this.visitcardNum = visitcardNum;
    }

    public String getYibaoUrl() {
        return yibaoUrl;
    }

    public void setYibaoUrl(String yibaoUrl) {
        this.yibaoUrl = yibaoUrl;
    }
}
