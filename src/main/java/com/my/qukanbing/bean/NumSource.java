/*
 * Carries one record of ids, names, a date, fees, counts and time strings as plain fields, each
 * with a getter and setter, and implements Serializable so the whole object can be stored or
 * passed as bytes. No setter validates or derives anything: each copies its argument into the
 * field, so counts, fees and times hold exactly what the caller supplied. The primitive fields
 * (hospitalId, sourceDate and the three fees) read 0 until set, while the Integer fields read
 * null, which lets callers tell an unset count from a zero one. No serialVersionUID is declared,
 * so the JVM derives one from the class shape, and adding or removing a field makes earlier
 * serialized copies unreadable.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class NumSource implements Serializable {


    /**
     * 排班id
     */
    private String sourceId;
    /**
     * 医生id
     */
    private String doctorId;
    /**
     * 科室id
     */
    private String departmentId;
    /**
     * 医院id
     */
    private int hospitalId;
    /**
     * 科室名称
     */
    private String departmentName;
    /**
     * 医院名称
     */
    private String hospitalName;
    /**
     * 排班日期 毫秒
     */
    private long sourceDate;
    /**排班上下午标记*/
    private Integer sourceTime;
    /**
     * 普通挂号费
     */
    private double consultationFee;
    /**
     * 下午挂号费
     */
    private double afternoonFee;
    /**
     * 晚上挂号费
     */
    private double eveningFee;
    /**
     * Like the other Integer counts, this may be null; unboxing it, as in int n = getAllNum(),
     * throws NullPointerException when it was never set.
     */
    private Integer allNum;
    /**
     * 可约数量
     */
    private Integer leaveNum;
    /**
     * 使用数量
     */
    private Integer usedNum;
    /**
     * 备注
     */
    private String sourceMark;

    /**
     * The class keeps no link between this, afternoonLeaveNum, eveningLeaveNum and leaveNum; each
     * is stored independently, so any total is left to callers to compute and keep current.
     */
    private Integer morningLeaveNum;

    private Integer afternoonLeaveNum;

    private Integer eveningLeaveNum;
    /**
     * startTime and endTime are stored as free text with no format check, so comparing them as
     * times requires the caller to parse them first.
     */
    private String startTime;
    private String endTime;
    /**
     * An Integer rather than a boolean, so besides any number that is set it can also be null when
     * never set.
     */
    private Integer istoday;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Returns the primitive long, so a record whose date was never set reads 0 rather than null.
     */
    public long getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(long sourceDate) {
        this.sourceDate = sourceDate;
    }

    public Integer getSourceTime() {
        return sourceTime;
    }

    /**
     * Accepts null, which callers of getSourceTime then have to handle before unboxing.
     */
    public void setSourceTime(Integer sourceTime) {
        this.sourceTime = sourceTime;
    }

    public double getConsultationFee() {
        return consultationFee;
    }

    public void setConsultationFee(double consultationFee) {
        this.consultationFee = consultationFee;
    }

    public double getAfternoonFee() {
        return afternoonFee;
    }

    public void setAfternoonFee(double afternoonFee) {
        this.afternoonFee = afternoonFee;
    }

    public double getEveningFee() {
        return eveningFee;
    }

    public void setEveningFee(double eveningFee) {
        this.eveningFee = eveningFee;
    }

    public Integer getAllNum() {
        return allNum;
    }

    public void setAllNum(Integer allNum) {
        this.allNum = allNum;
    }

    public Integer getLeaveNum() {
        return leaveNum;
    }

    public void setLeaveNum(Integer leaveNum) {
        this.leaveNum = leaveNum;
    }

    public Integer getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(Integer usedNum) {
        this.usedNum = usedNum;
    }

    public String getSourceMark() {
        return sourceMark;
    }

    public void setSourceMark(String sourceMark) {
        this.sourceMark = sourceMark;
    }

    public Integer getMorningLeaveNum() {
        return morningLeaveNum;
    }

    public void setMorningLeaveNum(Integer morningLeaveNum) {
        this.morningLeaveNum = morningLeaveNum;
    }

    public Integer getAfternoonLeaveNum() {
        return afternoonLeaveNum;
    }

    public void setAfternoonLeaveNum(Integer afternoonLeaveNum) {
        this.afternoonLeaveNum = afternoonLeaveNum;
    }

    public Integer getEveningLeaveNum() {
        return eveningLeaveNum;
    }

    public void setEveningLeaveNum(Integer eveningLeaveNum) {
        this.eveningLeaveNum = eveningLeaveNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getIstoday() {
        return istoday;
    }

    public void setIstoday(Integer istoday) {
        this.istoday = istoday;
    }
}
