/*
 * Holds one bookable number source as plain mutable state: department, doctor, date and time slot,
 * addresses and consultation fee. Fields are package-private and the accessors are unchecked. The
 * class implements Serializable without an explicit serialVersionUID, so changing its fields
 * changes the derived identifier. sourceDate and sourceTimeType are Strings here, where
 * RegisterRecordBean keeps numbers, so copying between the two beans needs conversion.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class TaketheNoBean implements Serializable {
    /**
     * A fee that was never set reads 0.0, which cannot be told apart from a free consultation.
     */
    double consultationFee;//       double值
    String departmentName;
    String departmentorganId;
    int istake;
    String organdoctorId;
    String organdoctorName;
    /**
     * As text, this can be null or malformed, so turning it into RegisterRecordBean's long
     * sourceDate can fail and needs handling.
     */
    String sourceDate;
    String sourceMark;
    String sourceTimeType;
    String takeAddress;
    String timestypeNo;
    String timestypeNoName;
    String visitAddress;
    /**
     * The underscore in the name makes the JavaBeans property hospital_name rather than the
     * hospitalName used by the other beans, so name-based mapping treats the two as different
     * keys.
     */
    String hospital_name;

    public double getConsultationFee() {
        return consultationFee;
    }

    public void setConsultationFee(double consultationFee) {
        this.consultationFee = consultationFee;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentorganId() {
        return departmentorganId;
    }

    public void setDepartmentorganId(String departmentorganId) {
        this.departmentorganId = departmentorganId;
    }

    public int getIstake() {
        return istake;
    }

    public void setIstake(int istake) {
        this.istake = istake;
    }

    public String getOrgandoctorId() {
        return organdoctorId;
    }

    public void setOrgandoctorId(String organdoctorId) {
        this.organdoctorId = organdoctorId;
    }

    public String getOrgandoctorName() {
        return organdoctorName;
    }

    public void setOrgandoctorName(String organdoctorName) {
        this.organdoctorName = organdoctorName;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
    }

    public String getSourceMark() {
        return sourceMark;
    }

    public void setSourceMark(String sourceMark) {
        this.sourceMark = sourceMark;
    }

    public String getSourceTimeType() {
        return sourceTimeType;
    }

    public void setSourceTimeType(String sourceTimeType) {
        this.sourceTimeType = sourceTimeType;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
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

    public String getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(String visitAddress) {
        this.visitAddress = visitAddress;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }
}
