// Stand-in for okhttputils (com.zhy.http.okhttp), which the registry does not serve: it hands the
// request on to okhttp3 and calls the callback back on the main thread.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
	protected String url;
	protected Map<String, String> headers;

	@SuppressWarnings("unchecked")
	public T url(String url) {
		this.url = url;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T headers(Map<String, String> headers) {
		this.headers = headers;
		return (T) this;
	}

	protected Request.Builder request() {
		Request.Builder b = new Request.Builder().url(url);
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				if (h.getKey() != null && h.getValue() != null) {
					b.header(h.getKey(), h.getValue());
				}
			}
		}
		return b;
	}

	public abstract RequestCall build();
}
