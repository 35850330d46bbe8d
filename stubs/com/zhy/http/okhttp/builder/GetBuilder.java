// Stand-in for okhttputils (com.zhy.http.okhttp), which the registry does not serve: it hands the
// request on to okhttp3 and calls the callback back on the main thread.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
	@Override
	public RequestCall build() {
		return new RequestCall(request().get().build());
	}
}
