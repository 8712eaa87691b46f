package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 激活码验证接口（checkActiveCode）回参：用户信息同 NetResultVo
 */
public class ActionCodeResult extends NetResultVo {
	private String BusiUserCode;//业务用户编码

	public String getBusiUserCode() {
		return BusiUserCode;
	}

	public void setBusiUserCode(String busiUserCode) {
		BusiUserCode = busiUserCode;
	}
}
