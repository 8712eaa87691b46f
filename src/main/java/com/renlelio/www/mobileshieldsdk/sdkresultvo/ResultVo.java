package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * SDK 返回结果集（结果码、结果描述）
 * 字段名与服务端 json 的键相同（ResultCode、ResultDesc）
 */
public class ResultVo {
	private String ResultCode;//结果码（0：成功，其余失败）
	private String ResultDesc;//结果描述

	public String getResultCode() {
		return ResultCode;
	}

	public void setResultCode(String resultCode) {
		this.ResultCode = resultCode;
	}

	public String getResultDesc() {
		return ResultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.ResultDesc = resultDesc;
	}
}
