/*
 * Holds one registration order: the patient and card, hospital, department and doctor, appointment
 * date and time slot, fee and payment settings, and status codes. It has no behaviour beyond
 * accessors; each setter stores its value unchanged and each getter returns it. Many fields share
 * names with RegisterRecord, but here they have package access and regFee is a float rather than
 * an int, so code copying between the two must convert types field by field.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

/**
 * Unset numeric fields read as 0 and unset Strings as null. A partly filled order therefore has
 * zeros for hospitalId, regType, poPayType, appoinstate, poState, sourceDate and createTime that
 * look like real values.
 */
public class ProductOrder implements Serializable{

    //挂号记录ID
    String registerRecordId;
    //挂号类型	int	，检查挂号(1),诊疗挂号(0)
    int regType;
    //就诊卡号
    String cardId;
    //缴费单号  N
    String poNo;
    //手机号
    String mobileNo;
    //取号地址
    String takeAddress;
    //就诊地址
    String visitAddress;
    //#取号序列
    String takeNo;
    //患者姓名	string
    String patientName;
    //科室名称	string
    String departmentName;
    //医院名称
    String hospitalName;
    //预约日期		20170815
    long sourceDate;
    //时段代码		12
    String timestypeNo;
    //时段名称		中午
    String timestypeNoName;
    //科室序号
    String departmentId;
    //医生序号
    String doctorId;
    //医生姓名
    String doctorName;

    //    缴费方式	int	0一次性结算；1 均摊	默认均摊(1)
    int poPayType;
    //预约状态	int	绿: 0; 红: 1	默认:1
    int appoinstate;

    //医院挂号id
    int hospitalId;
    //科室id
    String departmentNum;

    //挂号创建时间		1503587100243
    long createTime;
    // 号序		1
    int registerNum;

    /**
     * poPayType is an int, so a new order reports 0 until this setter is called. The value is
     * stored as given, with no check against the two modes listed at the field.
     */
    public int getPoPayType() {
        return poPayType;
    }

    public void setPoPayType(int poPayType) {
        this.poPayType = poPayType;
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



    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDepartmentNum() {
        return departmentNum;
    }

    public void setDepartmentNum(String departmentNum) {
        this.departmentNum = departmentNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    /**
     * An order whose number was never set holds 0, which RegisterRecord's field comment treats as
     * meaning no number was issued.
     */
    public int getRegisterNum() {
        return registerNum;
    }

    public void setRegisterNum(int registerNum) {
        this.registerNum = registerNum;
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

    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }



    public long getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(long sourceDate) {
        this.sourceDate = sourceDate;
    }

    /**
     * sourceTimeType is an int set apart from timestypeNo and timestypeNoName. No method keeps the
     * three in step, so whoever fills the order must set all that apply.
     */
    public int getSourceTimeType() {
        return sourceTimeType;
    }

    public void setSourceTimeType(int sourceTimeType) {
        this.sourceTimeType = sourceTimeType;
    }

    public String getTimestypeNo() {
        return timestypeNo;
    }

    public void setTimestypeNo(String timestypeNo) {
        this.timestypeNo = timestypeNo;
    }


    //预约挂号序号
    String reservation;
    //标识	integer	时段标识：上午(1)，下午(2)，晚上 (3)
    int sourceTimeType;

    public String getTimestypeNoName() {
        return timestypeNoName;
    }

    public void setTimestypeNoName(String timestypeNoName) {
        this.timestypeNoName = timestypeNoName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * poState is declared further down, between accessors. As an int it also starts at 0, and no
     * value range is enforced.
     */
    public int getPoState() {
        return poState;
    }

    public void setPoState(int poState) {
        this.poState = poState;
    }

    public String getTakeNo() {
        return takeNo;
    }

    public void setTakeNo(String takeNo) {
        this.takeNo = takeNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    int poState;//缴费单状态

    public String getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    /**
     * medicalCode and medicalCodePath are separate Strings; setting the code does not fill or
     * clear the path.
     */
    public String getMedicalCode() {
        return medicalCode;
    }

    public void setMedicalCode(String medicalCode) {
        this.medicalCode = medicalCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getAppoinstate() {
        return appoinstate;
    }

    public void setAppoinstate(int appoinstate) {
        this.appoinstate = appoinstate;
    }

    /**
     * patientNo is separate from cardId and registerRecordId; nothing links or checks these
     * identifiers.
     */
    String patientNo;

    /**
     * The matching setter sits below the sex and age members. The value is stored as given, with
     * no range check.
     */
    public int getRegType() {
        return regType;
    }


    String sex;
    /**
     * age is an int, so an order built without it reports 0 rather than an unknown value.
     */
    int age;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    //    regFee	float	挂号费用
    float regFee;

    /**
     * regFee is a float here, while RegisterRecord keeps it as an int. Moving a fractional fee
     * such as 12.5f there needs an explicit cast that drops the fraction.
     */
    public float getRegFee() {
        return regFee;
    }

    public void setRegFee(float regFee) {
        this.regFee = regFee;
    }

    public String getMedicalCodePath() {
        return medicalCodePath;
    }

    public void setMedicalCodePath(String medicalCodePath) {
        this.medicalCodePath = medicalCodePath;
    }

    //    medicalCode	String	医保卡号
    String medicalCode;
    //    medicalCodePath	String	二维码路径
    String medicalCodePath;


}
