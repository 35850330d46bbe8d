// Stand-in for the OneAPM Android agent's instrumentation: a pass-through that calls what it wraps.
package com.blueware.agent.android.util.performance;

import android.webkit.WebView;

public class WebViewAdapterFactory {
	public static WebViewAdapter newWebViewAdapter(WebView webView) {
		return new WebViewAdapter();
	}
}
