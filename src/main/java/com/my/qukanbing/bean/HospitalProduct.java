/*
 * Holds one hospital product or service offer as a serializable record with name, texts, picture,
 * list and discount prices, unit, state, type and validity dates. It links to its hospital both by
 * hospitalId and by a Hospital reference, and nothing keeps the two in step. The full constructor
 * leaves hpId, hospital and kindReminder null. All other methods are plain getters and setters
 * with no checks.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class HospitalProduct implements Serializable{
	private Integer hpId;
	private Hospital hospital;
	/**
	 * Id kept separately from the hospital field above; setHospital does not change it and
	 * setHospitalId does not change the object.
	 */
	private Integer hospitalId;
	private String hpName;
	private String hpAbstract;
	private String hpDesc;
	private String hqPic;
	/**
	 * Both prices are nullable Floats, and nothing requires the discount price to be at or below
	 * the list price.
	 */
	private Float hpPrice;
	private Float hpDisPrice;
	private String hqUnit;
	/**
	 * Dates are plain Strings with no parsing or format checks.
	 */
	private String effectDate;
	private String validityDate;
	/**
	 * Boxed Short, so a call such as setHqState(1) does not compile; the argument needs a cast, as
	 * in setHqState((short) 1).
	 */
	private Short hqState;
	private Integer hqType;
	private String kindReminder;
	/**
	 * Leaves every field null.
	 */
	public HospitalProduct(){}
	/**
	 * Its parameter order differs from the field order: hqState and hqType come before effectDate
	 * and validityDate. Because both dates are Strings, swapping them still compiles and silently
	 * stores them in each other's fields.
	 */
	public HospitalProduct(Integer hospitalId, String hpName, String hpAbstract, String hpDesc, String hqPic,
			Float hpPrice, Float hpDisPrice, String hqUnit, Short hqState, Integer hqType,
			String effectDate,String validityDate) {
		this.hospitalId = hospitalId;
		this.hpName = hpName;
		this.hpAbstract = hpAbstract;
		this.hpDesc = hpDesc;
		this.hqPic = hqPic;
		this.hpPrice = hpPrice;
		this.hpDisPrice = hpDisPrice;
		this.hqUnit = hqUnit;
		this.hqState = hqState;
		this.hqType = hqType;
		this.effectDate = effectDate;
		this.validityDate = validityDate;
	}
	public String getKindReminder() {
		return kindReminder;
	}
	public void setKindReminder(String kindReminder) {
		this.kindReminder = kindReminder;
	}
	public Integer getHpId() {
		return hpId;
	}
	public void setHpId(Integer hpId) {
		this.hpId = hpId;
	}
	public Integer getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(Integer hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getHpName() {
		return hpName;
	}
	public void setHpName(String hpName) {
		this.hpName = hpName;
	}
	public String getHpAbstract() {
		return hpAbstract;
	}
	public void setHpAbstract(String hpAbstract) {
		this.hpAbstract = hpAbstract;
	}
	public String getHpDesc() {
		return hpDesc;
	}
	public void setHpDesc(String hpDesc) {
		this.hpDesc = hpDesc;
	}
	public String getHqPic() {
		return hqPic;
	}
	public void setHqPic(String hqPic) {
		this.hqPic = hqPic;
	}
	public Float getHpPrice() {
		return hpPrice;
	}
	public void setHpPrice(Float hpPrice) {
		this.hpPrice = hpPrice;
	}
	
	public Float getHpDisPrice() {
		return hpDisPrice;
	}
	public void setHpDisPrice(Float hpDisPrice) {
		this.hpDisPrice = hpDisPrice;
	}
	public String getHqUnit() {
		return hqUnit;
	}
	public void setHqUnit(String hqUnit) {
		this.hqUnit = hqUnit;
	}
	public Short getHqState() {
		return hqState;
	}
	public void setHqState(Short hqState) {
		this.hqState = hqState;
	}
	public Integer getHqType() {
		return hqType;
	}
	public void setHqType(Integer hqType) {
		this.hqType = hqType;
	}
	public Hospital getHospital() {
		return hospital;
	}
	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}
	public String getEffectDate() {
		return effectDate;
	}
	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}
	public String getValidityDate() {
		return validityDate;
	}
	public void setValidityDate(String validityDate) {
		this.validityDate = validityDate;
	}
	
}
