/*
 * Holds one registration order summary as a serializable record of patient, doctor, hospital,
 * time-slot and fee fields. Dates are longs and states are ints, so unset values read as 0 rather
 * than null. Fields are declared between accessors, which Java allows because field order does not
 * affect methods. All methods are plain getters and setters with no checks or conversions.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class GHOrderInfo implements Serializable {

    /**
     * Numeric long, not formatted text; any conversion to a readable date is left to the caller.
     */
    private long createTime;
    /**
     * Primitive int, so an unset state reads as 0 and cannot be told apart from a real state 0.
     */
    private int appoinstate;
    private String cityCode;
    private long sourceDate;
    private String departmentName;
    /**
     * Binary double, so sums are not exact: 0.1 + 0.2 gives 0.30000000000000004; round or format
     * before showing a fee.
     */
    private double regFee;
    private String patientName;
    private String accessUrl;
    private String reservation;
    /**
     * Held as an int while timestypeNo is a String; the two are stored independently and nothing
     * keeps them consistent.
     */
    private int sourceTimeType;
    private String hospitalName;
    private String patientNo;
    private String doctorName;
    private String timestypeNo;

    /**
     * Display text stored apart from timestypeNo; setting one does not update the other.
     */
    private String timestypeNoName;

    public String getTimestypeNoName() {
        return timestypeNoName;
    }

    public void setTimestypeNoName(String timestypeNoName) {
        this.timestypeNoName = timestypeNoName;
    }

    /**
     * Kept as a String id; this class holds no RegisterRecordBean object itself.
     */
    private String registerRecordId;

    private String mobileNo;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAppoinstate() {
        return appoinstate;
    }

    public void setAppoinstate(int appoinstate) {
        this.appoinstate = appoinstate;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(long sourceDate) {
        this.sourceDate = sourceDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public double getRegFee() {
        return regFee;
    }

    public void setRegFee(double regFee) {
        this.regFee = regFee;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    public int getSourceTimeType() {
        return sourceTimeType;
    }

    public void setSourceTimeType(int sourceTimeType) {
        this.sourceTimeType = sourceTimeType;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getTimestypeNo() {
        return timestypeNo;
    }

    public void setTimestypeNo(String timestypeNo) {
        this.timestypeNo = timestypeNo;
    }

    public String getRegisterRecordId() {
        return registerRecordId;
    }

    public void setRegisterRecordId(String registerRecordId) {
        this.registerRecordId = registerRecordId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
