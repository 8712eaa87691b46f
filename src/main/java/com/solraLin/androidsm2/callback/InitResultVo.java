/*
 * Single-method listener that receives the SDK ResultVo through initDataCallBack.
 */
package com.solraLin.androidsm2.callback;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * 初始化用户回调，返回ResultVo
 */
public interface InitResultVo {
    void initDataCallBack(ResultVo resultVo);
}
