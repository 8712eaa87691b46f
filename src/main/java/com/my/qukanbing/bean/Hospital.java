package com.my.qukanbing.bean;

import java.io.Serializable;

public class Hospital implements Serializable {

    private int hospitalId;
    private String name;
    private String level;
    private String province;
    private String city;
    private String town;
    private String longitude;
    private String latitude;
    private String hdescribe;
    private String phone;
    private String address;
    private String photoUrl;
    private String transport;
    private int status;
    private String distance;
    private String sysconfig;
    private String payConfig;
    private String appointPhone;
    private int attentionNum;
    private String backdrop;
    private boolean isuserAttention;

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getHdescribe() {
        return hdescribe;
    }

    public void setHdescribe(String hdescribe) {
        this.hdescribe = hdescribe;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSysconfig() {
        return sysconfig;
    }

    public void setSysconfig(String sysconfig) {
        this.sysconfig = sysconfig;
    }

    public String getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(String payConfig) {
        this.payConfig = payConfig;
    }

    public String getAppointPhone() {
        return appointPhone;
    }

    public void setAppointPhone(String appointPhone) {
        this.appointPhone = appointPhone;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public boolean getIsuserAttention() {
        return isuserAttention;
    }

    public void setIsuserAttention(boolean isuserAttention) {
        this.isuserAttention = isuserAttention;
    }

    @Override
    public String toString() {
        return name;
    }
}
