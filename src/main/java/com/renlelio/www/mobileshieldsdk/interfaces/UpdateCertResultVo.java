package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;

//更新证书回调接口
public interface UpdateCertResultVo
{
	/**
	 * 	参数说明：
	 *  resultVo：
	 * 	errorCode:错误代码
	 *  msg：信息提示
	 *  userSignCert：个人用户签名证书
	 *  userEncryptCert：用户加密证书（企业用户即:eps证书）
	 *  userSignPrivateKeyEnvelope：签名证书私钥信封
	 *  userEncryptPrivateKeyEnvelope：加密证书私钥信封（企业用户即：eps证书私钥信封）
	 *	注意：当errorCode等于SDKGlobal.OK（0）时, userSignCert，
	 *		userEncryptCert，userSignPrivateKeyEnvelope，
	 *		userEncryptPrivateKeyEnvelope必须保存到数据库 
	 */
	void updateCertCallBack(ResultVo resultVo);

}
