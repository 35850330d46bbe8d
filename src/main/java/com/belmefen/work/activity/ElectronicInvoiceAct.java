/*
 * Shows an electronic invoice image loaded from a URL made of Urls.baseUrl plus an intent extra,
 * and offers three actions: share the invoice's PDF link to QQ or WeChat, download that PDF to
 * external storage, or open the image in LockPhotoImgAct. onCreate calls initViews and then
 * getImgURL, and onClick sends each button press to the popup, share, download or viewer code.
 * downloadPDF shows a loading popup, fetches the file on a worker thread and posts a message to a
 * Handler bound to this activity. handleMessage then closes the loading popup on the main thread.
 * The share popup is inflated once and reused, and the window is dimmed while it shows.
 */
package com.belmefen.work.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.dalvetix.tbshopcar.utils.ImageLoaderUtil;
import com.dalvetix.tbshopcar.utils.Urls;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.st.work.pay.ThreadManager;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.view.PhotoView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The activity is its own click listener for every button and its own Handler callback for
 * download results, so onClick and handleMessage are the only entry points for user actions and
 * background results.
 */
public class ElectronicInvoiceAct extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Static, so it is shared by all instances, and each onCreate replaces it with a new instance.
     */
    private static Tencent mTencent;
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    //电子发票分享
    private TextView tv_shareCloseBtn;
    private IWXAPI wxApi;
    private PhotoView iv_PdfView;
    private String urlStrimg;
    private String urlStrpdf;
    /**
     * Loading indicator that downloadPDF shows and handleMessage hides.
     */
    private ToastPopupwindows mToastPopupwindows = null;
    private LinearLayout ll_nullContent;
    private LinearLayout ll_goLockBtn;
    private Handler handler;
    /**
     * The download thread sets this to 2 once the server answers 200, and its finally block posts
     * a failure message whenever it is not 2.
     */
    private int flag = 1;
    private File file;
    private String path;
    Integer pageNumber = 1;
    /**
     * handleMessage does not read msg.what, so success and failure codes both just dismiss the
     * loading popup.
     */
    private final int FILE_DOWNLOAD_SUCCESS = 0;
    private final int FILE_DOWNLOAD_FAIL = 1;
    private PopupWindow mPopupWindow;
    private View mainview;
    private View contentView;
    private Button iv_invoBack;
    private Button iv_invoShareBtn;
    private TextView tv_neteork;
    private LinearLayout ll_shareQqBtn;
    private LinearLayout ll_shareWeiXinBtn;
    /**
     * Every callback is empty, so the result of a QQ share is ignored.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electronic_invoice_lay);
        MainActivity.activityStack.add(this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // initViews must run first because getImgURL loads into iv_PdfView, which initViews
        // assigns.
        initViews();
        getImgURL();
    }

    private void initViews() {
        // Created on the UI thread, so messages sent from the download thread are handled by
        // handleMessage on the main thread.
        handler = new Handler(this);
        mToastPopupwindows = ToastPopupwindows.createDialog(this, 1);
        iv_invoBack = (Button) findViewById(R.id.iv_invoBack);
        iv_invoBack.setOnClickListener(this);
        iv_invoShareBtn = (Button) findViewById(R.id.iv_invoShareBtn);
        iv_invoShareBtn.setOnClickListener(this);
        tv_neteork = (TextView) findViewById(R.id.tv_neteork);
        tv_neteork.setOnClickListener(this);
        ll_nullContent = (LinearLayout) findViewById(R.id.ll_nullContent);
        ll_goLockBtn = (LinearLayout) findViewById(R.id.ll_goLockBtn);
        ll_goLockBtn.setOnClickListener(this);
        iv_PdfView = (PhotoView) findViewById(R.id.iv_PdfView);
        urlStrpdf = (Urls.baseUrl + getIntent().getStringExtra("strUrlpdf"));
    }

    public void getImgURL() {
        // Kept in a field so onClick can pass the same full URL to LockPhotoImgAct.
        urlStrimg = (Urls.baseUrl + getIntent().getStringExtra("strUrlimg"));
        ImageLoaderUtil.getInstance().displayImage(urlStrimg, iv_PdfView);
    }

    @Override
    public boolean handleMessage(Message msg) {
        mToastPopupwindows.dismiss();
        // Returning false lets the Handler also run its own handleMessage, which does nothing
        // here.
        return false;
    }

    public void initPopupWindow() {
        // Inflated only on the first call; later calls reuse the same contentView and window.
        if (mPopupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.invoice_share_popup, null);
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        mPopupWindow.setBackgroundDrawable(cd);
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Dims the activity window to half opacity behind the popup; the dismiss listener below
        // sets it back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        mPopupWindow.setOutsideTouchable(false);
        // Not focusable and not closed by outside touches, so the popup's own buttons close it
        // through isDismiss.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setTouchable(true);
        mainview = getWindow().getDecorView().findViewById(
                R.id.ll_popupwindow);
        mPopupWindow.showAtLocation(mainview, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();

        // Set again on every call, which replaces the previous listener on the same window.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        ll_shareQqBtn = (LinearLayout) contentView.findViewById(R.id.ll_shareQqBtn);
        ll_shareWeiXinBtn = (LinearLayout) contentView.findViewById(R.id.ll_shareWeiXinBtn);
        tv_shareCloseBtn = (TextView) contentView.findViewById(R.id.tv_shareCloseBtn);
        ll_shareQqBtn.setOnClickListener(this);
        ll_shareWeiXinBtn.setOnClickListener(this);
        tv_shareCloseBtn.setOnClickListener(this);
    }

    /**
     * Only reached from handlers of buttons inside the popup, so mPopupWindow has already been
     * created.
     */
    private void isDismiss() {
        mPopupWindow.dismiss();
    }

    private void shareQQ(String url) {
        final Bundle params = new Bundle();
        params.putString("title", "电子发票");
        params.putString("targetUrl", url);
        params.putString("summary", "使用电脑打开，可打印为纸质版发票！");
        params.putString("imageUrl", "");
        params.putString("appName", "首推");
        params.putInt("req_type", 1);
        params.putInt("cflag", 0x00);
        // The QQ check happens here, and the popup is dismissed whether or not QQ is found.
        boolean ishaveqq = isQQClientAvailable(this);
        if (ishaveqq) {
            // The share call is posted to the main handler from ThreadManager, and it is skipped
            // if mTencent is null.
            ThreadManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mTencent != null) {
                        mTencent.shareToQQ(ElectronicInvoiceAct.this, params, qqShareListener);
                    }
                }
            });
        } else {
            Toast.makeText(this, "您还未安装qq，请先安装", Toast.LENGTH_SHORT).show();
        }
        isDismiss();
    }

    /**
     * 判断qq是否安装
     */
    public static boolean isQQClientAvailable(Context context) {
        // Walks every installed package for an exact name match and returns false if the list is
        // null or has no match.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 分享到微信
     */
    private void shareWeChat(int flag, String url) {
        // 初始化一个WXWebpageObject对象，填写分享的网页地址
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 构造一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "电子发票";
        msg.description = "使用电脑打开，可打印为纸质版发票！";
        // 缩略图使用应用图标
        Bitmap thumb = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(thumb);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // A millisecond timestamp gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 调用api接口发送数据到微信
        //分享到判断朋友还是朋友圈
        req.scene = (flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        // Sent through wxApi, which onCreate created with an app ID, rather than through msgApi.
        wxApi.sendReq(req);
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_invoBack:
                finish();
                break;
            case R.id.iv_invoShareBtn:
                initPopupWindow();
                break;
            case R.id.tv_neteork:
                downloadPDF();
                break;
            case R.id.ll_goLockBtn:
                // Passes the full image URL built in getImgURL.
                startActivity(new Intent(this, LockPhotoImgAct.class).putExtra("strUrlimg", urlStrimg));
                break;
            case R.id.ll_shareQqBtn:
                shareQQ(urlStrpdf);
                break;
            case R.id.ll_shareWeiXinBtn:
                // Unlike QQ, the WeChat check is done here before shareWeChat is called. The popup
                // is dismissed in both cases.
                if (isWeixinAvilible(this)) {
                    shareWeChat(0, urlStrpdf);
                } else {
                    Toast.makeText(this, "检测到您未安装微信，请先安装", Toast.LENGTH_SHORT).show();
                }
                isDismiss();
                break;
            case R.id.tv_shareCloseBtn:
                isDismiss();
                break;
        }
    }

    public void downloadPDF() {
        // The loading popup is shown before the thread starts, and handleMessage hides it when
        // either message arrives.
        mToastPopupwindows.show();
        // One-element arrays let the anonymous Runnable assign streams to these final locals, so
        // the finally block can close whichever ones were opened.
        final FileOutputStream[] fileOut = {null};
        final BufferedOutputStream[] bufOut = {null};
        final ByteArrayOutputStream[] byteOut = {null};

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;

                try {
                    URL url = new URL(urlStrpdf);

                    connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    //连接服务器
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    // Output stays off: a GET has no body, and with output on Android sends it as a POST.
                    connection.setDoOutput(false);
                    connection.setUseCaches(false);
                    // Connect and read each time out after 5000 ms; a timeout throws and is
                    // handled by the catch block.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    //响应成功时读取输入流
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Log.e("TAG", "请求网络编号为200");
                        flag = 2;
                        InputStream is = connection.getInputStream();
                        int len = -1;
                        // With a one-byte buffer, every successful read fills exactly the one byte
                        // that write(arr) copies out. read returns -1 at end of stream, which ends
                        // the loop.
                        byte[] arr = new byte[1];
                        byteOut[0] = new ByteArrayOutputStream();
                        bufOut[0] = new BufferedOutputStream(byteOut[0]);
                        while ((len = is.read(arr)) > 0) {
                            bufOut[0].write(arr);
                        }
                        // Closing the buffered stream flushes its pending bytes into byteOut
                        // before toByteArray reads them.
                        bufOut[0].close();
                        // The file always goes to download/pdfimg.pdf under external storage, so
                        // each download overwrites the previous one.
                        path = Environment.getExternalStorageDirectory() + "/download/";

                        String name = "pdfimg.pdf";
                        path = path + name;
                        file = new File(path);
                        fileOut[0] = new FileOutputStream(file);
                        fileOut[0].write(byteOut[0].toByteArray());
                        fileOut[0].close();
                        byteOut[0].close();
                        connection.disconnect();

                        // handleMessage closes the loading popup shown at the start.
                        handler.sendEmptyMessage(FILE_DOWNLOAD_SUCCESS);

                    }

                } catch (Exception e) {
                    // Any exception in the request, read or file write ends up here and posts a
                    // failure message.
                    Log.e("TAG", "请求失败！");
                    Message msg = new Message();
                    msg.what = FILE_DOWNLOAD_FAIL;
                    msg.obj = "下载pdf文件失败！";
                    handler.sendMessage(msg);
                } finally {
                    //下载失败
                    if (flag != 2) {
                        Message msg = new Message();
                        msg.what = FILE_DOWNLOAD_FAIL;
                        msg.obj = "加载失败！";
                        handler.sendMessage(msg);
                    }
                    Log.e("TAG", "llllllllllllllllllllllllllllllll！");
                    // These streams may already be closed on the success path; closing a closed
                    // stream again has no further effect.
                    if (byteOut[0] != null) {
                        try {
                            byteOut[0].close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bufOut[0] != null) {
                        try {
                            bufOut[0].close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileOut[0] != null) {
                        try {
                            fileOut[0].close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The connection is disconnected whatever the outcome, including after an
                    // exception.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

        }).start();

    }
}
