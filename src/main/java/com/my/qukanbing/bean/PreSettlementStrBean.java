/*
 * Carries the same pre-settlement result as PreSettlementBean, but with every amount as a String,
 * and converts itself into that numeric bean. toTargetData copies the code and message unchanged
 * and parses each amount that is present, so the string form is the input side and the double form
 * is the result.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

/**
 * @description: 预结算数据
 */

public class PreSettlementStrBean implements Serializable{
    /**
     * 检测代码
     * 0			//成功
     * 1			//关联的挂号订单已经被使用|失效
     * 2			//该缴费单已经发起结算或重复提交
     */
    String resultCode;

    /**
     * 检测消息
     */
    String resultMsg;

    /**
     * 总额明细[分]
     */
    String totalMoney;

    /**
     * 乙类自费合计
     */
    String overMoney;

    /**
     * 甲乙类合计
     */
    String payMoney;

    /**
     * 个人支付
     */
    String cashMoney;


    /**
     * Each amount is parsed only when it is non-null; a null one leaves the target at 0.0. Any
     * other text that Double.parseDouble rejects, such as an empty string, throws
     * NumberFormatException, and no bean is returned. No unit change is made: a totalMoney of
     * "1250" becomes 1250.0 in the same unit.
     */
    public PreSettlementBean toTargetData() {
        PreSettlementBean d = new PreSettlementBean();
        d.setResultCode(getResultCode());
        d.setResultMsg(getResultMsg());
        if (getTotalMoney() != null) {
            d.setTotalMoney(Double.parseDouble(getTotalMoney()));
        }
        if (getOverMoney() != null) {
            d.setOverMoney(Double.parseDouble(getOverMoney()));
        }
        if (getPayMoney() != null) {
            d.setPayMoney(Double.parseDouble(getPayMoney()));
        }
        if (getCashMoney() != null) {
            d.setCashMoney(Double.parseDouble(getCashMoney()));
        }
        return d;
    }


    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getOverMoney() {
        return overMoney;
    }

    public void setOverMoney(String overMoney) {
        this.overMoney = overMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }
}
