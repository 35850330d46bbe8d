// Stand-in for the OneAPM Android agent's instrumentation: a pass-through that calls what it wraps.
// It measures nothing: no URL is taken over (shouldOverrideUrlLoading answers false).
package com.blueware.agent.android.util.performance;

public class OneapmWebViewClientApiImpl implements OneapmWebViewClientApi {
	public static OneapmWebViewClientApi newApi(WebViewAdapter webView) {
		return new OneapmWebViewClientApiImpl();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebViewAdapter webView, String url) {
		return false;
	}

	@Override
	public void onPageFinished(WebViewAdapter webView, String url) {
	}
}
