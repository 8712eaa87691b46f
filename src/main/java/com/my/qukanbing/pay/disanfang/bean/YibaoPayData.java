/*
 * Serializable carrier of one payment's order, card, account and appointment details, read by
 * SafecheckBean.TargetData. The four money getters pass the stored double through Utils.isNull and
 * return 0 when it reports true, otherwise the stored value. The other accessors store and return
 * fields unchanged. Several fields are package-private rather than private, so classes in this
 * package can read or write them directly and skip the money getters' fallback.
 */
package com.my.qukanbing.pay.disanfang.bean;

import com.my.qukanbing.util.Utils;

import java.io.Serializable;

public class YibaoPayData implements Serializable {
  private String poNo;//订单号
  private String hiFeeNos;//院内处方单号, 以逗号分隔, 用于查询医院院内处方
  private String merchantNum;//医院商家ID,用于请求翼支付返回参数
  private String userId;
  private String cardId;
  /**
   * Stored as a class name string; nothing here checks that it names a real class.
   */
  private String successCallbackClass;//支付成功后的回调Activity类名
  private String bindFlags;
  private String appId;
  private String medicar;//社保卡号
  private int paytype = 0;//支付类型,微信,支付宝或其他第三方
  /**
   * Starts as the empty string, so getAccNo returns null only if null is set.
   */
  private String accNo = "";//支付卡号
  /**
   * defaultBankcard, ispassword, isOverall and poPayType are package-private ints that read 0
   * until set. As ints they cannot be null, unlike the matching String fields in OrderBean.
   */
  int defaultBankcard = 0;
  int ispassword = 0;
  int isOverall;//是否全额
  /**
   * poState, poType and hpCount are ints that read 0 until set, while OrderBean keeps same-named
   * fields as strings.
   */
  private int poState;//订单状态
  int poPayType;//支付方式
  private int poType;//挂号类型
  private int hpCount;//挂号人数
  /**
   * These are package-private, so same-package code reading totalMoney and the next three fields
   * directly gets the raw double and bypasses the Utils.isNull check in the getters.
   */
  double totalMoney;//合计金额
  double overMoney;//自负金额
  double payMoney;//支付金额
  double cashMoney;//现金支付金额
  private String hospitalName;//医院名称
  private int nosettle;//是否结算 0已结算,1未结算
  private String url;//医保信息接口
  /**
   * cardName and accType start as empty strings rather than null.
   */
  String cardName = "";
  String accType = "";
  private String payPassword;//支付密码
  private int from;//其他页面返回数据来源
  private String biz_content;
  /**
   * name, visitAddress and takeAddress start as null. interrogationType, hospitalId, departmentId,
   * objectId, doctorId and numSourceTime start as the empty string. timestypeNo, declared among
   * them, has no initializer and starts as null.
   */
  private String name;
  private String visitAddress;
  private String takeAddress;
  private String interrogationType = "";//病种
  private String hospitalId = "";
  private String departmentId = "";
  private String objectId = "";
  private String timestypeNo;
  private String doctorId = "";
  private String numSourceTime="";// /< 号源时间
  public String getUserId(){
    return userId;
  }
  public void setUserId(String userId){
    this.userId = userId;
  }
  public String getPayPassword(){
    return payPassword;
  }
  public void setPayPassword(String payPassword){
    this.payPassword = payPassword;
  }
  public String getPoNo(){
    return poNo;
  }
  public void setPoNo(String poNo){
    this.poNo = poNo;
  }
  public String getAccNo(){
    return accNo;
  }
  public void setAccNo(String accNo){
    this.accNo = accNo;
  }
  public String getMerchantNum(){
    return merchantNum;
  }
  public void setMerchantNum(String merchantNum){
    this.merchantNum = merchantNum;
  }
  public String getSuccessCallbackClass(){
    return successCallbackClass;
  }
  public void setSuccessCallbackClass(String successCallbackClass){
    this.successCallbackClass = successCallbackClass;
  }
  public String getCardId(){
    return cardId;
  }
  public void setCardId(String cardId){
    this.cardId = cardId;
  }
  public double getTotalMoney(){
    // Example: after setTotalMoney(12.5) this returns 12.5, or 0 if Utils.isNull reports it. With
    // no setter call the field is already 0, so the result is 0 either way.
    return Utils.isNull(totalMoney)?0:totalMoney;
  }
  public void setTotalMoney(double totalMoney){
    this.totalMoney = totalMoney;
  }
  public double getOverMoney(){
    return Utils.isNull(overMoney)?0:overMoney;
  }
  public void setOverMoney(double overMoney){
    this.overMoney = overMoney;
  }
  public double getPayMoney(){
    return Utils.isNull(payMoney)?0:payMoney;
  }
  public void setPayMoney(double payMoney){
    this.payMoney = payMoney;
  }
  public double getCashMoney(){
    return Utils.isNull(cashMoney)?0:cashMoney;
  }
  public void setCashMoney(double cashMoney){
    this.cashMoney = cashMoney;
  }
  public int getDefaultBankcard(){
    return defaultBankcard;
  }
  public void setDefaultBankcard(int defaultBankcard){
    this.defaultBankcard = defaultBankcard;
  }
  public int getIspassword(){
    return ispassword;
  }
  public void setIspassword(int ispassword){
    this.ispassword = ispassword;
  }
  public int getIsOverall(){
    return isOverall;
  }
  public void setIsOverall(int isOverall){
    this.isOverall = isOverall;
  }
  public int getPoPayType(){
    return poPayType;
  }
  public void setPoPayType(int poPayType){
    this.poPayType = poPayType;
  }
  public String getHospitalId(){
    return hospitalId;
  }
  public void setHospitalId(String hospitalId){
    this.hospitalId = hospitalId;
  }
  public String getDepartmentId(){
    return departmentId;
  }
  public void setDepartmentId(String departmentId){
    this.departmentId = departmentId;
  }
  public String getDoctorId(){
    return doctorId;
  }
  public void setDoctorId(String doctorId){
    this.doctorId = doctorId;
  }
  public String getObjectId(){
    return objectId;
  }
  public void setObjectId(String objectId){
    this.objectId = objectId;
  }
  public int getHpCount(){
    return hpCount;
  }
  public void setHpCount(int hpCount){
    this.hpCount = hpCount;
  }
  public int getPoState(){
    return poState;
  }
  public void setPoState(int poState){
    this.poState = poState;
  }
  public int getPoType(){
    return poType;
  }
  public void setPoType(int poType){
    this.poType = poType;
  }
  public String getNumSourceTime(){
    return numSourceTime;
  }
  public void setNumSourceTime(String numSourceTime){
    this.numSourceTime = numSourceTime;
  }
  public String getInterrogationType(){
    return interrogationType;
  }
  public void setInterrogationType(String interrogationType){
    this.interrogationType = interrogationType;
  }
  public String getTakeAddress(){
    return takeAddress;
  }
  public void setTakeAddress(String takeAddress){
    this.takeAddress = takeAddress;
  }
  public String getVisitAddress(){
    return visitAddress;
  }
  public void setVisitAddress(String visitAddress){
    this.visitAddress = visitAddress;
  }
  public String getTimestypeNo(){
    return timestypeNo;
  }
  public void setTimestypeNo(String timestypeNo){
    this.timestypeNo = timestypeNo;
  }
  public String getName(){
    return name;
  }
  public void setName(String name){
    this.name = name;
  }
  public String getMedicar(){
    return medicar;
  }
  public void setMedicar(String medicar){
    this.medicar = medicar;
  }
  /**
   * bindFlags is a single String here, whereas OrderBean keeps bindFlag as an int.
   */
  public String getBindFlags(){
    return bindFlags;
  }

  public void setBindFlags(String bindFlags){
    this.bindFlags = bindFlags;
  }

  public String getAppId(){
    return appId;
  }
  public void setAppId(String appId){
    this.appId = appId;
  }
  public String getHiFeeNos(){
    return hiFeeNos;
  }
  public void setHiFeeNos(String hiFeeNos){
    this.hiFeeNos = hiFeeNos;
  }
  public String getUrl(){
    return url;
  }
  public void setUrl(String url){
    this.url = url;
  }
  public String getBiz_content(){
    return biz_content;
  }
  public void setBiz_content(String biz_content){
    this.biz_content = biz_content;
  }
  public int getFrom(){//其他页面返回数据来源,普通挂号,无
    return from;
  }
  public void setFrom(int from){//其他页面返回数据来源,普通挂号,无
    this.from = from;
  }
  public String getCardName(){
    return cardName;
  }
  public void setCardName(String cardName){
    this.cardName = cardName;
  }
  public String getAccType(){
    return accType;
  }
  public void setAccType(String accType){
    this.accType = accType;
  }
  /**
   * Returns the int set last, 0 by default; this class does not define which number means which
   * payment channel.
   */
  public int getPaytype(){
    return paytype;
  }
  public void setPaytype(int paytype){
    this.paytype = paytype;
  }
  public String getHospitalName(){
    return hospitalName;
  }
  public void setHospitalName(String hospitalName){
    this.hospitalName = hospitalName;
  }
  /**
   * A plain int with no range check, so values other than the two documented ones are stored as
   * given.
   */
  public int getNosettle(){
    return nosettle;
  }
  public void setNosettle(int nosettle){
    this.nosettle = nosettle;
  }
}
