/*
 * Groups the fields of one order record, each with a getter and setter, and implements
 * Serializable for Java serialization. Fields have no access modifier, so other classes in this
 * package can read and assign them directly without going through the setters, and nothing here
 * validates or converts values. Several similarly named fields are separate and unsynchronized:
 * poState, poStatus and orderStatus, callbackState and mcallbackState, poPayTime and mpoPayTime
 * each hold their own value, and setting one never touches another. No serialVersionUID is
 * declared, so the JVM computes one from the class structure and any field change breaks reading
 * older serialized copies.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {

    String orderStatus;


    String poNo;
    long poCreateTime;
    /**
     * Typed String here but int in callbackState, so copying one into the other needs an explicit
     * parse or conversion by the caller.
     */
    String mcallbackState;
    int mpoPayState;
    /**
     * Like poPayTime, this is a String with no format enforced, whereas poCreateTime is held as a
     * long.
     */
    String mpoPayTime;
    String objectId;
    String patientName;
    int poState;

    String accessUrl;
    int hospitalId;
    String cityCode;



    int poStatus;
    String poPayTime;
    int callbackState;
    String poPayType;
    String poPayRecord;
    /**
     * poPayMoney, medicareMoney and overallMoney are Strings that are never parsed here, so
     * arithmetic on them needs a conversion first, and a malformed or null value only fails at
     * that later parse.
     */
    String poPayMoney;
    String payPattern;
    /**
     * A float, so decimal amounts are stored as the nearest binary value: 0.1f widened to double
     * reads 0.10000000149011612.
     */
    float poAllPrice;
    String mobileNo;
    String medicareMoney;
    String medicareRecord;
    String hospitalName;
    String overallMoney;



    /**
     * poType and processState are ints that read 0 when never set, so an unset value cannot be
     * told apart from an explicit 0.
     */
    int poType;
    int processState;

    public String getPoPayTime() {
        return poPayTime;
    }

    public void setPoPayTime(String poPayTime) {
        this.poPayTime = poPayTime;
    }

    public String getOverallMoney() {
        return overallMoney;
    }

    public void setOverallMoney(String overallMoney) {
        this.overallMoney = overallMoney;
    }

    public float getPoAllPrice() {
        return poAllPrice;
    }

    public void setPoAllPrice(float poAllPrice) {
        this.poAllPrice = poAllPrice;
    }

    public int getCallbackState() {
        return callbackState;
    }

    public void setCallbackState(int callbackState) {
        this.callbackState = callbackState;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getPoState() {
        return poState;
    }

    public void setPoState(int poState) {
        this.poState = poState;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Returns the raw long as stored; no unit or time zone is applied here.
     */
    public long getPoCreateTime() {
        return poCreateTime;
    }

    public void setPoCreateTime(long poCreateTime) {
        this.poCreateTime = poCreateTime;
    }

    public String getMcallbackState() {
        return mcallbackState;
    }

    public void setMcallbackState(String mcallbackState) {
        this.mcallbackState = mcallbackState;
    }

    public int getMpoPayState() {
        return mpoPayState;
    }

    public void setMpoPayState(int mpoPayState) {
        this.mpoPayState = mpoPayState;
    }

    public int getPoStatus() {
        return poStatus;
    }

    public void setPoStatus(int poStatus) {
        this.poStatus = poStatus;
    }

    public int getPoType() {
        return poType;
    }

    public void setPoType(int poType) {
        this.poType = poType;
    }

    public int getProcessState() {
        return processState;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public String getMpoPayTime() {
        return mpoPayTime;
    }

    public void setMpoPayTime(String mpoPayTime) {
        this.mpoPayTime = mpoPayTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPoPayRecord() {
        return poPayRecord;
    }

    public void setPoPayRecord(String poPayRecord) {
        this.poPayRecord = poPayRecord;
    }

    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public String getPoPayType() {
        return poPayType;
    }

    public void setPoPayType(String poPayType) {
        this.poPayType = poPayType;
    }

    public String getMedicareRecord() {
        return medicareRecord;
    }

    public void setMedicareRecord(String medicareRecord) {
        this.medicareRecord = medicareRecord;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getPoPayMoney() {
        return poPayMoney;
    }

    public void setPoPayMoney(String poPayMoney) {
        this.poPayMoney = poPayMoney;
    }

    public String getPayPattern() {
        return payPattern;
    }

    public void setPayPattern(String payPattern) {
        this.payPattern = payPattern;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMedicareMoney() {
        return medicareMoney;
    }

    public void setMedicareMoney(String medicareMoney) {
        this.medicareMoney = medicareMoney;
    }

}
