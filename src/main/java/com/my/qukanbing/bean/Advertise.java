package com.my.qukanbing.bean;

import java.io.Serializable;

public class Advertise implements Serializable {

    private String advertiseId;
    private String advertiseSrc;
    private String advertiseUrl;
    private String advertiseTitle;

    public String getAdvertiseId() {
        return advertiseId;
    }

    public void setAdvertiseId(String advertiseId) {
        this.advertiseId = advertiseId;
    }

    public String getAdvertiseSrc() {
        return advertiseSrc;
    }

    public void setAdvertiseSrc(String advertiseSrc) {
        this.advertiseSrc = advertiseSrc;
    }

    public String getAdvertiseUrl() {
        return advertiseUrl;
    }

    public void setAdvertiseUrl(String advertiseUrl) {
        this.advertiseUrl = advertiseUrl;
    }

    public String getAdvertiseTitle() {
        return advertiseTitle;
    }

    public void setAdvertiseTitle(String advertiseTitle) {
        this.advertiseTitle = advertiseTitle;
    }
}
