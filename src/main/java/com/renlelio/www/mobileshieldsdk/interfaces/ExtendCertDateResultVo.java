package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

//证书展期的结果
public interface ExtendCertDateResultVo {
    /**
     * 证书展期
     * resultVo 参数说明：
     * errorCode：错误代码
     * msg：信息提示
     * signCert：签名证书
     * encryptCert：加密证书
     */
    void extendCertDateCallback(ResultVo resultVo);
}
