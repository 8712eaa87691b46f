/*
 * Carries one schedule response: a result code and message plus a list of RegDoctorTimesEntity
 * rows. Each row holds ids, a date, a date count, a time-slot code and its display name. Row
 * toString returns that display name, so a component that renders objects through toString shows
 * the slot name. The list starts empty and is replaced, not copied, by the setter.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorTimes implements Serializable{

	private String resultCode;
  private String resultMsg;
  /**
   * Initialized to an empty ArrayList so getRegDoctorTimes does not return null unless
   * setRegDoctorTimes(null) is called.
   */
  private List<RegDoctorTimesEntity> regDoctorTimes=new ArrayList<RegDoctorTimesEntity>();

  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }

  public void setResultMsg(String resultMsg) {
    this.resultMsg = resultMsg;
  }

  public void setRegDoctorTimes(List<RegDoctorTimesEntity> regDoctorTimes) {
    this.regDoctorTimes = regDoctorTimes;
  }

  public String getResultCode() {
    return resultCode;
  }

  public String getResultMsg() {
    return resultMsg;
  }

  public List<RegDoctorTimesEntity> getRegDoctorTimes() {
    return regDoctorTimes;
  }

	/**
	 * Static nested class, so rows can be created and serialized without an outer DoctorTimes
	 * instance.
	 */
	public static class RegDoctorTimesEntity implements Serializable{
		private String departmentorganId;

		private String organdoctorId;

		private String sourceDate;

		private String sourceDateNum;

		private String timestypeNo;

		private String timestypeNoName;
		
		/**
		 * Capitalized field; the accessors expose it as proCode, and setProCode assigns it without
		 * this. because the names differ in case.
		 */
		private String ProCode;

    public void setDepartmentorganId(String departmentorganId) {
			this.departmentorganId = departmentorganId;
		}

		public void setOrgandoctorId(String organdoctorId) {
			this.organdoctorId = organdoctorId;
		}

		public void setSourceDate(String sourceDate) {
			this.sourceDate = sourceDate;
		}

		public void setSourceDateNum(String sourceDateNum) {
			this.sourceDateNum = sourceDateNum;
		}

		public void setTimestypeNo(String timestypeNo) {
			this.timestypeNo = timestypeNo;
		}

		public void setTimestypeNoName(String timestypeNoName) {
			this.timestypeNoName = timestypeNoName;
		}

		public String getDepartmentorganId() {
			return departmentorganId;
		}

		public String getOrgandoctorId() {
			return organdoctorId;
		}

		public String getSourceDate() {
			return sourceDate;
		}

		public String getSourceDateNum() {
			return sourceDateNum;
		}

		public String getTimestypeNo() {
			return timestypeNo;
		}

		public String getTimestypeNoName() {
			return timestypeNoName;
		}
		/**
		 * Returns timestypeNoName unchanged, which is null until setTimestypeNoName is called.
		 */
		@Override
		public String toString() {
			return timestypeNoName;
		}

		public String getProCode() {
			return ProCode;
		}

		public void setProCode(String proCode) {
			ProCode = proCode;
		}

	}

}
