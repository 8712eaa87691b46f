package com.my.qukanbing.bean;

import android.content.Context;

import com.my.qukanbing.util.UserUtils;

import java.io.Serializable;

public class InHospitalInfo implements Serializable {

    private String bedNo;
    private String cardNo;
    private String departmentName;
    private String depositMoney;
    private String inHosNo;
    private String medicalTypeNmae;
    private String patientName;
    private String totalMoney;

    public String getBedNo() {
        return bedNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getInHosNo() {
        return inHosNo;
    }

    public void setInHosNo(String inHosNo) {
        this.inHosNo = inHosNo;
    }

    public String getMedicalTypeNmae() {
        return medicalTypeNmae;
    }

    public void setMedicalTypeNmae(String medicalTypeNmae) {
        this.medicalTypeNmae = medicalTypeNmae;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
    /**
     * 演示数据（Constants.demoModel）
     */
    public void testData(Context context) {
        bedNo = "12";
        cardNo = "2131755607";
        departmentName = "心血管内科";
        depositMoney = "3000.00";
        inHosNo = "ZY0000001";
        medicalTypeNmae = "城镇职工医保";
        patientName = UserUtils.getUser(context).getFamilyMember().getPatientName();
        totalMoney = "2560.50";
    }
}
