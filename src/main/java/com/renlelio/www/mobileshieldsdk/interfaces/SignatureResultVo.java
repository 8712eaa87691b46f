package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;

/**
 * 异步数字签名，调用SDK异步接口，申请数字签名(P7)-带PIN
 */

public interface SignatureResultVo {
    /**
     * signatureCallBack(SignResultVo signResultVo)
     * 参数说明：
     *  signResultVo
     *  errorCode 错误代码
     *  msg：信息提示
     *  signatureData：签名值
     *  businessCode：业务代码
     *  token ：
     *  确保数据安全，如果签名值返回的时候，token值也一同返回=
     */
    void signatureCallBack(SignResultVo signResultVo);
}
