package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 注册接口回参
 */
public class RegisterResultVo extends ResultVo {
	private String PlatFormId;//平台账号

	public String getPlatFormId() {
		return PlatFormId;
	}

	public void setPlatFormId(String platFormId) {
		PlatFormId = platFormId;
	}
}
