// Stand-in for okhttputils (com.zhy.http.okhttp), which the registry does not serve: it hands the
// request on to okhttp3 and calls the callback back on the main thread.
package com.zhy.http.okhttp;

import java.util.concurrent.TimeUnit;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

	public static OkHttpClient getOkHttpClient() {
		return client;
	}

	/** Runs a callback on the main thread. */
	public static void onMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public static PostStringBuilder postString() {
		return new PostStringBuilder();
	}
}
