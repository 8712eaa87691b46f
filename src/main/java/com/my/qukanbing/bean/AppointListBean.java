package com.my.qukanbing.bean;

import java.io.Serializable;

public class AppointListBean implements Serializable {

    private String registerRecordId;
    private String hospitalName;
    private String departmentName;
    private String doctorName;
    private String patientName;
    private long sourceDate;
    private String timestypeNoName;
    private int appoinstate;//0未预约 1预约成功 2预约失败 8已过期 9已取消

    public String getRegisterRecordId() {
        return registerRecordId;
    }

    public void setRegisterRecordId(String registerRecordId) {
        this.registerRecordId = registerRecordId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPatientName() {
        return patientName;
    }

    public long getSourceDate() {
        return sourceDate;
    }

    public String getTimestypeNoName() {
        return timestypeNoName;
    }

    public int getAppoinstate() {
        return appoinstate;
    }
}
