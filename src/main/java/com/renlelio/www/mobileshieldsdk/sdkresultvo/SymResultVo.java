package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 对称加解密结果集
 */
public class SymResultVo extends ResultVo {
	public byte[] encData;//加密数据
	private byte[] decData;//解密数据

	public byte[] getEncData() {
		return encData;
	}

	public void setEncData(byte[] encData) {
		this.encData = encData;
	}

	public byte[] getDecData() {
		return decData;
	}

	public void setDecData(byte[] decData) {
		this.decData = decData;
	}
}
