/*
 * Holds the fields of one order, each with a getter and setter, and implements Serializable for
 * Java serialization. Setters copy their argument straight into the field with no validation,
 * rounding or conversion, and no method derives one field from another. Fields are
 * package-private, so code in this package may read or write them without the accessors. Compared
 * with OrderInfoBeanDisanfang it has no openid, payType, payPattern, buyerAccount, mpoPayState,
 * mpoPayTime or mcallbackState fields, and keeps payTime as a long and printStatus as an int.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class OrderInfoGouyaoBean implements Serializable {

    String feeIds;
    long poCreateTime;
    String cardInfo;
    String orderDescription;
    String poNo;
    /**
     * The money fields are doubles, so results carry binary rounding: three charges of 0.1 summed
     * give 0.30000000000000004.
     */
    double poPayMoney;
    String poPayRecord;
    String indivPayRecord;
    String overallPayRecord;
    double indiMoney;
    double overallMoney;
    double realityMoney;
    /**
     * payStatus, payfalStatus and rollbackStatus are plain ints with no range check; any int can
     * be stored.
     */
    int payStatus;
    /**
     * A long, unlike the String payTime in OrderInfoBeanDisanfang; it reads 0 until set, so 0
     * cannot be told from an unset value.
     */
    long payTime;
    String rollbackNotify;
    String refundReason;
    String mobileNo;
    int payfalStatus;
    int rollbackStatus;
    String overallStatus;
    /**
     * Reads 0 until setHospitalId is called.
     */
    int hospitalId;
    /**
     * bendiOrderNo and poNo are independent Strings; setting one never changes the other.
     */
    String bendiOrderNo;
    String realName;
    String consumeType;
    String accType;
    String cardName;
    String appId;
    String orderType;
    String tradeInfo;
    /**
     * An int, where OrderInfoBeanDisanfang uses a String; it reads 0 until set.
     */
    int printStatus;
    String cityCode;
    String accountType;
    String noticeStatus;
    /**
     * Stored as plain text; no format or syntax check is made.
     */
    String noticeUrl;


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public double getPoPayMoney() {
        return poPayMoney;
    }

    /**
     * Stores the double as given, including negative values or NaN; nothing rounds it to a fixed
     * number of decimals.
     */
    public void setPoPayMoney(double poPayMoney) {
        this.poPayMoney = poPayMoney;
    }

    public String getPoPayRecord() {
        return poPayRecord;
    }

    public void setPoPayRecord(String poPayRecord) {
        this.poPayRecord = poPayRecord;
    }

    public String getIndivPayRecord() {
        return indivPayRecord;
    }

    public void setIndivPayRecord(String indivPayRecord) {
        this.indivPayRecord = indivPayRecord;
    }

    public String getOverallPayRecord() {
        return overallPayRecord;
    }

    public void setOverallPayRecord(String overallPayRecord) {
        this.overallPayRecord = overallPayRecord;
    }

    public long getPoCreateTime() {
        return poCreateTime;
    }

    /**
     * Stores the long unchanged; no unit or range is enforced.
     */
    public void setPoCreateTime(long poCreateTime) {
        this.poCreateTime = poCreateTime;
    }

    public double getIndiMoney() {
        return indiMoney;
    }

    public void setIndiMoney(double indiMoney) {
        this.indiMoney = indiMoney;
    }

    public double getOverallMoney() {
        return overallMoney;
    }

    /**
     * Sets overallMoney alone; indiMoney and realityMoney are not adjusted to match.
     */
    public void setOverallMoney(double overallMoney) {
        this.overallMoney = overallMoney;
    }

    public double getRealityMoney() {
        return realityMoney;
    }

    public void setRealityMoney(double realityMoney) {
        this.realityMoney = realityMoney;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Returns the raw long; no unit or time zone is applied here.
     */
    public long getPayTime() {
        return payTime;
    }

    /**
     * Accepts any long, including negatives, unchanged.
     */
    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getRollbackNotify() {
        return rollbackNotify;
    }

    public void setRollbackNotify(String rollbackNotify) {
        this.rollbackNotify = rollbackNotify;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getPayfalStatus() {
        return payfalStatus;
    }

    public void setPayfalStatus(int payfalStatus) {
        this.payfalStatus = payfalStatus;
    }

    public int getRollbackStatus() {
        return rollbackStatus;
    }

    public void setRollbackStatus(int rollbackStatus) {
        this.rollbackStatus = rollbackStatus;
    }

    /**
     * Returns null until set, while the int status fields read 0.
     */
    public String getOverallStatus() {
        return overallStatus;
    }

    public void setOverallStatus(String overallStatus) {
        this.overallStatus = overallStatus;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getFeeIds() {
        return feeIds;
    }

    /**
     * Stored as one String; nothing here splits or parses it.
     */
    public void setFeeIds(String feeIds) {
        this.feeIds = feeIds;
    }

    public String getBendiOrderNo() {
        return bendiOrderNo;
    }

    public void setBendiOrderNo(String bendiOrderNo) {
        this.bendiOrderNo = bendiOrderNo;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Returns the stored int; code moving this value into OrderInfoBeanDisanfang must convert it
     * to a String.
     */
    public int getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    /**
     * Stores the String as given, null included.
     */
    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }
}
