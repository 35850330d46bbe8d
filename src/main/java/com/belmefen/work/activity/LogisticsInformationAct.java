/*
 * Shows shipment information as a server web page in a WebView, with a loading popup while pages
 * load. initViews configures the WebView: JavaScript, DOM storage, database and an app cache in a
 * private directory. It also registers two JavaScript bridges and installs the chrome and page
 * clients through WebViewInstrumentation. initData then shows the popup and loads Urls.SHIINFO
 * with the "oid" extra appended. The page client manages the popup after that: it dismisses and
 * clears it on each page finish and recreates it on the next page start.
 */
package com.belmefen.work.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.belmefen.work.BaseActivity;

public class LogisticsInformationAct extends BaseActivity implements View.OnClickListener {
	private ImageView	logInf_Back;
	private VolleyTools volleyTools;
	private ToastPopupwindows mToastPopupwindows = null;
	private WebView logInforcontent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logistics_information);
		initViews();
		initData();
	}
	private void initViews(){
		// handler is assigned in a field initializer, so it already exists by the time initViews
		// runs.
		volleyTools = new VolleyTools(handler);
		mToastPopupwindows = ToastPopupwindows.createDialog(LogisticsInformationAct.this, 1);
		logInforcontent = (WebView) findViewById(R.id.logInforcontent);
		logInf_Back = (ImageView) findViewById(R.id.logInf_Back);
		logInf_Back.setOnClickListener(this);
		
		// The page comes from the server over the network, so it is given no access to files.
		logInforcontent.getSettings().setJavaScriptEnabled(true);
		logInforcontent.getSettings().setAllowFileAccess(false);
		logInforcontent.getSettings().setJavaScriptEnabled(true);
		logInforcontent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		logInforcontent.getSettings().setAllowFileAccess(false);
		logInforcontent.getSettings().setAppCacheEnabled(true);
		logInforcontent.getSettings().setDomStorageEnabled(true);
		// The cache limit is 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MB.
		logInforcontent.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		// getDir returns a private app directory for this name, creating it if absent. Its path is
		// where the app cache is stored.
		String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		logInforcontent.getSettings().setAppCachePath(appCachePath);
		logInforcontent.getSettings().setDatabaseEnabled(true);

		// Page script reaches toastMessage and onSumResult through the "control" object. From API
		// 17 on, only methods marked @JavascriptInterface can be called this way.
		logInforcontent.addJavascriptInterface(new JsInteration(), "control");

		logInforcontent.addJavascriptInterface(this, "Toyun");
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onReachedMaxAppCacheSize(long spaceNeeded, long quota, WebStorage.QuotaUpdater quotaUpdater) {

				// When the app cache runs out, the quota is raised to twice the space the failed
				// operation needed. For example, a need of 3 MB gives a 6 MB quota.
				quotaUpdater.updateQuota(spaceNeeded * 2);

			}
		};
		// Both clients are installed through WebViewInstrumentation's setters rather than on the
		// WebView directly.
		WebViewInstrumentation.setWebChromeClient(logInforcontent, webChromeClient);
		WebViewInstrumentation.setWebViewClient(logInforcontent,new myWebClient());
	}
	
	private void initData() {
		mToastPopupwindows.show();
		// The "oid" extra is appended as-is. If it is absent, string concatenation produces
		// "oid=null" in the URL.
		logInforcontent.loadUrl(Urls.SHIINFO + "oid="+getIntent().getStringExtra("oid"));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logInf_Back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					String response = (String) msg.obj;
					mToastPopupwindows.dismiss();
				} catch (Exception e) {
				}
				break;
			case -1:
				
				mToastPopupwindows.dismiss();
				break;
			default:
				mToastPopupwindows.dismiss();
				break;
			}
		}

	};

	public class JsInteration {

		@JavascriptInterface
		public void toastMessage(String message) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void onSumResult(int result) {
			Log.i("langrenchengxu", "onSumResult result=" + result);
		}
	}
	public class myWebClient extends WebViewClient{
		
		private OneapmWebViewClientApi oneapmApi;
		
		/**
		 * Returns false, so the WebView follows a link in the page itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// The instrumentation API object is created on whichever callback runs first and then
			// reused by both callbacks.
			if (this.oneapmApi == null) {
				this.oneapmApi = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(webView));
			}
			oneapmApi.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(webView), url);
			return false;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			if (this.oneapmApi == null) {
				this.oneapmApi = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
			}
			oneapmApi.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(view), url);
				// The popup is dismissed only if it exists and is showing. The field is then set
				// to null, so the next onPageStarted builds a fresh popup.
				if(LogisticsInformationAct.this.mToastPopupwindows!=null && LogisticsInformationAct.this.mToastPopupwindows.isShowing()){
					LogisticsInformationAct.this.mToastPopupwindows.dismiss();
					LogisticsInformationAct.this.mToastPopupwindows = null;
				}
            super.onPageFinished(view, url);
        }
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			// After a finished page the field is null, so a new popup is created and shown, with
			// any exception from show ignored. On the first load the popup from initViews still
			// exists and is simply shown again.
			if(LogisticsInformationAct.this.mToastPopupwindows==null){
				LogisticsInformationAct.this.mToastPopupwindows = ToastPopupwindows.createDialog(LogisticsInformationAct.this, 1);
				try {
					mToastPopupwindows.show();
				} catch (Exception e) {
				}
			}else{
				mToastPopupwindows.show();
			}
			
			super.onPageStarted(view, url, favicon);
		}
	}
}
