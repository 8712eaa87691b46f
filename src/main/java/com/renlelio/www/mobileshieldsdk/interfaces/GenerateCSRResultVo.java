package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;

//生成CSR的结果
public interface GenerateCSRResultVo
{
    /**
     * 参数说明：
     * CSRResultVo csr:
     *	  errorCode：错误代码
     *  msg：信息提示
     */
    void generateCSRCallback(CSRResultVo CSRResultVo);
}
