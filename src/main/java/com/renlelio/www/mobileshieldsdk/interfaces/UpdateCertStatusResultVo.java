package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

//更改证书状态的返回结果
public interface UpdateCertStatusResultVo
{
    /**
     * 返回更改证书状态的结果
     * errorCode：错误代码
     * msg：信息提示
     */
    void updateCertStatusCallBack(ResultVo resultVo);
}
