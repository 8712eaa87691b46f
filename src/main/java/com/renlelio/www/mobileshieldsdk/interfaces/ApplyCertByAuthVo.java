package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;

/**
 * 异步申请证书，调用SDK异步接口（带信任源及CSR）
 * 返回异步申请证书的结果
 */
public interface ApplyCertByAuthVo {
    /**
     *
     * 	applyCertSynCallBack(ResultByAuthVo resultVo)
     * 	参数说明：
     *  ResultByAuthVo resultVo：
     *	errorCode:错误代码
     *  msg：信息提示
     *  userCert：个人用户签名证书
     *  userEncryptCert：用户加密证书。（企业用户即：eps证书）
     *  userPrivateKeyEnvelope：签名证书私钥信封
     *  userEncryptPrivateKeyEnvelope：加密证书私钥信封（企业用户即：eps证书私钥信封）
     *   companySignProtectCert：企业签名保护证书（个人用户不返回）
     *  companyEncryptProtectCert：企业加密保护证书（个人用户不返回）
     *  companySignProtectKeyEnvelope：企业签名保护密钥信封（个人用户不返回）
     *  companyEncryptProtectKeyEnvelope ：企业加密保护密钥信封（个人用户不返回）
    *  注意：当errorCode等于SDKGlobal.OK（0）时,userCert，userEncryptCert，
     *   		   userPrivateKeyEnvelope，userEncryptPrivateKeyEnvelope必须保存到数据库
     */
    void applyCertSynCallBack(ResultByAuthVo resultVo);
}
