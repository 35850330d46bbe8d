// Stand-in for okhttputils (com.zhy.http.okhttp), which the registry does not serve: it hands the
// request on to okhttp3 and calls the callback back on the main thread.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
	private final FormBody.Builder form = new FormBody.Builder();

	public PostFormBuilder addParams(String key, String value) {
		form.add(key, value);
		return this;
	}

	@Override
	public RequestCall build() {
		return new RequestCall(request().post(form.build()).build());
	}
}
