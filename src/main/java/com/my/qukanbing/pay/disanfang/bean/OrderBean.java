/*
 * Carries one order's display and payment details between screens as a Serializable set of
 * accessors, with no logic beyond storing values. Most text fields start as the empty string, so
 * their getters return "" until a caller sets them, while fields declared without an initializer
 * start as null. Apart from bindFlag, periodStatus, isSameday and from, every field is a String,
 * including amounts, counts and yes/no flags.
 */
package com.my.qukanbing.pay.disanfang.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
	//病种
    private String interrogationType = "";
	/**
	 * These defaults are the empty string, so a caller testing them for null never sees null
	 * unless a setter was given null.
	 */
	private String numSourceTime = "";// /< 号源时间
	private String people = "";
	private String userId = "";
	private String doctorId = "";
	private String hospitalId = "";
	
	private String age = "";
	private String hospital = "";
	private String room = "";
	private String name = "";// /< 姓名
	private String time = "";// /< 时间
	private String type = "";// /< 类型
	/**
	 * money is text, so arithmetic needs parsing first, and the empty default makes
	 * Double.parseDouble throw a NumberFormatException.
	 */
	private String money = "";// /< 金额
	/**
	 * Both are declared in one statement with no initializer, so both start as null, unlike the
	 * fields above.
	 */
	private String timestypeNo,timestypeNoName;
	
	/**
	 * An int, so it reads 0 until set and cannot be null, unlike the string fields around it.
	 */
	private  int bindFlag =0;
	private  String orderDescription;
	/**
	 * hpCount, poState, poPayType and poType are Strings here, while YibaoPayData keeps fields of
	 * the same names as int, so copying between the two beans needs a conversion.
	 */
	private String hpCount = "";
	private String departmentId = "";
	private String poState = "";
	private String poPayType = "";
	private String poUsed = "";
	private String poType = "";
	private String objectId = "";
	private String takeAddress;
	private String visitAddress;
	/**
	 * overMoney through isOverall have no initializer and stay null until set; payConfig holds the
	 * bank list as a single string, not a parsed list.
	 */
	private String overMoney;//自负金额
	private String payConfig;//支持的银行列表
	private String isUnionpay;//是否是云闪付	
	private String poAllPrice = "";
	private String isOpenAlipay; //是否支持支付宝支付
	private String payScene; //支付场景
	/**
	 * payMoney and cashMoney are separate strings; nothing here keeps them consistent with money
	 * or poAllPrice.
	 */
	private String payMoney;//支付金额
	private String cashMoney;//现金支付金额
	private String isOverall;//是否全额
	
	/**
	 * The accessors come before the orderid field, which is declared further down and starts as
	 * null.
	 */
	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	private String orderid;

	public String getPayScene() {
		return payScene;
	}

	public void setPayScene(String payScene) {
		this.payScene = payScene;
	}

	public String getPayConfig() {
		return payConfig;
	}

	public void setPayConfig(String payConfig) {
		this.payConfig = payConfig;
	}

	public String getIsUnionpay() {
		return isUnionpay;
	}

	public void setIsUnionpay(String isUnionpay) {
		this.isUnionpay = isUnionpay;
	}

	public int getBindFlag() {
		return bindFlag;
	}

	public void setBindFlag(int bindFlag) {
		this.bindFlag = bindFlag;
	}

	public String getOverMoney() {
		return overMoney;
	}

	public void setOverMoney(String overMoney) {
		this.overMoney = overMoney;
	}

	public String getOrderDescription() {
		return orderDescription;
	}

	public void setOrderDescription(String orderDescription) {
		this.orderDescription = orderDescription;
	}

	public String getTakeAddress() {
		return takeAddress;
	}

	public void setTakeAddress(String takeAddress) {
		this.takeAddress = takeAddress;
	}

	public String getVisitAddress() {
		return visitAddress;
	}

	public void setVisitAddress(String visitAddress) {
		this.visitAddress = visitAddress;
	}
	 
	public String getNumSourceTime() {
		return numSourceTime;
	}

	public void setNumSourceTime(String numSourceTime) {
		this.numSourceTime = numSourceTime;
	}

	public String getInterrogationType() {
		return interrogationType;
	}

	public void setInterrogationType(String interrogationType) {
		this.interrogationType = interrogationType;
	}

 
	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHpCount() {
		return hpCount;
	}

	public void setHpCount(String hpCount) {
		this.hpCount = hpCount;
	}

	public String getPoAllPrice() {
		return poAllPrice;
	}

	public void setPoAllPrice(String poAllPrice) {
		this.poAllPrice = poAllPrice;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getPoState() {
		return poState;
	}

	public void setPoState(String poState) {
		this.poState = poState;
	}

	public String getPoPayType() {
		return poPayType;
	}

	public void setPoPayType(String poPayType) {
		this.poPayType = poPayType;
	}

	public String getPoUsed() {
		return poUsed;
	}

	public void setPoUsed(String poUsed) {
		this.poUsed = poUsed;
	}

	public String getPoType() {
		return poType;
	}

	public void setPoType(String poType) {
		this.poType = poType;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
	
	public String getTimestypeNo() {
		return timestypeNo;
	}

	public void setTimestypeNo(String timestypeNo) {
		this.timestypeNo = timestypeNo;
	}

	public String getTimestypeNoName() {
		return timestypeNoName;
	}

	public void setTimestypeNoName(String timestypeNoName) {
		this.timestypeNoName = timestypeNoName;
	}

	public String getIsOpenAlipay() {
		return isOpenAlipay;
	}

	public void setIsOpenAlipay(String isOpenAlipay) {
		this.isOpenAlipay = isOpenAlipay;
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

	public String getIsOverall() {
		return isOverall;
	}

	public void setIsOverall(String isOverall) {
		this.isOverall = isOverall;
	}

	/**
	 * A boxed Integer, so it is null until set, and unboxing it into an int before then throws a
	 * NullPointerException.
	 */
	private Integer periodStatus;

	public Integer getPeriodStatus() {
		return periodStatus;
	}

	public void setPeriodStatus(Integer periodStatus) {
		this.periodStatus = periodStatus;
	}


	//判断是否是当天可用挂号费
	private  Boolean isSameday = false;


	/**
	 * getIsSameday/setIsSameday and getSameday/setSameday read and write the same isSameday field,
	 * so each pair sees the other's changes. The field starts as false, but either setter can
	 * store null.
	 */
	public Boolean getIsSameday() {
		return isSameday;
	}

	public void setIsSameday(Boolean isSameday) {
		this.isSameday = isSameday;
	}

	public Boolean getSameday() {
		return isSameday;
	}

	public void setSameday(Boolean sameday) {
		isSameday = sameday;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	private String payTime;
	//第三方支付集成给的obj
 	private String biz_content;
 	private String url;
 	/**
 	 * An int that reads 0 until set, which matches none of the listed sources.
 	 */
 	private int from;//其他页面返回数据来源,普通挂号,无,就诊卡充值
	//					1       2   3

	public String getBiz_content() {
		return biz_content;
	}

	public void setBiz_content(String biz_content) {
		this.biz_content = biz_content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}
}
