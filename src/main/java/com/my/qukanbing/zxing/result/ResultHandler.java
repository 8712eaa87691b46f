package com.my.qukanbing.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * 扫码结果处理的基类：按结果类型给出按钮和标题
 *
 */
public abstract class ResultHandler {

	private final Activity activity;
	private final ParsedResult result;

	ResultHandler(Activity activity, ParsedResult result) {
		this(activity, result, null);
	}

	ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		this.activity = activity;
		this.result = result;
	}

	public Activity getActivity() {
		return activity;
	}

	public ParsedResult getResult() {
		return result;
	}

	public abstract int getButtonCount();

	public abstract int getButtonText(int index);

	public abstract void handleButtonPress(int index);

	public abstract int getDisplayTitle();
}
