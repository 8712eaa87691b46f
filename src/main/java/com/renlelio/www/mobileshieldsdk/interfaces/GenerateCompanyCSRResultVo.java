package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;

//生成企业证书请求文件的结果
public interface GenerateCompanyCSRResultVo
{
    /**
     * 生成企业证书请求文件的结果
     * 参数说明：
     * CSRResultVo csr:
     *	  errorCode：错误代码
     *  msg：信息提示
     */
    void generateCompanyCSRCallback(CSRResultVo CSRResultVo);
}
