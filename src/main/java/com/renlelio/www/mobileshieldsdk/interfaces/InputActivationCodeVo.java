package com.renlelio.www.mobileshieldsdk.interfaces;

//输入激活码，返回结果
public interface InputActivationCodeVo {
    /**
     * inputActivationCodeCallBack(String activationCode)
     * 参数说明：
     *  String activationCode：激活码
     */
    void inputActivationCodeCallBack(String activationCode);
}
