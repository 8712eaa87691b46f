package com.my.qukanbing.bean;

import java.io.Serializable;

public class AppointListBean implements Serializable {

    private String registerRecordId;

    public String getRegisterRecordId() {
        return registerRecordId;
    }

    public void setRegisterRecordId(String registerRecordId) {
        this.registerRecordId = registerRecordId;
    }
}
