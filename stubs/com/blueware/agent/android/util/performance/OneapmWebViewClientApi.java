// Stand-in for the OneAPM Android agent's instrumentation: a pass-through that calls what it wraps.
package com.blueware.agent.android.util.performance;

public interface OneapmWebViewClientApi {
	boolean shouldOverrideUrlLoading(WebViewAdapter webView, String url);

	void onPageFinished(WebViewAdapter webView, String url);
}
