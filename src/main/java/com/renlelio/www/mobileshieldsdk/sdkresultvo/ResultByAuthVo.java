/*
 * Adds a business user id and two certificate strings to ResultVo for the
 * interconnect-authentication product; each is a private field, null until its setter runs, with
 * no checks or conversion.
 */
package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * (互联认证)产品扩展自结果集
 *
 */
public class ResultByAuthVo extends ResultVo{
	private String businessUserID;
	private String signCert;
	private String enCert;
	
	public String getBusinessUserID() {
		return businessUserID;
	}
	public void setBusinessUserID(String businessUserID) {
		this.businessUserID = businessUserID;
	}
	public String getSignCert() {
		return signCert;
	}
	public void setSignCert(String signCert) {
		this.signCert = signCert;
	}
	public String getEnCert() {
		return enCert;
	}
	public void setEnCert(String enCert) {
		this.enCert = enCert;
	}
}
