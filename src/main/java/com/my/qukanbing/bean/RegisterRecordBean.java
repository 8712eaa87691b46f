/*
 * Holds one registration record as plain mutable state: each getter returns the field as stored
 * and each setter overwrites it, with no checks or conversion. Nothing ties the fields together,
 * so a caller that changes poState, poNo or registerRecordId must keep the related fields
 * consistent itself. Numeric fields start at 0 and String fields at null until set, which matters
 * because several int codes give 0 a meaning of its own. Unlike several other beans in this
 * package, the class does not implement Serializable, so it cannot be written with Java object
 * streams as is.
 */
package com.my.qukanbing.bean;

public class RegisterRecordBean {
    private String registerRecordId;//有就修改，日志   如果取号取消时是0返回空
    private String mobileNo;//就诊卡手机号
    private String cardId;//就诊卡身份证
    private String poNo;//订单号      如果取号取消时是0返回空
    private String departmentId;//科室id
    private String hospitalName;//医院名称
    private int hospitalId;//医院id
    private String departmentNum;//科室num
    /**
     * A 13-digit millisecond value needs a long; an int tops out near 2.1 billion, only 10 digits,
     * and would overflow.
     */
    private long createTime;//创建时间(精确到毫秒 13位)
    private int registerNum;//挂号排序码
    private String takeAddress;//取号地址
    private String visitAddress;//就诊地址
    private String reservation;//预约状态
    /**
     * Here the date is a long, while TaketheNoBean keeps sourceDate as a String, so copying
     * between the two needs an explicit parse or format.
     */
    private long sourceDate;//现场取号时候 挂号时间(已读)
    /**
     * This is an int, while TaketheNoBean holds sourceTimeType as a String. Because an unset int
     * reads 0, a record whose slot was never set looks like the morning code rather than unknown.
     */
    private int sourceTimeType;//0上午，1下午时间编号-时间点名称
    private String timestypeNo;//就诊时间编号ID-时间编号
    private String timestypeNoName;//就诊时间点名称 （自由分时取号、8:00~8:30、8:30~9:00）
    private String doctorId;
    /**
     * Left unset, this reads 0, the first state listed, so a freshly built bean looks like an
     * order awaiting payment unless the caller sets it explicitly.
     */
    private int poState;//0等待支付、1已取消，2已支付，3取号成功（挂号成功）,4退款中,5已退款,6已报到,7已检查,8已接诊
    private String takeNo;//取号编号
    private String doctorName;
    private String departmentName;
    private String patientNo;//就诊人病历号
    private String medicalCode;
    private String patientName;
    private int appoinstate;
    /**
     * The default 0 is not one of the listed codes, so it only appears when the type was never
     * set.
     */
    private int regType;//1、取号(直属预约)，2、预约挂号（外部预约）,3、网络预约(三方)
    private String sex;
    private int age;
    /**
     * A float keeps about 7 significant digits, so fees are binary approximations: 0.1 is stored
     * as about 0.10000000149, and sums of fees can drift by small fractions.
     */
    private float regFee;//预约费用
    private String medicalCodePath;
    /**
     * The default 0 is the first payment code, not an empty value. The codes here stop at 5, while
     * SaveProductOrderBean lists more, so a copied value above 5 has no meaning in this list.
     */
    private int poPayType;//0无线点卡、1账户抵扣、2现金、3无、4微信、5支付宝
    private int terminalType;
    private String terminalCode;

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

    public String getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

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

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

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

    public int getPoPayType() {
        return poPayType;
    }

    public void setPoPayType(int poPayType) {
        this.poPayType = poPayType;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }
}
