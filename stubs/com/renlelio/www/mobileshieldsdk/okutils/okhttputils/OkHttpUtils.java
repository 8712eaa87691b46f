package com.renlelio.www.mobileshieldsdk.okutils.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the okhttputils library (com.zhy.http.okhttp, shaded into the shield SDK as okutils.okhttputils),
 * which no registry serves. Holds only what the SDK calls: form POST requests on okhttp3, run synchronously or
 * asynchronously with the callback delivered on the main thread, as the library does.
 */
public class OkHttpUtils {

	private static OkHttpUtils mInstance;
	private final OkHttpClient mOkHttpClient;
	private final Handler mDelivery;

	private OkHttpUtils() {
		mOkHttpClient = new OkHttpClient();
		mDelivery = new Handler(Looper.getMainLooper());
	}

	public static synchronized OkHttpUtils getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpUtils();
		}
		return mInstance;
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public OkHttpClient getOkHttpClient() {
		return mOkHttpClient;
	}

	/** runs r on the main thread (where the library delivers every callback) */
	public void deliver(Runnable r) {
		mDelivery.post(r);
	}
}
