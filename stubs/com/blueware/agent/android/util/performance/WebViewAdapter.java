// Stand-in for the OneAPM Android agent's instrumentation: a pass-through that calls what it wraps.
package com.blueware.agent.android.util.performance;

import android.webkit.WebView;

public class WebViewAdapter {
	final WebView webView;

	WebViewAdapter(WebView webView) {
		this.webView = webView;
	}
}
