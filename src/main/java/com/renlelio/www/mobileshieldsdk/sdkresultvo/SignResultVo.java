/*
 * Holds a cloud-signature result as a standalone bean that does not extend ResultVo, so it
 * declares its own ResultCode and ResultDesc. A producer fills the fields it has through the
 * setters and a reader takes them back with the getters. Every field starts null, and no method
 * checks or links values.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 云签名扩展结果集
 *
 */
public class SignResultVo {
	private String ResultDesc;
	private String ResultCode;
	private String SigningCertificate;
	
	//绑卡生成的签名id
	private String SerialNumberForRequest;
	private String SerialNumberForSignature;
	
	//数字签名信息
	private String signData;
	
	public String getSigningCertificate() {
		return SigningCertificate;
	}

	public void setSigningCertificate(String signingCertificate) {
		SigningCertificate = signingCertificate;
	}
	
	public String getSerialNumberForRequest() {
		return SerialNumberForRequest;
	}

	public void setSerialNumberForRequest(String serialNumberForRequest) {
		SerialNumberForRequest = serialNumberForRequest;
	}
	
	public String getSerialNumberForSignature() {
		return SerialNumberForSignature;
	}

	public void setSerialNumberForSignature(String serialNumberForSignature) {
		SerialNumberForSignature = serialNumberForSignature;
	}
	
	public String getSignData() {
		return signData;
	}

	public void setSignData(String signData) {
		this.signData = signData;
	}
	
	/**
	 * These three fields are declared after some methods, which Java allows. signCert is separate
	 * from SigningCertificate above, and the two never share a value unless both setters are
	 * called with it.
	 */
	private String signCert;
	private String businessNo;
	private String signNo;

	
	
	public String getSignCert() {
		return signCert;
	}



	public void setSignCert(String signCert) {
		this.signCert = signCert;
	}



	public String getBusinessNo() {
		return businessNo;
	}



	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}



	public String getSignNo() {
		return signNo;
	}



	public void setSignNo(String signNo) {
		this.signNo = signNo;
	}



	public String getResultDesc() {
		return ResultDesc;
	}
	
	public void setResultDesc(String resultDesc) {
		this.ResultDesc = resultDesc;
	}
	
	public String getResultCode() {
		return ResultCode;
	}
	
	public void setResultCode(String resultCode) {
		this.ResultCode = resultCode;
	}


	
	
}
