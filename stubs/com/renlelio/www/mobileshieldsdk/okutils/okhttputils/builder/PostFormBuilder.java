package com.renlelio.www.mobileshieldsdk.okutils.okhttputils.builder;

import com.renlelio.www.mobileshieldsdk.okutils.okhttputils.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for okhttputils' PostFormBuilder: collects the url and the form fields of a POST.
 */
public class PostFormBuilder {

	private String url;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public PostFormBuilder url(String url) {
		this.url = url;
		return this;
	}

	public PostFormBuilder addParams(String key, String val) {
		params.put(key, val);
		return this;
	}

	public RequestCall build() {
		return new RequestCall(url, params);
	}
}
