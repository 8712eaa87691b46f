package com.renlelio.www.mobileshieldsdk.sdkresultvo;

/**
 * 输入 PIN 码界面回调结果集（9999：忘记 PIN 码）
 */
public class InputPinActivityCallBackResultVo extends ResultVo {
	private String pin;//输入的 PIN 码
	private long time;//输入用时（毫秒）

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
