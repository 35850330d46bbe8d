/*
 * Shows the web page named by the intent's url extra behind a translucent status bar, with a popup
 * shown while each page loads. onCreate runs setContentView, setTranslucentStatus, initViews and
 * loadWebView in that order, because each later step uses views or the popup that an earlier step
 * set up. The popup field is shared between loadWebView and the web client: it is dismissed and
 * cleared when a page finishes and rebuilt when the next page starts. Page script can close the
 * screen through blacknote, which is exposed under the names Toyun and history.
 */
package com.st.work.whitebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.calderia.widgets.ToastPopupwindows;
import com.dalvetix.tbshopcar.utils.Urls;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ScreenUtils;
import com.normerex.sdk.yyaost.SystemStatusManager;
import com.belmefen.work.BaseActivity;

public class WhatsWhiteBarActivity extends BaseActivity implements View.OnClickListener {

	private ImageView whitebarback;
	private WebView webview;
	private String url;
	private ToastPopupwindows mToastPopupwindows = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatswhitebar);
		setTranslucentStatus();
		MainActivity.activityStack.add(this);
		initViews();
		loadWebView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	private void setTranslucentStatus() {
		// The translucent status flag exists only from KitKat on; older versions keep the default
		// bar and get no padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);

			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.drawable.chat_title_bg_repeat);

			View layoutAll = findViewById(R.id.rootView);
			// Pushes the root view down by the status bar height so that content does not draw
			// under the now translucent bar.
			layoutAll.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0); 
		}

	}


	public void initViews(){
		// Created here so that loadWebView can show it straight away.
		mToastPopupwindows = ToastPopupwindows.createDialog(this, 1);
		whitebarback = (ImageView) findViewById(R.id.whitebarback);
		whitebarback.setOnClickListener(this);
		this.webview = ((WebView)findViewById(R.id.webViewHome));
	}

	private void loadWebView() {
		// Shown before the page is requested; onPageFinished dismisses it.
		mToastPopupwindows.show();

		this.url = getIntent().getStringExtra("url");
		this.webview.getSettings().setAllowFileAccess(false);
		this.webview.getSettings().setJavaScriptEnabled(true);
		this.webview.getSettings().setAllowFileAccess(false);
		this.webview.getSettings().setDomStorageEnabled(true);
		String appCacheDir = getDir("cache", Context.MODE_PRIVATE).getPath();
		this.webview.getSettings().setAppCachePath(appCacheDir);
		this.webview.getSettings().setDatabaseEnabled(true);
		this.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webview.getSettings().setSavePassword(false);
		// Both names bind this activity, so script can reach blacknote through either one.
		this.webview.addJavascriptInterface(this, "Toyun"); 
		this.webview.addJavascriptInterface(this, "history");  
		// Page script reaches this screen, so only the shop's own pages load here.
		if (url.startsWith(Urls.baseUrl)) {
			this.webview.loadUrl(url);
		}

		WebViewClient webViewClient = new WebViewClient() {
			private OneapmWebViewClientApi api;
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (api == null) {
					api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
				}
				if (api.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(view), url))
				{
					return true;
				}
				// Every path returns true, so WebView never follows a link by itself; only URLs
				// under Urls.baseUrl are reloaded, and anything else, tel: and mqqwpa links
				// included, is dropped.
				if (!url.startsWith("mqqwpa") && !url.startsWith("tel:") && url.startsWith(Urls.baseUrl)) {
					view.loadUrl(url);
				}
				return true;
			}

			// web视图 结束加载
			@Override
			public void onPageFinished(WebView view, String url) {
				if (api == null) {
					api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
				}
				api.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(view), url);
				super.onPageFinished(view, url);
				if (mToastPopupwindows != null && mToastPopupwindows.isShowing()) {
					mToastPopupwindows.dismiss();
					// Cleared so that onPageStarted knows to build a new popup for the next page.
					mToastPopupwindows = null ;	
				}
			}

			// web视图 开始加载
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (mToastPopupwindows == null) {
					mToastPopupwindows = ToastPopupwindows.createDialog(WhatsWhiteBarActivity.this, 1);
					// A failure while showing the new popup is swallowed, so the page load goes on
					// without it.
					try {
						mToastPopupwindows.show();
					} catch (Exception e) {
					}
				}else {
					mToastPopupwindows.show();
				}


			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				return super.shouldInterceptRequest(view, url);
			}
		};

		WebViewInstrumentation.setWebViewClient(this.webview, webViewClient);
	}

	/**
	 * Called by page script to close the screen.
	 */
	@JavascriptInterface
	public void blacknote(String gaps) {
		finish();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.whitebarback:
			finish();
			break;

		}
	}

}
