/*
 * Holds one payment record as plain text, covering identifiers, amounts, statuses, a pay time
 * string and merchant details. Every value, amounts and counts included, is a String that the
 * setters store unchanged, so parsing and formatting are left to whoever reads it. It implements
 * Serializable and all its fields are Strings, so an instance can go through Java serialization
 * whole.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

/**
 * Fields have package access, so other classes in this package can read or write them without the
 * accessors. The setters add no checks, so null or any text is kept as given.
 */
public class PayRecoder implements Serializable {

    String cardName;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * A count kept as a String: nothing converts or checks it, so a caller that needs a number
     * must parse it and handle null or non-numeric text.
     */
    String size;//总清单数量

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    String ao_id;
    String app_id;

    public String getAo_id() {
        return ao_id;
    }

    public void setAo_id(String ao_id) {
        this.ao_id = ao_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getBendiOrderNo() {
        return bendiOrderNo;
    }

    public void setBendiOrderNo(String bendiOrderNo) {
        this.bendiOrderNo = bendiOrderNo;
    }

    public String getHosiId() {
        return hosiId;
    }

    public void setHosiId(String hosiId) {
        this.hosiId = hosiId;
    }

    public String getIndiMoney() {
        return indiMoney;
    }

    public void setIndiMoney(String indiMoney) {
        this.indiMoney = indiMoney;
    }

    public String getOverallMoney() {
        return overallMoney;
    }

    public void setOverallMoney(String overallMoney) {
        this.overallMoney = overallMoney;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public void setPayTimeStr(String payTimeStr) {
        this.payTimeStr = payTimeStr;
    }

    public String getPayfalStatus() {
        return payfalStatus;
    }

    public void setPayfalStatus(String payfalStatus) {
        this.payfalStatus = payfalStatus;
    }

    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public String getPoPayMoney() {
        return poPayMoney;
    }

    public void setPoPayMoney(String poPayMoney) {
        this.poPayMoney = poPayMoney;
    }

    public String getRealityMoney() {
        return realityMoney;
    }

    public void setRealityMoney(String realityMoney) {
        this.realityMoney = realityMoney;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The amount fields here, such as indiMoney, overallMoney, poPayMoney and realityMoney, are
     * text too. Nothing in this class relates them to one another, so any sum or difference must
     * be computed and checked by the caller after parsing.
     */
    String bendiOrderNo;
    String hosiId;
    String indiMoney;
    String overallMoney;
    String payStatus;
    String payTimeStr;
    String payfalStatus;
    String poNo;
    String poPayMoney;
    String realityMoney;
    String user_id;

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    String orderDescription;

    String merchantName;


}
