/*
 * Describes one month's insurance contribution, with the month, insurance type, unit and personal
 * shares, back payment, insuring unit and contribution base all kept as Strings exactly as set. A
 * separate boolean flag, false by default, is carried alongside the data and changed only through
 * its setter.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class Payment implements Serializable{

    private String yearMonth;//月份
    private String insuranceType;//险种
    /**
     * Money and base values are Strings, so no rounding or arithmetic happens here; a caller must
     * parse them first.
     */
    private String unitPay; //单位缴费
    private String personalPay; //个人缴费
    private String addMoney; //补缴，补扣金额
    private String insuredUnit; //参保单位
    private String cardinality; //缴费基数
    /**
     * Every new instance starts with this flag false. Java serialization carries it with the data,
     * and nothing else in the class reads it.
     */
    private boolean isshow=false ;

    public boolean isshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getUnitPay() {
        return unitPay;
    }

    public void setUnitPay(String unitPay) {
        this.unitPay = unitPay;
    }

    public String getPersonalPay() {
        return personalPay;
    }

    public void setPersonalPay(String personalPay) {
        this.personalPay = personalPay;
    }

    public String getAddMoney() {
        return addMoney;
    }

    public void setAddMoney(String addMoney) {
        this.addMoney = addMoney;
    }

    public String getInsuredUnit() {
        return insuredUnit;
    }

    public void setInsuredUnit(String insuredUnit) {
        this.insuredUnit = insuredUnit;
    }

    public String getCardinality() {
        return cardinality;
    }

    public void setCardinality(String cardinality) {
        this.cardinality = cardinality;
    }

}
