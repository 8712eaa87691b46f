package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 生成 CSR 结果集
 */
public class CSRResultVo extends ResultVo {
	private String csr;//证书请求（Base64）
	private String equipmentId;//设备标识

	public String getCsr() {
		return csr;
	}

	public void setCsr(String csr) {
		this.csr = csr;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}
}
