package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

//修改PIN码的结果
public interface ModifyPinResultVo
{
    /**
     * 返回修改PIN码的结果
     * errorCode：错误代码
     * msg：信息提示
     * 注意：当errorCode等于SDKGlobal.OK（0）时，如果需要，用户私钥必须更新到数据库的私钥字段，否则将影响其他功能的使用（申请、更新证书）
     */
    void modifyPinCallBack(ResultVo resultVo);
}
