package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

/**
 * 同步申请证书，调用 SDK 同步接口 返回同步申请证书的结果
 */
public interface ApplyCertSynResultVo {
    /**
     * resultVo 参数说明：
     * errorCode：错误代码
     * msg：信息提示
     * signCert：签名证书。
     * encryptCert：加密证书。
     * signPrivateKeyEnvelope：签名证书私钥信封
     * encryptPrivateKeyEnvelope：加密证书私钥信封
     * <p>
     * 注意：当 errorCode 等于 SDKGlobal.OK（0）时,signCert,encryptCert,signPrivateKeyEnvelope,	encryptPrivateKeyEnvelope
     * 必须保存到数据库
     */
    void applyCertSynCallBack(ResultVo resultVo);
}
