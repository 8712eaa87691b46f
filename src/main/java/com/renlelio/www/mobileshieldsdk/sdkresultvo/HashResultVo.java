package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 摘要结果集
 */
public class HashResultVo extends ResultVo {
	private byte[] encData;//摘要值

	public byte[] getEncData() {
		return encData;
	}

	public void setEncData(byte[] encData) {
		this.encData = encData;
	}
}
