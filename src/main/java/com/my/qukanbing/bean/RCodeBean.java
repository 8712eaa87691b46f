/*
 * Holds two String values, QRcode and ORcode, with plain accessors; unlike the other beans in this
 * package it does not implement Serializable.
 */
package com.my.qukanbing.bean;

public class RCodeBean {
    private String QRcode ;
    private String ORcode ;

    public String getQRcode() {
        return QRcode;
    }

    public void setQRcode(String QRcode) {
        this.QRcode = QRcode;
    }

    public String getORcode() {
        return ORcode;
    }

    public void setORcode(String ORcode) {
        this.ORcode = ORcode;
    }
}
