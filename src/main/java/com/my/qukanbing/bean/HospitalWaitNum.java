/*
 * Holds five String values and one boolean flag behind plain getters and setters, and is
 * Serializable so instances can be written out with Java serialization; nothing is parsed or
 * checked, so a value like waitNum stays exactly the text that was set, including null.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class HospitalWaitNum implements Serializable {
	private String departmentAddress;
	private String departmentNum;
	private String doctorName;
	private String takeNo;
	private String waitNum;
	/**
	 * Starts false, matching the boolean default; only setIsshow changes it.
	 */
	private boolean isshow=false;

	public boolean isshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	public void setDepartmentAddress(String departmentAddress) {
		this.departmentAddress = departmentAddress;
	}

	public void setDepartmentNum(String departmentNum) {
		this.departmentNum = departmentNum;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setTakeNo(String takeNo) {
		this.takeNo = takeNo;
	}

	public void setWaitNum(String waitNum) {
		this.waitNum = waitNum;
	}

	public String getDepartmentAddress() {
		return departmentAddress;
	}

	public String getDepartmentNum() {
		return departmentNum;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getTakeNo() {
		return takeNo;
	}

	public String getWaitNum() {
		return waitNum;
	}

}
