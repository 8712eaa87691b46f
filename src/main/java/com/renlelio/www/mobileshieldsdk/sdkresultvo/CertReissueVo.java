package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 证书补办验证接口（certReissueUserInfo）回参：用户信息同 NetResultVo，性别键为 Gender
 */
public class CertReissueVo extends NetResultVo {
	private String Gender;//性别

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}
}
