/*
 * Hosts a web page for signing a contract or binding a card, and lets that page's script drive the
 * screen. The page URL comes from the intent and loads only under Urls.baseUrl, and every link the
 * page follows goes back through the same prefix check. The activity is registered under the
 * script names android and history, so page script can show or hide a progress dialog and end the
 * screen with signContractBack or bindCardBack. VolleyTools replies come back through handler,
 * which hides the dialog and shows a toast for any failure message.
 */
package com.st.work.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.dalvetix.tbshopcar.utils.LoadingUtils;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.calderia.widgets.CustomProgressDialog;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.belmefen.work.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBarSignWebActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout top;
	private ImageView back;
	private VolleyTools volley;
	private String url, loanId;
	private WebView webview;
	/**
	 * Built on the first shouloading call and reused after that; hideloading drops it only when it
	 * is showing, so the next shouloading builds a fresh one.
	 */
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityStack.add(this);
		setContentView(R.layout.activity_whitebarconfirm);

		// VolleyTools posts its replies to handler, which already exists here because field
		// initialisers run when the object is constructed, before onCreate.
		this.volley = new VolleyTools(handler);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	private void initView() {
		this.back = findViewById(R.id.back);
		this.back.setOnClickListener(this);
		this.top = findViewById(R.id.top);
		this.top.setVisibility(View.GONE);
		this.url = getIntent().getStringExtra("url");
		this.loanId = getIntent().getStringExtra("loanId");
		webview = (WebView)findViewById(R.id.webViewHome);
		webview.getSettings().setAllowFileAccess(false);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setAllowFileAccess(false);
		webview.getSettings().setDomStorageEnabled(true);
		String appCacheDir = this.getDir("cache", Context.MODE_PRIVATE).getPath();
		webview.getSettings().setAppCachePath(appCacheDir);
		webview.getSettings().setDatabaseEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
		webview.getSettings().setSavePassword(false); //不保存密码
		// Both names expose the same object, so script can call hideloading, shouloading,
		// signContractBack or bindCardBack through either one.
		webview.addJavascriptInterface(this, "android");  
		webview.addJavascriptInterface(this, "history");  
		// Page script reaches this screen, so only the shop's own pages load here.
		if (url.startsWith(Urls.baseUrl)) {
			webview.loadUrl(url);
		}
		WebViewClient webViewClient = new WebViewClient() {
		     // 处理webView请求
		    private OneapmWebViewClientApi api;
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    // The monitoring api is created lazily by whichever callback runs first and is
			    // then shared by both; each call wraps the view in a new adapter.
			    if (api == null) {
					 api =  OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
				}
				// If the monitoring hook claims the URL, the page is left as it is.
				if (api.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(view), url))
				{
					return true;
				}
				// Every path returns true, so WebView never navigates by itself: only links under
				// Urls.baseUrl are reloaded here, and tel:, mqqwpa or outside links do nothing.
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
				// Pairs with showLoading in onPageStarted, so the loading indicator covers each
				// page load from start to finish.
				LoadingUtils.closeLoading(WhiteBarSignWebActivity.this);
			}

			// web视图 开始加载
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LoadingUtils.showLoading(WhiteBarSignWebActivity.this);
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
		
		 WebViewInstrumentation.setWebViewClient(webview, webViewClient);
		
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

	private void closewhitebar() {
		String currentUrl = webview.getUrl();
		finish();
	}
	/**
	 * Called by page script; dismisses the dialog only if it is showing, then clears the field so
	 * that shouloading rebuilds it.
	 */
	@JavascriptInterface
	public void hideloading() {
		if (this.progressDialog != null && this.progressDialog.isShowing())
		{
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	/**
	 * Called by page script to show the loading dialog; it creates the dialog on first use and
	 * otherwise resets the message and shows the existing one again.
	 */
	@JavascriptInterface
	public void shouloading() {
		if (this.progressDialog == null) {
			this.progressDialog =  CustomProgressDialog.createDialog(this);
			this.progressDialog.setMessage(getResources().getString(R.string.data_load1));
			this.progressDialog.show();
		}else{
			this.progressDialog.setMessage(getResources().getString(R.string.data_load1));
			this.progressDialog.show();
		}
	}
	
	/**
	 * Receives VolleyTools replies: what 1 carries a JSON string in obj, what -1 signals a failed
	 * request, and other codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String content = (String) msg.obj;
			switch (msg.what) {
			case 1:
				hideloading();
				try {
					JSONObject json = JSONObjectInstrumentation.init(content);
					String issuccess = json.getString("success");
					String info = json.getString("info");
					// This is a case-insensitive substring test: a success value of "True" passes
					// and nothing more happens, while "false" shows the info field in a toast.
					if (!issuccess.toLowerCase().contains("true")) {
						Toast.makeText(WhiteBarSignWebActivity.this, info, Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(WhiteBarSignWebActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case -1:
				Toast.makeText(WhiteBarSignWebActivity.this, "数据出错啦", Toast.LENGTH_SHORT).show();
				hideloading();
				break;
			}

		}

	};
	/**
	 * Called by page script after signing; it stores viewPdfUrl in the static
	 * WhiteBarPayWebActivity.viewPdfUrl and then closes this screen.
	 */
	@JavascriptInterface
	public void signContractBack(String downloandUrl, String viewPdfUrl ,String signResult) {
		WhiteBarPayWebActivity.viewPdfUrl = viewPdfUrl;
		this.finish();
	}
	
	/**
	 * Called by page script when card binding ends; it only closes the screen.
	 */
	@JavascriptInterface
	public void bindCardBack() {
		this.finish();
	}
	


}
