package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

//导入证书，返回导入证书的结果
public interface ImportCertInfoVo {
    /**
     *
     * ResultVo：
     * 参数说明：
     *  errorCode：错误代码
     *  msg：信息提示
     */
    void importCertInfoCallback(ResultVo resultVo);

}
