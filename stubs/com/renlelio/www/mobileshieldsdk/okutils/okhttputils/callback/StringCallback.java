package com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback;

import okhttp3.Call;

/**
 * Stand-in for okhttputils' StringCallback: receives the response body as text, or the error, on the main thread.
 */
public abstract class StringCallback {

	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(String response, int id);
}
