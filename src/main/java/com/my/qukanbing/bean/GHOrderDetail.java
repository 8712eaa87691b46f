/*
 * Wraps a single RegisterRecordBean as its registerRecord property; unlike its sibling beans it
 * does not implement Serializable.
 */
package com.my.qukanbing.bean;

public class GHOrderDetail {

    private RegisterRecordBean registerRecord;

    public RegisterRecordBean getRegisterRecord() {
        return registerRecord;
    }

    public void setRegisterRecord(RegisterRecordBean registerRecord) {
        this.registerRecord = registerRecord;
    }
}
