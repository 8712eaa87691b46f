/*
 * Single-method listener that is handed an AutheResultVo through onAutheResult.
 */
package com.solraLin.androidsm2.callback;

/**
 *
 * 调用人脸识别接口回调
 */
public interface AutheCallBack {
    void onAutheResult(AutheResultVo result);
}
