package com.my.qukanbing.bean;

import java.io.Serializable;

public class CityCBD implements Serializable {

    private String id;
    private String cityId;
    private String canbaodi;
    private String accessUrl;
    private String overallAreaNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCanbaodi() {
        return canbaodi;
    }

    public void setCanbaodi(String canbaodi) {
        this.canbaodi = canbaodi;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getOverallAreaNum() {
        return overallAreaNum;
    }

    public void setOverallAreaNum(String overallAreaNum) {
        this.overallAreaNum = overallAreaNum;
    }
}
