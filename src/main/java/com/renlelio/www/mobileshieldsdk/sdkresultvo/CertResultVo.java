package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 证书信息结果集
 */
public class CertResultVo extends ResultVo {
	private String version;
	private String signCertSerial;//签名证书序列号
	private String encCertSerial;//加密证书序列号
	private String startDate;//生效时间
	private String endDate;//到期时间
	private String certStatus;//证书状态
	private String algorithm;//算法
	private String subjectDN;//主题
	private String issuerDN;//颁发者
	private String pubkey;//公钥

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSignCertSerial() {
		return signCertSerial;
	}

	public void setSignCertSerial(String signCertSerial) {
		this.signCertSerial = signCertSerial;
	}

	public String getEncCertSerial() {
		return encCertSerial;
	}

	public void setEncCertSerial(String encCertSerial) {
		this.encCertSerial = encCertSerial;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCertStatus() {
		return certStatus;
	}

	public void setCertStatus(String certStatus) {
		this.certStatus = certStatus;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getSubjectDN() {
		return subjectDN;
	}

	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN;
	}

	public String getIssuerDN() {
		return issuerDN;
	}

	public void setIssuerDN(String issuerDN) {
		this.issuerDN = issuerDN;
	}

	public String getPubkey() {
		return pubkey;
	}

	public void setPubkey(String pubkey) {
		this.pubkey = pubkey;
	}
}
