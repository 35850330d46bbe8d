/*
 * Shows a details screen whose title comes from the "showTitlePos" extra and whose body is a
 * WebView loading the viewerUrl string resource. The loading popup is shown when loading begins,
 * recreated and shown on each page start, and dismissed and cleared on page finish. Both web
 * clients are installed through an instrumentation helper, which forwards navigation and
 * page-finished events to a monitoring API. Page script can call two bridge objects, "control" and
 * "Toyun".
 */
package com.belmefen.work.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.belmefen.work.BaseActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AllPlayMotionDetails extends BaseActivity implements View.OnClickListener {

    private ToastPopupwindows mToastPopupwindows = null;
    private WebView wv_playcontent;

    private ImageView iv_AllDetailsBack;
    private TextView tv_detailsTitle;

    /**
     * Both outcomes dismiss the loading popup, and a failure also shows a network-error toast.
     */
    StringCallback AllPlayDetailsNet = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            mToastPopupwindows.dismiss();
            Toast.makeText(AllPlayMotionDetails.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            mToastPopupwindows.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_play_motion_details);
        MainActivity.activityStack.add(this);
        initViews();
        initData();
    }

    public void initViews() {
        mToastPopupwindows = ToastPopupwindows.createDialog(AllPlayMotionDetails.this, 1);

        iv_AllDetailsBack = (ImageView) findViewById(R.id.iv_AllDetailsBack);
        iv_AllDetailsBack.setOnClickListener(this);

        tv_detailsTitle = (TextView) findViewById(R.id.tv_detailsTitle);
        String showPos = getIntent().getStringExtra("showTitlePos");
        // Needs an exact match, so any other extra, including a longer label, gets the "平台活动"
        // title.
        if (showPos.equals("通知消息")) {
            tv_detailsTitle.setText("通知消息");
        } else {
            tv_detailsTitle.setText("平台活动");
        }
        wv_playcontent = (WebView) findViewById(R.id.wv_playcontent);
        final WebSettings settings = wv_playcontent.getSettings();
        // The page comes from the server over the network, so it is given no access to files.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        // Ignores the HTTP cache, so every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Application cache is capped at 8 MiB, 8,388,608 bytes, kept in the app-private "cache"
        // directory that getDir creates if absent.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setDatabaseEnabled(true);
        // Page script reaches the JsInteration methods as control.toastMessage(...) and
        // control.onSumResult(...).
        wv_playcontent.addJavascriptInterface(new JsInteration(), "control");
        // The activity object itself is also exposed, under the name "Toyun".
        wv_playcontent.addJavascriptInterface(this, "Toyun");

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested space; a request for 3 MB raises the quota to 6 MB.
                quotaUpdater.updateQuota(spaceNeeded * 2);// 扩展
            }
        };
        // Clients are set through the instrumentation helper, not directly, so its monitoring sees
        // the web view's events.
        WebViewInstrumentation.setWebChromeClient(wv_playcontent, wvcc);

        myWebClient webClient = new myWebClient();
        WebViewInstrumentation.setWebViewClient(wv_playcontent, webClient);

    }

    /*
     * myWebClient内部类 加载完以后的回调
     */
    public class myWebClient extends WebViewClient {

        /**
         * Created lazily on the first callback and reused for later events.
         */
        private OneapmWebViewClientApi api;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (api == null) {
                api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
            }
            // 当跳转一个新的页面: false lets the web view load it
            api.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(view), url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (api == null) {
                api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));
            }
            api.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(view), url);

            // The popup is cleared after dismissal, so the next onPageStarted builds a fresh one.
            if (mToastPopupwindows != null && mToastPopupwindows.isShowing()) {
                mToastPopupwindows.dismiss();
                mToastPopupwindows = null;
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mToastPopupwindows == null) {
                mToastPopupwindows = ToastPopupwindows.createDialog(AllPlayMotionDetails.this, 1);
                // Any exception from show is swallowed, so the page load continues without a
                // popup.
                try {
                    mToastPopupwindows.show();
                } catch (Exception e) {
                }
            } else {
                mToastPopupwindows.show();
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    public class JsInteration {

        @JavascriptInterface
        public void toastMessage(String message) {
            // Shows the text supplied by page script, using the application context.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void onSumResult(int result) {
            // Only logs the value passed from the page.
            Log.i("langrenchengxu", "onSumResult result=" + result);
        }
    }

    private void initData() {
        // The popup is shown before loading starts; onPageFinished dismisses it.
        mToastPopupwindows.show();

        wv_playcontent.loadUrl(getString(R.string.viewerUrl));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_AllDetailsBack:
                // Back arrow closes the screen.
                finish();
                break;

            default:
                break;
        }
    }
}
