package com.my.qukanbing.zxing.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.my.qukanbing.R;

/**
 * 超链接结果：用浏览器打开
 *
 */
public final class URIResultHandler extends ResultHandler {

	public URIResultHandler(Activity activity, ParsedResult result) {
		super(activity, result);
	}

	@Override
	public int getButtonCount() {
		return 1;
	}

	@Override
	public int getButtonText(int index) {
		return R.string.button_open_browser;
	}

	@Override
	public void handleButtonPress(int index) {
		URIParsedResult uriResult = (URIParsedResult) getResult();
		getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriResult.getURI())));
	}

	@Override
	public int getDisplayTitle() {
		return R.string.button_3;
	}
}
