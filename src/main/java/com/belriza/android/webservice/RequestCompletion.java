package com.belriza.android.webservice;

import org.ksoap2.transport.HttpResponseException;

/**
 * WebService 请求结果回调（主线程）
 */
public interface RequestCompletion {

    /**
     * 请求成功，result 为接口返回值
     */
    void finish(String result);

    /**
     * 服务器返回 HTTP 错误
     */
    void httpError(HttpResponseException e);

    /**
     * 请求失败：1 网络错误，2 请求超时，3 服务返回错误
     */
    void fail(int errorCode, String errorMessage);
}
