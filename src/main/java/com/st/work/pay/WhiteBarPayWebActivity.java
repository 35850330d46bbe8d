/*
 * Hosts the web page where a "白条" loan is confirmed and wires it into the shop's native screens.
 * Page script calls JavascriptInterface methods to show or hide a loading dialog, open signing,
 * bank binding, contract or order detail screens, or report that the user agreed or disagreed to
 * pay. Agreeing or disagreeing routes through back, which closes open pay screens in
 * MainActivity.activityStack before opening the cart or the online payment screen. Leaving by the
 * back key or back image first asks for confirmation and posts loanId to
 * BlankNote/LoanContractConfirm through VolleyTools, whose replies arrive on handler. On restart
 * the page reloads with the current viewPdfUrl.
 */
package com.st.work.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.dalvetix.tbshopcar.utils.LoadingUtils;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.dalvetix.tbshopcar.view.UIAlertView;
import com.calderia.widgets.CustomProgressDialog;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.activity.ShopCartDetails;
import com.belmefen.work.activity.ShoppingCartAct;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBarPayWebActivity extends BaseActivity implements View.OnClickListener {

	private String url, loanId;
	private VolleyTools volley;
	private ImageView back;
	private WebView webview;

	private CustomProgressDialog progressDialog = null;
	/**
	 * Shared across all instances and cleared on each create. When non-empty, it is appended to
	 * the page URL as a viewPdfUrl parameter, both here and in onRestart.
	 */
	public static String viewPdfUrl="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityStack.add(this);
		setContentView(R.layout.activity_whitebarconfirm);
		// handler is a field initializer, so it already exists when this constructor runs.
		volley = new VolleyTools(handler);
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
		if(viewPdfUrl!=null&&viewPdfUrl.length()>=1){
			// The appended part starts with "&", so the incoming URL is expected to already hold a
			// query. For example, "page?id=7" becomes "page?id=7&viewPdfUrl=abc".
			url = getIntent().getStringExtra("url")+"&viewPdfUrl="+viewPdfUrl;
		}else{
			url = getIntent().getStringExtra("url");			
		}
		loanId=getIntent().getStringExtra("loanId");
		webview = (WebView) findViewById(R.id.webViewHome);

		webview.getSettings().setAllowFileAccess(false);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setAllowFileAccess(false);
		webview.getSettings().setDomStorageEnabled(true);
		String appCachePath = getDir("cache", Context.MODE_PRIVATE).getPath();
		webview.getSettings().setAppCachePath(appCachePath);
		webview.getSettings().setDatabaseEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置webview不使用缓存
		webview.getSettings().setSavePassword(false);
		webview.addJavascriptInterface(this, "android");
		webview.addJavascriptInterface(this, "history");
		// Page script reaches this screen, so only the shop's own pages load here.
		if (url.startsWith(Urls.baseUrl)) {
			webview.loadUrl(url);
		}

		WebViewClient wc=new WebViewClient() {
             
			private OneapmWebViewClientApi api;

			@Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 // Created lazily by whichever callback runs first and shared by both callbacks.
				 if (api == null) {
				        api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
				    }
			        if (api.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(view), url)) {
			            return true;
			        }
                 // mqqwpa and tel: links are dropped, shop URLs load in this view, and everything
                 // else is dropped too, since the method always returns true.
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
				LoadingUtils.closeLoading(WhiteBarPayWebActivity.this);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				
                 super.onPageStarted(view, url, favicon);
                 LoadingUtils.showLoading(WhiteBarPayWebActivity.this);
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
         // The client is attached through the performance agent's wrapper rather than directly on
         // the WebView.
         WebViewInstrumentation.setWebViewClient(webview,wc);

	}
	
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean superScriptionResult=true;
		// Back never leaves directly; it opens the cancel-confirmation dialog and always reports
		// the key as handled.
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

	
	private void closewhitebar(){
		
		// The body names the loan and sends the fixed oprate value "2" to the confirm endpoint.
		Map<String, String> datamap = new HashMap<String, String>();
		datamap.put("loanId", loanId);
		datamap.put("oprate","2");
		showDelDialog(datamap);
		
	}
	
	private void showDelDialog(Map<String, String> datamap){

		// The dialog warns that going back cancels this loan. The left button only closes the
		// dialog, and the right one confirms.
		final UIAlertView delDialog = new UIAlertView(this, "温馨提示",
		        "返回将取消此次白条贷款，你确定吗？", "取消", "确定");
		delDialog.show();
		delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
		
		@Override
		public void doLeft() {
		 delDialog.dismiss();
		}
		
		@Override
		public void doRight() {
			// The request is handed to volley and back runs straight away, without waiting for the
			// reply that reaches handler.
			volley.StringRequest(Urls.baseUrl
					+ "BlankNote/LoanContractConfirm", WhiteBarPayWebActivity.this, 1,
					datamap, 1);
			back(0,"");
		  delDialog.dismiss();
		}
		
		});
	
	
	}
	
	
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj is cast to String for every message, including codes that never read it.
			String body=(String)msg.obj;
			
			switch (msg.what) {
			case 1:
				hideloading();
				try {
					JSONObject json = JSONObjectInstrumentation.init(body);
					String issuccess = json.getString("success");
					String infomsg = json.getString("info");

					
					// success is matched case-insensitively as a substring, so a value such as
					// "True" also counts.
					if (issuccess.toLowerCase().contains("true")) {	
						
						 
										
					}
				} catch (JSONException e) {
					// A reply missing "success" or "info", or one that is not JSON, lands here and
					// is only printed.
					e.printStackTrace();
				}

				break;

			
			case -1:
				hideloading();

				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * where 0 opens the cart on its waiting-for-payment tab. Any other value opens
	 * PayOnLineActivity when masteroid is longer than one character, and the cart's
	 * waiting-for-receipt tab otherwise. Either way this screen then finishes.
	 */
	private void back(int where,String masteroid) {
	  
		    
			try {
				
				if (MainActivity.activityStack.size() > 0) {
					// Each activity whose toString contains one of the three pay-screen names is
					// finished and removed from the stack while the loop holds the lock on it.
					synchronized (MainActivity.activityStack) {
						int size = MainActivity.activityStack.size();
						for (int i = 0; i < size; i++) {
							Activity a = MainActivity.activityStack.get(i);
							// Activities already finishing are skipped and left in the stack.
							if (a.isFinishing()) {
							} else {
								if (MainActivity.activityStack.get(i).toString()
										.contains("WhitePayActivity")
										||
										MainActivity.activityStack.get(i).toString().contains("PayOnLineActivity")
										||
										MainActivity.activityStack.get(i).toString().contains("MixedPayActivity")
								
										) {
									a.finish();
									MainActivity.activityStack.remove(MainActivity.activityStack.get(i));
									// Stepping i and size back keeps the index on the element that
									// shifted into the removed slot. With [A, PayOnLineActivity,
									// B], removing at i=1 leaves i at 1 after the loop step, which
									// now points to B.
									i--;
									size--;
								}
								
							}
						}
					}
				}
				
				
				
			} catch (Exception e) {
				// Any failure while closing screens is only logged, and navigation below still
				// happens.
				Log.d("close", e.getMessage());
			}
		

		//去购物车页面
		
		if(where==0){
			Intent toCard = new Intent(WhiteBarPayWebActivity.this, ShoppingCartAct.class);
			toCard.putExtra("valueposion", "waitpayorder");
			startActivity(toCard);
		
			
		}else{
			
			// For example, "" or "7" goes to the cart, while "12" opens the payment screen with
			// this id list and zeroed amount extras.
			if(masteroid!=null&&masteroid.length()>1){
				Intent toCard = new Intent(WhiteBarPayWebActivity.this, PayOnLineActivity.class);
				toCard.putExtra("WaitPayMoney","0");
				toCard.putExtra("MasterOsnList","0");
				toCard.putExtra("hasotherpay","1");
				toCard.putExtra("MasterOidList",masteroid);
				startActivity(toCard);
			}else{
				
				Intent toCard = new Intent(WhiteBarPayWebActivity.this, ShoppingCartAct.class);
				toCard.putExtra("valueposion", "waitreciveorder");
				startActivity(toCard);
			}
				
		}
		
		finish();
		
	}
	
	
	
@JavascriptInterface
public void hideloading(){		
		
		// Dismisses and drops the dialog only while it is showing. A hidden dialog is kept and
		// reused by shouloading.
		if (progressDialog != null) {
			if(progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
			}
		}
}
@JavascriptInterface
public void shouloading(){
	
	 // Builds the dialog once and reuses it afterwards, resetting the message on each call.
	 if (progressDialog == null) {
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.data_load1));
		progressDialog.show();
	}else{
		progressDialog.setMessage(getResources().getString(R.string.data_load1));
		progressDialog.show();	
	}		
}
/**
 * Opens the signing page with the URL from page script and the current loanId; the URL is not
 * checked here.
 */
@JavascriptInterface
public void gosign(String newurl){
	Intent towhitebar = new Intent(WhiteBarPayWebActivity.this,
			WhiteBarSignWebActivity.class);
	towhitebar.putExtra("url", newurl);
	towhitebar.putExtra("loanId", loanId);
	startActivity(towhitebar);	
}

@Override
protected void onRestart() {
	// Reloads when the user returns, for example from the signing page. Only the text before the
	// first "&" is kept and viewPdfUrl is re-appended, so "page?id=7&viewPdfUrl=old" with
	// viewPdfUrl "new" becomes "page?id=7&viewPdfUrl=new". Any other parameters after the first
	// "&" are dropped.
	if(!url.startsWith(Urls.baseUrl)){
		// not one of the shop's pages: never loaded here
	}else if(viewPdfUrl!=null&&viewPdfUrl.length()>=1){
		webview.loadUrl(url.split("&")[0]+"&viewPdfUrl="+viewPdfUrl);			
	}else{
		webview.loadUrl(url.split("&")[0]);	
	}	
	super.onRestart();
}

@JavascriptInterface
public void disagreePay(){
	// Unlike the dialog path, this goes straight to the waiting-for-payment cart without posting
	// to the confirm endpoint.
	back(0,"");
}
@JavascriptInterface
public void agreePay(String masteroid){
	
	back(1,masteroid);	

}
@JavascriptInterface
public void goback(){
	// Leaves without the confirmation dialog or any cleanup of the stack.
	finish();
}
@JavascriptInterface
public void openBindBank(String newurl){
	Intent towhitebar = new Intent(WhiteBarPayWebActivity.this,
			WhiteBarSignWebActivity.class);
	towhitebar.putExtra("url", newurl);
	towhitebar.putExtra("loanId", loanId);
	startActivity(towhitebar);		
}
@JavascriptInterface
public void goOrderDetail(String oid,String QQ){
	
	// actionFrom is passed as an int, while the other extras here are strings.
	Intent toDetailPurchase = new Intent(this,
			ShopCartDetails.class);
	toDetailPurchase.putExtra("parentId", oid);
	toDetailPurchase.putExtra("isPay", "");
	toDetailPurchase.putExtra("cartTitles", "待付款详情");
	toDetailPurchase.putExtra("positons", "3");
	toDetailPurchase.putExtra("actionFrom", 1);
	toDetailPurchase.putExtra("QQ",QQ);
	startActivity(toDetailPurchase);
	
}
@JavascriptInterface
public void goViewContract(String viewpdfUrl) {
    
	Intent towhitebar = new Intent(WhiteBarPayWebActivity.this,
			ViewContractWebActivity.class);
	towhitebar.putExtra("url", viewpdfUrl);
	towhitebar.putExtra("loanId", loanId);
	startActivity(towhitebar);		
	
	
}
}
