// Stand-in for okhttputils (com.zhy.http.okhttp), which the registry does not serve: it hands the
// request on to okhttp3 and calls the callback back on the main thread.
package com.zhy.http.okhttp.request;

import java.io.IOException;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
	private final Request request;
	private Call call;

	public RequestCall(Request request) {
		this.request = request;
	}

	/**
	 * Every callback here gets id 0, whereas okhttputils passes the id set on the request builder,
	 * which these stub builders cannot set.
	 */
	public <T> void execute(final Callback<T> callback) {
		call = OkHttpUtils.getOkHttpClient().newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(final Call c, final IOException e) {
				OkHttpUtils.onMain(() -> callback.onError(c, e, 0));
			}

			@Override
			public void onResponse(final Call c, Response response) {
				try {
					if (!response.isSuccessful()) {
						final IOException e = new IOException("request failed, response code is " + response.code());
						OkHttpUtils.onMain(() -> callback.onError(c, e, 0));
						return;
					}
					final T result = callback.parseNetworkResponse(response, 0);
					OkHttpUtils.onMain(() -> callback.onResponse(result, 0));
				} catch (final Exception e) {
					OkHttpUtils.onMain(() -> callback.onError(c, e, 0));
				} finally {
					response.close();
				}
			}
		});
	}

	public void cancel() {
		if (call != null) {
			call.cancel();
		}
	}
}
