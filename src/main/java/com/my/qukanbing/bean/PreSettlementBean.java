/*
 * Holds a pre-settlement result in numeric form: a result code and message as Strings and four
 * amounts as doubles. PreSettlementStrBean.toTargetData builds instances of it from the same
 * values received as text. A field added here is not filled by that conversion unless toTargetData
 * copies it too.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

// 预结算数据

public class PreSettlementBean implements Serializable {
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
    double totalMoney;

    /**
     * 乙类自费合计
     */
    double overMoney;

    /**
     * 甲乙类合计
     */
    double payMoney;

    /**
     * 个人支付
     */
    double cashMoney;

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

    /**
     * An amount that was never set reads as 0.0. This includes one left null in the string bean
     * before conversion, so a missing amount and a real zero look the same.
     */
    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getOverMoney() {
        return overMoney;
    }

    public void setOverMoney(double overMoney) {
        this.overMoney = overMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(double cashMoney) {
        this.cashMoney = cashMoney;
    }
}
