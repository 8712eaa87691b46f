package com.renlelio.SecureCredential.util;

import com.renlelio.SecureCredential.bean.SDKErrorCode;

/**
 * 核心组件返回码检查：转为 SDK 错误码（SDKErrorCode）
 */
public class ResultUtil {

	/**
	 * @param rs 核心组件返回码（0 成功，负数即 SDKErrorCode 中的错误码）
	 * @return SDK 错误码；其它返回码为 UNKNOWN_ERR
	 */
	public static int CoreComponentResultCheck(int rs) {
		if (rs == 0) {
			return SDKErrorCode.SUCCESS;
		}
		if (rs < 0) {
			return rs;
		}
		return SDKErrorCode.UNKNOWN_ERR;
	}
}
