/*
 * Holds one medical-insurance settlement record: identifiers, dates, hospital and diagnosis text,
 * several money amounts stored as Strings, and a float total. Only getters and setters exist, so
 * totalMoney is not computed from the component amounts and nothing checks that they add up.
 * Amount strings must be parsed by the caller before any arithmetic, and a null string passed to
 * Double.parseDouble throws NullPointerException.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class DoctorRecords implements Serializable {

	/**
	 * Capitalized field name; its accessors are getSerialNumber and setSerialNumber, so frameworks
	 * that work through accessors see a property named serialNumber.
	 */
	private String SerialNumber; // 	流水号
	/**
	 * The money fields are Strings, so "10.50" + "2" concatenates to "10.502" instead of adding;
	 * parse before summing.
	 */
	private String beforeMoney;// 	《企业》自付金额
	private String basicOverallMoney; //《企业》基本统筹金额
	private String largeOverallMoney; //《企业》大额统筹金额
	private String civilSubsidyMoney; //《企业》民政补助金额
	private String medicalMoney; //《企业》医院负担金额
	private String cashMoney; //《企业》现金支付金额
	private String civilServantsMoney; //《公务员》自付金额
	private String cashOverallMoney; //《公务员》现金统筹金额
	private String settleDate; //结算时间
	private String medicalInsNo;  //医保编号
	private String medicalInsName; //医保名称
	/**
	 * Stored as a String, so test it with equals("0") or equals("1"), not ==.
	 */
	private String medicalType; //医保类型：0 企业，1 公务员
	private String settlementNo; //结算号码
	private String hospitalName; //医院名称
	private String dischargeName; //出院诊断
	/**
	 * Primitive float that defaults to 0.0f and cannot be null; float holds about seven
	 * significant digits, and (double) 0.1f becomes 0.10000000149011612, so round before display.
	 */
	private float totalMoney; //结算总金额

	public String getSettleDate() {
		return settleDate;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public String getMedicalInsNo() {
		return medicalInsNo;
	}

	public void setMedicalInsNo(String medicalInsNo) {
		this.medicalInsNo = medicalInsNo;
	}

	public String getMedicalInsName() {
		return medicalInsName;
	}

	public void setMedicalInsName(String medicalInsName) {
		this.medicalInsName = medicalInsName;
	}

	public String getMedicalType() {
		return medicalType;
	}

	public void setMedicalType(String medicalType) {
		this.medicalType = medicalType;
	}

	public String getSettlementNo() {
		return settlementNo;
	}

	public void setSettlementNo(String settlementNo) {
		this.settlementNo = settlementNo;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDischargeName() {
		return dischargeName;
	}

	public void setDischargeName(String dischargeName) {
		this.dischargeName = dischargeName;
	}

	public float getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(float totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this.
	 * qualifier.
	 */
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public String getBeforeMoney() {
		return beforeMoney;
	}

	public void setBeforeMoney(String beforeMoney) {
		this.beforeMoney = beforeMoney;
	}

	public String getBasicOverallMoney() {
		return basicOverallMoney;
	}

	public void setBasicOverallMoney(String basicOverallMoney) {
		this.basicOverallMoney = basicOverallMoney;
	}

	public String getLargeOverallMoney() {
		return largeOverallMoney;
	}

	public void setLargeOverallMoney(String largeOverallMoney) {
		this.largeOverallMoney = largeOverallMoney;
	}

	public String getCivilSubsidyMoney() {
		return civilSubsidyMoney;
	}

	public void setCivilSubsidyMoney(String civilSubsidyMoney) {
		this.civilSubsidyMoney = civilSubsidyMoney;
	}

	public String getMedicalMoney() {
		return medicalMoney;
	}

	public void setMedicalMoney(String medicalMoney) {
		this.medicalMoney = medicalMoney;
	}

	public String getCashMoney() {
		return cashMoney;
	}

	public void setCashMoney(String cashMoney) {
		this.cashMoney = cashMoney;
	}

	public String getCivilServantsMoney() {
		return civilServantsMoney;
	}

	public void setCivilServantsMoney(String civilServantsMoney) {
		this.civilServantsMoney = civilServantsMoney;
	}

	public String getCashOverallMoney() {
		return cashOverallMoney;
	}

	public void setCashOverallMoney(String cashOverallMoney) {
		this.cashOverallMoney = cashOverallMoney;
	}
}
