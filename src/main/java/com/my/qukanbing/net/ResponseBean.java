package com.my.qukanbing.net;

import com.google.gson.JsonElement;


/**
 * 接口返回：{"errorcode":"0","msg":"","response":{...}}，列表在 response.item
 */
public class ResponseBean {

    private String errorcode;
    private String msg;
    private JsonElement response;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResponse() {
        return text(response);
    }

    public String getResponseItem() {
        return getResponseItem("item");
    }

    public String getResponseItem(String key) {
        if (response == null || !response.isJsonObject()) {
            return null;
        }
        return text(response.getAsJsonObject().get(key));
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
