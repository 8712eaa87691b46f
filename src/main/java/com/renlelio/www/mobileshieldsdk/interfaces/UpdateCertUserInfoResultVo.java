package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

//修改用户基本信息的结果
public interface UpdateCertUserInfoResultVo {
    /**
     * resultVo 参数说明：
     * errorCode：错误代码
     * msg：信息提示
     */
    void UpdateCertUserInfoCallBack(ResultVo resultVo);
}
