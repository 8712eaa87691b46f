package com.renlelio.www.mobileshieldsdk.interfaces;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;

/**
 * 查询证书，返回查询出来的证书详细信息
 */
public interface QueryCertResultVo
{
	/**
	 * 参数说明：
	 * 4.	返回值：
	 *  errorCode：错误代码；
	    certDigest：证书摘要
		businessCode: 业务代码
		dn: 证书DN
		notbefor: 证书主题项
		notAfter: 证书有效期
		flag：证书标识（保留字段，不使用）
		action: 证书使用获取标识（保留字段，不使用）
	    msg：信息提示
	 */
	void queryCertCallBack(CertResultVo cert);
}
