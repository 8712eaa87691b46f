package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 检测 SDK 版本号接口回参
 */
public class CheckVersionResultVo extends ResultVo {
	private String Status;//状态（0：有效）

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
