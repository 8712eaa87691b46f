/*
 * Single-method listener that receives the SDK ResultVo through encyptFileCallBack.
 */
package com.solraLin.androidsm2.callback;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * 加密回调
 */
public interface EncyptFileResultVo {
    void encyptFileCallBack(ResultVo resultVo);
}
