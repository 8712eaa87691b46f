package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 数字信封结果集
 */
public class EnvelopedDataVo extends ResultVo {
	private byte[] envelopedData;//数字信封
	private byte[] decData;//解开信封后的原文

	public byte[] getEnvelopedData() {
		return envelopedData;
	}

	public void setEnvelopedData(byte[] envelopedData) {
		this.envelopedData = envelopedData;
	}

	public byte[] getDecData() {
		return decData;
	}

	public void setDecData(byte[] decData) {
		this.decData = decData;
	}
}
