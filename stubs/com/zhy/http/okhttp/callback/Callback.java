// Stand-in for okhttputils (com.zhy.http.okhttp), which the registry does not serve: it hands the
// request on to okhttp3 and calls the callback back on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
	public abstract T parseNetworkResponse(Response response, int id) throws Exception;

	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(T response, int id);
}
