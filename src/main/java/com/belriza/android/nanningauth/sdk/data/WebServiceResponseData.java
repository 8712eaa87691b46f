package com.belriza.android.nanningauth.sdk.data;

/**
 * WebService 返回数据：code 小于 0 表示失败，output 为结果或失败原因
 */
public class WebServiceResponseData {
    private int code;
    private String output;

    public int getCode() {
        return code;
    }

    public String getOutput() {
        return output;
    }
}
