/*
 * Shows a contract page in a WebView under the title "查看合同", opened with a "url" extra. The page
 * loads only if that URL starts with Urls.baseUrl. A custom WebViewClient, attached through the
 * performance agent's instrumentation, keeps every navigation inside the app. It loads only
 * further shop URLs and shows or closes a LoadingUtils indicator around each page. Page script
 * reaches this object under two names to show or hide a separate progress dialog. The back key and
 * the back image both just finish the screen.
 */
package com.st.work.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.dalvetix.tbshopcar.utils.LoadingUtils;
import com.dalvetix.tbshopcar.utils.Urls;
import com.calderia.widgets.CustomProgressDialog;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.belmefen.work.BaseActivity;

public class ViewContractWebActivity extends BaseActivity implements View.OnClickListener {

	private String url, loanId;
	private ImageView back;
	private TextView msg;
	private WebView webview;

	private CustomProgressDialog progressDialog = null;
	/**
	 * Shared across all instances and cleared to an empty string on every create.
	 */
	public static String viewPdfUrl="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityStack.add(this);
		setContentView(R.layout.activity_whitebarconfirm);
		viewPdfUrl="";
		initView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		// The launching intent must carry a "url" extra, because startsWith is called on it
		// directly below.
		url=getIntent().getStringExtra("url");
		msg = (TextView) findViewById(R.id.msg);
		msg.setText("查看合同");
		
		loanId=getIntent().getStringExtra("loanId");
		webview = (WebView) findViewById(R.id.webViewHome);

		webview.getSettings().setAllowFileAccess(false);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setAllowFileAccess(false);
		webview.getSettings().setDomStorageEnabled(true);
		// getDir returns an app-private directory, created if absent, whose path becomes the
		// WebView's app cache location.
		String appCachePath = getDir("cache", Context.MODE_PRIVATE).getPath();
		webview.getSettings().setAppCachePath(appCachePath);
		webview.getSettings().setDatabaseEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置webview不使用缓存
		webview.getSettings().setSavePassword(false);
		// The same activity is exposed under both "android" and "history", so page script can call
		// hideloading and shouloading through either name.
		webview.addJavascriptInterface(this, "android");
		webview.addJavascriptInterface(this, "history");
		// Page script reaches this screen, so only the shop's own pages load here.
		if (url.startsWith(Urls.baseUrl)) {
			webview.loadUrl(url);
		}

		WebViewClient wc=new WebViewClient() {
             
			// Created lazily by whichever callback runs first and then shared by both
			// shouldOverrideUrlLoading and onPageFinished.
			private OneapmWebViewClientApi api;

			@Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 if (api == null) {
				        api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
				    }
			        // If the agent claims the URL, the navigation is consumed before the app's own
			        // routing runs.
			        if (api.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(view), url)) {
			            return true;
			        }

                 // mqqwpa and tel: links are consumed and dropped. Shop URLs are loaded into this
                 // same view, and any other URL is also dropped because the method returns true in
                 // every case.
                 if (url.startsWith("mqqwpa") || url.startsWith("tel:")) {

                 } else if (url.startsWith(Urls.baseUrl)) {
                     view.loadUrl(url);
                 }
                 return true;
             }
		
			@Override
			public void onPageFinished(WebView view, String url) {
				if (api == null) {
			        api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
			    }
			    api.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(view), url);
				
				super.onPageFinished(view, url);
				// Pairs with showLoading in onPageStarted, so the indicator stays up from page
				// start to page finish.
				LoadingUtils.closeLoading(ViewContractWebActivity.this);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				
                 super.onPageStarted(view, url, favicon);
                 LoadingUtils.showLoading(ViewContractWebActivity.this);
             }

             @Override
             public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                 super.onReceivedError(view, errorCode, description, failingUrl);
             }
             public WebResourceResponse shouldInterceptRequest(WebView view,
                     String url) {
                 return super.shouldInterceptRequest(view, url);
             }
         };
         WebViewInstrumentation.setWebViewClient(webview,wc);

	}
	
	
	
	
	/**
	 * Back always returns true after finishing the screen; every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean superScriptionResult=true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			closewhitebar();
		}else{
			superScriptionResult= super.onKeyDown(keyCode, event);
		}

		return superScriptionResult;

	}
	@Override
	public void onResume() {
		super.onResume();
		
		
	}





	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			
			closewhitebar();
			break;

		

		}
	}

	
	/**
	 * Leaves without any confirmation or server call.
	 */
	private void closewhitebar(){
		finish();	
	}
	
/**
 * Dismisses and drops the dialog only while it is showing, so the next shouloading builds a fresh
 * one. A dialog that exists but is hidden is kept for reuse.
 */
@JavascriptInterface
public void hideloading(){		
		
		if (progressDialog != null) {
			if(progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
			}
		}
}
@JavascriptInterface
public void shouloading(){
	
	// Builds the dialog on the first call and reuses it afterwards, resetting the loading message
	// each time.
	if (progressDialog == null) {
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.data_load1));
		progressDialog.show();
	}else{
		progressDialog.setMessage(getResources().getString(R.string.data_load1));
		progressDialog.show();	
	}		
}
}
