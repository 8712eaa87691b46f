/*
 * Holds payment amounts and order details copied from a YibaoPayData, plus five boolean flags and
 * a url and msg. TargetData() copies eight values out of payModel into this bean's own fields, so
 * those fields match payModel only as of the last call. Replacing payModel with setPayModel, or
 * changing it afterwards, leaves them stale until TargetData runs again.
 */
package com.my.qukanbing.pay.disanfang.bean;

import java.io.Serializable;

public class SafecheckBean implements Serializable {
  private double overMoney;//自负金额
  private double totalMoney;//合计金额
  private double payMoney;//支付金额
  private double cashMoney;//现金支付金额
  private String hiFeeNos;
  private String poNo;//订单号
  private String merchantName;//医院名称
  private int nosettle;
  private String url;//医保跳转url,微信和支付宝直接报错，不需要跳转
  private String msg;//微信和支付宝直接报错的msg
  /**
   * All five flags start false and change only through their setters.
   */
  private boolean S001;//已选择支付通道
  private boolean S002;//选择医保卡
  private boolean S003;//province支持
  private boolean S004;//医院支持
  private boolean S005;//已完成支付
  /**
   * Starts as a fresh YibaoPayData, so TargetData works before any setPayModel call and copies its
   * defaults: zero amounts and a null order number. After setPayModel(null), TargetData would
   * throw a NullPointerException.
   */
  private YibaoPayData payModel = new YibaoPayData();
  /**
   * The amounts come through YibaoPayData's getters, which fall back to 0, and hospitalName is
   * stored as merchantName. url and msg are not copied and must be set separately.
   */
  public void TargetData(){
    poNo = payModel.getPoNo();
    hiFeeNos = payModel.getHiFeeNos();
    totalMoney = payModel.getTotalMoney();
    overMoney = payModel.getOverMoney();
    payMoney = payModel.getPayMoney();
    cashMoney = payModel.getCashMoney();
    merchantName = payModel.getHospitalName();
    nosettle = payModel.getNosettle();
  }
  public boolean isS001(){
    return S001;
  }
  public void setS001(boolean s001){
    S001 = s001;
  }
  public boolean isS002(){
    return S002;
  }
  public void setS002(boolean s002){
    S002 = s002;
  }
  public boolean isS003(){
    return S003;
  }
  public void setS003(boolean s003){
    S003 = s003;
  }
  public boolean isS004(){
    return S004;
  }
  public void setS004(boolean s004){
    S004 = s004;
  }
  public boolean isS005(){
    return S005;
  }
  public void setS005(boolean s005){
    S005 = s005;
  }
  public YibaoPayData getPayModel(){
    return payModel;
  }
  public void setPayModel(YibaoPayData payModel){
    this.payModel = payModel;
  }
  public String getMsg(){
    return msg;
  }
  public void setMsg(String msg){
    this.msg = msg;
  }
  public String getUrl(){
    return url;
  }
  public void setUrl(String url){
    this.url = url;
  }
  public double getTotalMoney(){
    return totalMoney;
  }
  public void setTotalMoney(double totalMoney){
    this.totalMoney = totalMoney;
  }
  public double getOverMoney(){
    return overMoney;
  }
  public void setOverMoney(double overMoney){
    this.overMoney = overMoney;
  }
  public double getPayMoney(){
    return payMoney;
  }
  public void setPayMoney(double payMoney){
    this.payMoney = payMoney;
  }
  public double getCashMoney(){
    return cashMoney;
  }
  public void setCashMoney(double cashMoney){
    this.cashMoney = cashMoney;
  }
  public String getHiFeeNos(){
    return hiFeeNos;
  }
  public void setHiFeeNos(String hiFeeNos){
    this.hiFeeNos = hiFeeNos;
  }
  public String getPoNo(){
    return poNo;
  }
  public void setPoNo(String poNo){
    this.poNo = poNo;
  }
  public String getMerchantName(){
    return merchantName;
  }
  public void setMerchantName(String merchantName){
    this.merchantName = merchantName;
  }
  public int getNosettle(){
    return nosettle;
  }
  public void setNosettle(int nosettle){
    this.nosettle = nosettle;
  }
}
