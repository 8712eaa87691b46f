package com.my.qukanbing.bean;

import java.io.Serializable;

public class BaoxianBean implements Serializable {

    private String hpId;
    private String hpName;
    private String hpPrice;
    private String hpDesc;
    private String hpImg;

    public String getHpId() {
        return hpId;
    }

    public void setHpId(String hpId) {
        this.hpId = hpId;
    }

    public String getHpName() {
        return hpName;
    }

    public void setHpName(String hpName) {
        this.hpName = hpName;
    }

    public String getHpPrice() {
        return hpPrice;
    }

    public void setHpPrice(String hpPrice) {
        this.hpPrice = hpPrice;
    }

    public String getHpDesc() {
        return hpDesc;
    }

    public void setHpDesc(String hpDesc) {
        this.hpDesc = hpDesc;
    }

    public String getHpImg() {
        return hpImg;
    }

    public void setHpImg(String hpImg) {
        this.hpImg = hpImg;
    }
}
