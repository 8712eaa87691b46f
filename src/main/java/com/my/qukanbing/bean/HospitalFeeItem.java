/*
 * Holds one line of a hospital fee as a serializable record: the line's name, unit price,
 * quantity, unit, line total and standard, linked to its parent fee by both feeId and a
 * HospitalFee reference. The full constructor fills the descriptive fields but leaves feeItemId
 * and hospitalFee null. Only accessors follow, so the line total is never computed from price and
 * quantity.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class HospitalFeeItem implements Serializable{
	private Integer feeItemId;
	/**
	 * Parent object held alongside feeId; setting one does not update the other.
	 */
	private HospitalFee hospitalFee;
	private Integer feeId;
	private String feeItemName;
	private Double feeItemAmount;
	private Integer feeItemNum;
	private String feeItemUnit;
	/**
	 * Stored as given, not derived: an amount of 2.5 with a quantity of 4 does not set this to
	 * 10.0.
	 */
	private Double feeItemAllAmount;
	private String feeItemStandard;
	public HospitalFeeItem() {
	}
	/**
	 * Leaves feeItemId and hospitalFee null; set them afterwards if they are needed.
	 */
	public HospitalFeeItem(Integer feeId, String feeItemName, Double feeItemAmount, Integer feeItemNum, String feeItemUnit,
			Double feeItemAllAmount, String feeItemStandard) {
		this.feeId = feeId;
		this.feeItemName = feeItemName;
		this.feeItemAmount = feeItemAmount;
		this.feeItemNum = feeItemNum;
		this.feeItemUnit = feeItemUnit;
		this.feeItemAllAmount = feeItemAllAmount;
		this.feeItemStandard = feeItemStandard;
	}
	public Integer getFeeItemId() {
		return feeItemId;
	}
	public void setFeeItemId(Integer feeItemId) {
		this.feeItemId = feeItemId;
	}
	public Integer getFeeId() {
		return feeId;
	}
	public void setFeeId(Integer feeId) {
		this.feeId = feeId;
	}
	public String getFeeItemName() {
		return feeItemName;
	}
	public void setFeeItemName(String feeItemName) {
		this.feeItemName = feeItemName;
	}
	public Double getFeeItemAmount() {
		return feeItemAmount;
	}
	/**
	 * Takes a primitive double while the field and getter are Double, so this setter cannot store
	 * null; only the constructor can leave the amount null.
	 */
	public void setFeeItemAmount(double feeItemAmount) {
		this.feeItemAmount = feeItemAmount;
	}
	public Integer getFeeItemNum() {
		return feeItemNum;
	}
	public void setFeeItemNum(Integer feeItemNum) {
		this.feeItemNum = feeItemNum;
	}
	public String getFeeItemUnit() {
		return feeItemUnit;
	}
	public void setFeeItemUnit(String feeItemUnit) {
		this.feeItemUnit = feeItemUnit;
	}
	public Double getFeeItemAllAmount() {
		return feeItemAllAmount;
	}
	/**
	 * Also takes a primitive double, so after this call getFeeItemAllAmount never returns null.
	 */
	public void setFeeItemAllAmount(double feeItemAllAmount) {
		this.feeItemAllAmount = feeItemAllAmount;
	}
	public HospitalFee getHospitalFee() {
		return hospitalFee;
	}
	public void setHospitalFee(HospitalFee hospitalFee) {
		this.hospitalFee = hospitalFee;
	}
	public String getFeeItemStandard() {
		return feeItemStandard;
	}
	public void setFeeItemStandard(String feeItemStandard) {
		this.feeItemStandard = feeItemStandard;
	}
	
}
