package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

//下载证书
public interface DownLoadCerResultVo
{
    /**
     *
     * 参数说明：
     * ResultVo resultVo：
     * errorCode：错误代码
     * msg ：错误信息
     * signCert ：签名证书
     * encryptCert：加密证书
     *  注意：当errorCode等于SDKGlobal.OK（0）时, signCert，encryptCert
     * 必须保存到数据库
     */
    void downLoadCerCallBack(ResultVo certResultVo);
}
