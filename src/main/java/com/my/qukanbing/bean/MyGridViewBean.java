package com.my.qukanbing.bean;

/**
 * 首页九宫格的一项
 */
public class MyGridViewBean {

    private String title;
    private int iconRes;
    private boolean isNew;

    public MyGridViewBean(String title, int iconRes, boolean isNew) {
        this.title = title;
        this.iconRes = iconRes;
        this.isNew = isNew;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isNew() {
        return isNew;
    }
}
