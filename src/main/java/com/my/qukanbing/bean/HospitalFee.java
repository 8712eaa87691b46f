package com.my.qukanbing.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HospitalFee implements Serializable {

    private String hiFeeNo;
    private String createTime;
    private String doctorName;
    private String organName;
    private String patientName;
    private String reservation;
    private String serialNumber;
    private String settleType;
    private String visitDate;
    private String localMedNos;
    private double settleAmount;
    private double patientAmount;
    private List<HospitalFeeItem> hospitalFeeItem = new ArrayList<HospitalFeeItem>();

    public String getHiFeeNo() {
        return hiFeeNo;
    }

    public void setHiFeeNo(String hiFeeNo) {
        this.hiFeeNo = hiFeeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getLocalMedNos() {
        return localMedNos;
    }

    public void setLocalMedNos(String localMedNos) {
        this.localMedNos = localMedNos;
    }

    public double getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(double settleAmount) {
        this.settleAmount = settleAmount;
    }

    public double getPatientAmount() {
        return patientAmount;
    }

    public void setPatientAmount(double patientAmount) {
        this.patientAmount = patientAmount;
    }

    public List<HospitalFeeItem> getHospitalFeeItem() {
        return hospitalFeeItem;
    }

    public void setHospitalFeeItem(List<HospitalFeeItem> hospitalFeeItem) {
        this.hospitalFeeItem = hospitalFeeItem;
    }
}
