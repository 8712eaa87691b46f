package com.my.qukanbing.bean;

import java.io.Serializable;

public class PhotoBean implements Serializable {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
