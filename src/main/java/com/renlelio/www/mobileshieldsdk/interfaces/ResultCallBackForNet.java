/*
 * Network callback that delivers the response as six separate strings instead of one result
 * object.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

/**
 * 获取证书信息.调用 SDK 异步接口，返回获取证书信息
 */
public interface ResultCallBackForNet {
    void ResultCallBackForNetVo(String errorCode, String msg, String data, String signature, String certificate,String warranty);
}
