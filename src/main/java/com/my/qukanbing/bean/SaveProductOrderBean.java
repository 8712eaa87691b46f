/*
 * Carries one product order as plain mutable state, from split level and pricing through payment,
 * settlement, refund callback and medical-insurance details. Fields have package access, so
 * classes in this package can read and write them directly without the accessors, and neither path
 * validates anything. The class implements Serializable with no explicit serialVersionUID, so Java
 * derives one from the class shape, and adding or removing a field makes earlier serialized copies
 * unreadable. Amounts are split across types: poAllPrice is a double while originalPrice is a
 * String, so comparing them needs a parse first.
 */
package com.my.qukanbing.bean;

import java.io.Serializable;

public class SaveProductOrderBean implements Serializable {
    String poNo;
    String parentPoNo;
    /**
     * An unset value reads 0, which is the no-split, no-payment code rather than an unknown
     * marker.
     */
    int poleve;// 为0不拆且不用支付  1.拆需要支付  2.拆少不需支付 3.拆多不需支付4.pig
    String objectId;
    int terminalType;//终端类型 1.his接口对接 3.pig
    String terminalCode;// 终端编码
    String mobileNo;// 手机号
    int hospitalId;//医院Id
    /**
     * Kept as an int, so the ratio can only be a whole number; a fractional share has to be scaled
     * before it fits.
     */
    int hpCount;// 医院线上支付比列
    /**
     * Creation time is a long while poPayTime is a String, so the two must be brought to one form
     * before they can be compared or subtracted.
     */
    long poCreateTime;// 订单创建时间
    /**
     * As a double, amounts carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so equality
     * checks against a parsed originalPrice need a tolerance.
     */
    double poAllPrice;//订单纯返回实际支付金额
    /**
     * The same number means different things here and in RegisterRecordBean's poState; for
     * example, 3 names a different step in each list, so values cannot be copied between the two
     * beans unchanged. An unset value reads 0, which here means awaiting payment.
     */
    int poState;//0,"待支付", 1,"已取消", 2,"已支付", 3,"待结算", 4,"已结算" 5,"结算失败" 6 "自费退款中" 7 "自费已退款" 8 医保退款中" 9 "医保已退款"
    int poPayType;//0,"无线点卡", 1,"账户抵扣", 2,"现金", 3,"无", 4,"微信", 5,"支付宝" 6,"银行卡支付",7,医保卡支付
    int poType;//类别：0、其他，1、报告解读(家庭医生)，2、自动解析订单(自助)，3、挂号订单，4缴费和住院订单，5一般处方订单，6用药预警(自助)8-中药煎，9-皮试,10-输液排单
    String orderPicUrl;//线上红色处方编码
    int isOverall;//是否医院药品（1厂家药、医院药，details里面都要传医院药，是：1,否：0）
    int processState;//注:只有处方单支持退款 入参：将处方提交到审方后为：1，默认为0； 然后一次调用该接口，将入参添加值为2；处方单发药后，调用修改订单状态 设置订单状态为4（待结算）
    /**
     * The listed codes start at 1, so the default 0 lies outside them.
     */
    int callbackState;//回调状态,1.成功 2.失败 3. 退费成功 4.退费失败,5.已退费 6 退费进行中 7 未退费
    String socialsecurityNo;//医保ID
    String feeIds;// 医保返回id
    String patientNo;//病人编码
    String patientName;//病人姓名
    int age;//年龄
    String sex;//性别（1，男；2，女）
    /**
     * This is a String here, while ShebaokaBean keeps medicareType as an int, so moving the value
     * between them needs a conversion.
     */
    String medicareType;//预算类型
    String cardinfo;//卡类型:4=医保卡
    String medicareMess;//医保异常返回信息
    /**
     * As a String, this can hold null or non-numeric text, so any arithmetic with poAllPrice needs
     * a parse and a way to handle a failed one.
     */
    String originalPrice;//订单原始金额
    String hospitalName;//医院名称
    String poPayTime;// 支付时间
    String userNo;// 用户编号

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

    public String getParentPoNo() {
        return parentPoNo;
    }

    public void setParentPoNo(String parentPoNo) {
        this.parentPoNo = parentPoNo;
    }

    public int getPoleve() {
        return poleve;
    }

    public void setPoleve(int poleve) {
        this.poleve = poleve;
    }

    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getHpCount() {
        return hpCount;
    }

    public void setHpCount(int hpCount) {
        this.hpCount = hpCount;
    }

    public long getPoCreateTime() {
        return poCreateTime;
    }

    public void setPoCreateTime(long poCreateTime) {
        this.poCreateTime = poCreateTime;
    }

    public double getPoAllPrice() {
        return poAllPrice;
    }

    public void setPoAllPrice(double poAllPrice) {
        this.poAllPrice = poAllPrice;
    }

    public int getPoState() {
        return poState;
    }

    public void setPoState(int poState) {
        this.poState = poState;
    }

    public int getPoPayType() {
        return poPayType;
    }

    public void setPoPayType(int poPayType) {
        this.poPayType = poPayType;
    }

    public int getPoType() {
        return poType;
    }

    public void setPoType(int poType) {
        this.poType = poType;
    }

    public String getOrderPicUrl() {
        return orderPicUrl;
    }

    public void setOrderPicUrl(String orderPicUrl) {
        this.orderPicUrl = orderPicUrl;
    }

    public int getIsOverall() {
        return isOverall;
    }

    public void setIsOverall(int isOverall) {
        this.isOverall = isOverall;
    }

    public int getProcessState() {
        return processState;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public int getCallbackState() {
        return callbackState;
    }

    public void setCallbackState(int callbackState) {
        this.callbackState = callbackState;
    }

    public String getSocialsecurityNo() {
        return socialsecurityNo;
    }

    public void setSocialsecurityNo(String socialsecurityNo) {
        this.socialsecurityNo = socialsecurityNo;
    }

    public String getFeeIds() {
        return feeIds;
    }

    public void setFeeIds(String feeIds) {
        this.feeIds = feeIds;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMedicareType() {
        return medicareType;
    }

    public void setMedicareType(String medicareType) {
        this.medicareType = medicareType;
    }

    public String getCardinfo() {
        return cardinfo;
    }

    public void setCardinfo(String cardinfo) {
        this.cardinfo = cardinfo;
    }

    public String getMedicareMess() {
        return medicareMess;
    }

    public void setMedicareMess(String medicareMess) {
        this.medicareMess = medicareMess;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getPoPayTime() {
        return poPayTime;
    }

    public void setPoPayTime(String poPayTime) {
        this.poPayTime = poPayTime;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
