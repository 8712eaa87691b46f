package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 用户信息验证接口（userAuthenId）回参：用户信息同 NetResultVo
 */
public class UserConfireResultVo extends NetResultVo {
	private String Result;//验证结果（0：信息一致）

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}
}
