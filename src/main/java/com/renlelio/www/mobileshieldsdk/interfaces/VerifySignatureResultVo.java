package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

//验证签名的返回结果
public interface VerifySignatureResultVo {
    /**
     * errorCode：错误代码
     * msg：信息提示
     */
    void verifySignatureCallBack(ResultVo resultVo);
}
