package com.my.qukanbing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全局搜索结果：医生和医院
 */
public class SearchResultBean implements Serializable {

    private List<DoctorsBean> doctors;
    private List<HospitalsBean> hospitals;

    public List<DoctorsBean> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<DoctorsBean> doctors) {
        this.doctors = doctors;
    }

    public List<HospitalsBean> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<HospitalsBean> hospitals) {
        this.hospitals = hospitals;
    }

    public static class DoctorsBean extends DoctorBean {
    }

    public static class HospitalsBean extends Hospital {
    }
}
