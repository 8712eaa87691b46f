/*
 * Single-method listener that receives the SDK ResultVo through decyptFileCallBack.
 */
package com.solraLin.androidsm2.callback;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 *
 * 解密回调
 */
public interface DecyptFileResultVo {
    void decyptFileCallBack(ResultVo resultVo);
}
