package com.renlelio.www.mobileshieldsdk.okutils.okhttputils.request;

import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.OkHttpUtils;
import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' RequestCall: an application/x-www-form-urlencoded POST on okhttp3, with per-call
 * timeouts; execute() runs it on the calling thread, execute(callback) on okhttp's threads with the result
 * handed to the callback on the main thread (a non-2xx answer is an error, as in the library).
 */
public class RequestCall {

	private final String url;
	private final Map<String, String> params;
	private long readTimeOut;
	private long writeTimeOut;
	private long connTimeOut;

	public RequestCall(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
	}

	public RequestCall readTimeOut(long readTimeOut) {
		this.readTimeOut = readTimeOut;
		return this;
	}

	public RequestCall writeTimeOut(long writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
		return this;
	}

	public RequestCall connTimeOut(long connTimeOut) {
		this.connTimeOut = connTimeOut;
		return this;
	}

	private Call buildCall() {
		OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
		if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
			OkHttpClient.Builder builder = client.newBuilder();
			if (readTimeOut > 0) {
				builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
			}
			if (writeTimeOut > 0) {
				builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
			}
			if (connTimeOut > 0) {
				builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
			}
			client = builder.build();
		}
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		return client.newCall(new Request.Builder().url(url).post(form.build()).build());
	}

	public Response execute() throws IOException {
		return buildCall().execute();
	}

	public void execute(final StringCallback callback) {
		final int id = 0;
		final OkHttpUtils utils = OkHttpUtils.getInstance();
		final Call call;
		try {
			call = buildCall();
		} catch (final Exception e) {
			utils.deliver(new Runnable() {
				@Override
				public void run() {
					callback.onError(null, e, id);
				}
			});
			return;
		}
		call.enqueue(new Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				utils.deliver(new Runnable() {
					@Override
					public void run() {
						callback.onError(call, e, id);
					}
				});
			}

			@Override
			public void onResponse(final Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("request failed , reponse's code is : " + response.code());
					}
					final String body = response.body().string();
					utils.deliver(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(body, id);
						}
					});
				} catch (final Exception e) {
					utils.deliver(new Runnable() {
						@Override
						public void run() {
							callback.onError(call, e, id);
						}
					});
				} finally {
					response.close();
				}
			}
		});
	}
}
