/*
 * Single-method listener that receives the SDK ResultVo through pubKeyCallBack.
 */
package com.solraLin.androidsm2.callback;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * 获取密钥回调，返回ResultVo
 */
public interface PubKeyResultVo {
    void pubKeyCallBack(ResultVo resultVo);
}
