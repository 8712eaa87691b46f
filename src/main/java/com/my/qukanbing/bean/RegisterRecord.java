/*
 * Holds a full registration record: patient and card identifiers, hospital, department and doctor
 * details, appointment date and time slot, payment type and state, fee, and the terminal that
 * created it. Every field is private and reached only through its getter and setter, which store
 * and return values unchanged. Compared with ProductOrder it adds terminalCode and terminalType
 * and keeps regFee as an int.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

/**
 * Because the fields are private, subclasses and other package code must go through the accessors.
 * No setter validates, so nulls, negative ints and unlisted codes are kept as given.
 */
public class RegisterRecord implements Serializable{

    //挂号记录ID
    private String registerRecordId	;
    //取号序列	string	取号序列	D3-1
    private String takeNo	;
    //就诊卡号	string	就诊卡号
    private String cardId	;
    //缴费单号	string	缴费单号
    private String poNo	;
    //手机号	string	手机号
    private String mobileNo	;
    //患者姓名	string	患者姓名
    private String patientName	;
    //患者编号
    private String patientNo;
    //医院名称	string	医院名称
    private String hospitalName	;
    //医院编号	int	医院编号
    private int hospitalId	;
    //取号地址	string	取号地址
    private String takeAddress	;
    //就诊地址	string	就诊地址
    private String visitAddress	;
    //科室编号(原科室id)	string	科室编号
    private String departmentNum	;
    //科室id	string	科室id
    private String departmentId	;
    //科室名称	string	科室名称
    private String departmentName	;
    //医生编号(原医生id)	string	医生编号
    private String doctorId	;
    //医生姓名	string	医生姓名
    private String doctorName	;
    //预约日期	Long		20171219
    private long sourceDate	;
    //时段类型	int	时段标识	12
    private int sourceTimeType	;
    //时段名称	string	时段名称	上午
    private String timestypeNoName;
    /**
     * timestypeNo is a String slot code kept beside the int sourceTimeType and the name
     * timestypeNoName. No method derives one from another, so the caller must fill all three
     * together.
     */
    private String timestypeNo;
    /**
     * An unset record reads poState 0, the same as an explicitly stored 0.
     */
    private int poState;			//缴费单状态

    //    预约状态	int	0、绿色 1、红色	0
    private int appoinstate	;
    //号序  返回0，说明没有号	1
    private int registerNum;
    //患者年龄	int	患者年龄
    private int age;

    //挂号类型	int	普挂(0),诊疗挂号(1),检查挂号（2）	0
    private int regType;

    //缴费类型：0 一次结算、 1 均摊
    private int poPayType;
    //----------------- 终端信息
    //创建时间	long	创建时间	1503906525112
    private long createTime	;
    //终端编号	string	终端编号	1
    private String terminalCode;
    //终端类型	int	终端类型	1
    private int terminalType;
    /**
     * regFee is an int, so copying the float from ProductOrder needs a cast that truncates; 12.5
     * becomes 12.
     */
    private int regFee;
    /**
     * These three Strings have no field comments here. They share names with ProductOrder fields
     * and are likewise stored without checks.
     */
    private String medicalCode;
    private String medicalCodePath;
    private String reservation;

    /**
     * A record built without calling setRegType reads 0, the first code in the field comment, so
     * an unset type cannot be told apart from that registration kind.
     */
    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public String getTimestypeNoName() {
        return timestypeNoName;
    }

    public void setTimestypeNoName(String timestypeNoName) {
        this.timestypeNoName = timestypeNoName;
    }

    /**
     * createTime is a long stored as given; the class neither fills it at construction nor checks
     * that it is positive.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * sex is declared after its accessors; as a String it stays null until setSex is called.
     */
    private String sex;

    public int getAppoinstate() {
        return appoinstate;
    }

    public void setAppoinstate(int appoinstate) {
        this.appoinstate = appoinstate;
    }

    public String getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(String visitAddress) {
        this.visitAddress = visitAddress;
    }


    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }


    public int getPoState() {
        return poState;
    }

    public void setPoState(int poState) {
        this.poState = poState;
    }

    public String getDepartmentNum() {
        return departmentNum;
    }

    public void setDepartmentNum(String departmentNum) {
        this.departmentNum = departmentNum;
    }

    public String getTakeNo() {
        return takeNo;
    }

    public void setTakeNo(String takeNo) {
        this.takeNo = takeNo;
    }

    public int getRegFee() {
        return regFee;
    }

    public void setRegFee(int regFee) {
        this.regFee = regFee;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    /**
     * age is an int, so an unknown age reads as 0. The value is stored as given, including
     * negatives.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSourceTimeType() {
        return sourceTimeType;
    }

    public void setSourceTimeType(int sourceTimeType) {
        this.sourceTimeType = sourceTimeType;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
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

    public String getMedicalCode() {
        return medicalCode;
    }

    public void setMedicalCode(String medicalCode) {
        this.medicalCode = medicalCode;
    }

    /**
     * 0 is both the Java default and, per the field comment, the value meaning no number, so an
     * unset record already reads as having no number.
     */
    public int getRegisterNum() {
        return registerNum;
    }

    public void setRegisterNum(int registerNum) {
        this.registerNum = registerNum;
    }

    public String getRegisterRecordId() {
        return registerRecordId;
    }

    public void setRegisterRecordId(String registerRecordId) {
        this.registerRecordId = registerRecordId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getMedicalCodePath() {
        return medicalCodePath;
    }

    public void setMedicalCodePath(String medicalCodePath) {
        this.medicalCodePath = medicalCodePath;
    }

    /**
     * terminalType and terminalCode are set separately; nothing checks that they describe the same
     * terminal.
     */
    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * sourceDate is a plain long stored as given; no method checks or formats it.
     */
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

    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * An unset record reads poPayType 0, the first of the two modes named at the field.
     */
    public int getPoPayType() {
        return poPayType;
    }

    public void setPoPayType(int poPayType) {
        this.poPayType = poPayType;
    }

    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
