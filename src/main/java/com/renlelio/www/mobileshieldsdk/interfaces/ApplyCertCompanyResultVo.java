package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;

// 申请企业证书的结果
public interface ApplyCertCompanyResultVo
{
    /**
     * 申请企业证书的结果
     * *   ResultCompanyVo具体说明如下：
     *  errorCode ：返回码，返回0表示成功
     *  msg:错误信息
     *  signCert:签名证书
     *  encryptCert:加密证书
     *  signPrivateKeyEnvelope:签名证书私钥信封
     *  encryptPrivateKeyEnvelope：加密证书私钥信封（保留字段）
     *  signFileIndex:签名证书文件中的序号（保留字段）
     *  encryptFileIndex：加密证书文件中的序号(保留字段)
     *注意：
     *	当errorCode等于SDKGlobal.OK（0）时, signCert，
     *		encryptCert，signPrivateKeyEnvelope，encryptPrivateKeyEnvelope
     *          必须保存到数据库
     */
    void applyCertCompanyCallBack(ResultCompanyVo resultVo);
}
