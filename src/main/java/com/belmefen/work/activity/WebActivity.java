/*
 * Opens the url extra in a WebView with JavaScript, file access, DOM storage and databases enabled
 * and the cache bypassed. The page title becomes the header text. A loading popup shows while any
 * page loads. Tapped links are loaded into the same view. Links that start with mqqwpa or tel: are
 * not loaded, and nothing else happens for them. The Back key steps back through the view's
 * history before it closes the screen. The back button in the header closes the screen at once.
 */
package com.belmefen.work.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.R;
import com.belmefen.work.BaseActivity;

/**
 * Shows the page of the "url" extra (a product's page from the order confirmation) in a WebView;
 * links open in the same view, and back steps back through them before it leaves.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView msg;
	private WebView webview;
	/**
	 * Shown in onPageStarted and dismissed in onPageFinished and again in onDestroy.
	 */
	private ToastPopupwindows mToastPopupwindows = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		msg = (TextView) findViewById(R.id.msg);
		webview = (WebView) findViewById(R.id.webView1);
		mToastPopupwindows = ToastPopupwindows.createDialog(WebActivity.this, 1);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDatabaseEnabled(true);
		// LOAD_NO_CACHE fetches every page from the network instead of the cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebViewInstrumentation.setWebChromeClient(webview, new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				msg.setText(title);
			}
		});
		WebViewInstrumentation.setWebViewClient(webview, new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("mqqwpa") || url.startsWith("tel:")) {
				} else {
					view.loadUrl(url);
				}
				// Returning true means the WebView never handles a link on its own. Every link
				// either goes through the loadUrl call above or is dropped.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Skips showing while the activity is finishing, and avoids showing a popup that
				// is already up when redirects start several pages.
				if (!isFinishing() && !mToastPopupwindows.isShowing()) {
					mToastPopupwindows.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mToastPopupwindows.isShowing()) {
					mToastPopupwindows.dismiss();
				}
			}
		});
		webview.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while the WebView has history. Only at the first page
		// does it fall through and close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismisses a popup left up by a page that never finished, before the activity goes away.
		if (mToastPopupwindows.isShowing()) {
			mToastPopupwindows.dismiss();
		}
		super.onDestroy();
	}
}
