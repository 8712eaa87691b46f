package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 企业证书申请结果集
 */
public class ResultCompanyVo extends ResultVo {
	private String signCert;//签名证书
	private String encCert;//加密证书
	private String equipmentId;//设备标识

	public String getSignCert() {
		return signCert;
	}

	public void setSignCert(String signCert) {
		this.signCert = signCert;
	}

	public String getEncCert() {
		return encCert;
	}

	public void setEncCert(String encCert) {
		this.encCert = encCert;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}
}
