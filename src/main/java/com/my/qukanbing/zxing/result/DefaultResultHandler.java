/*
 * Fallback handler for scanned text that has no more specific handler. It always offers one
 * button, and its title and button label come from string resources. Pressing the button ignores
 * the index and shows the parsed result's display text in a short toast.
 */
package com.my.qukanbing.zxing.result;

import android.app.Activity;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.my.qukanbing.R;

/**
 * 其他类型文本结果。
 *
 */
public class DefaultResultHandler extends ResultHandler {

  public DefaultResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    super(activity, result, rawResult);
  }

  @Override
  public int getButtonCount() {
    return 1;
  }

  @Override
  public int getButtonText(int index) {
    return R.string.button_2;
  }

  @Override
  public void handleButtonPress(int index) {
	Toast.makeText(getActivity(), getResult().getDisplayResult(), Toast.LENGTH_SHORT)
    		.show();
  }

  @Override
  public int getDisplayTitle() {
    return R.string.button_3;
  }
}
