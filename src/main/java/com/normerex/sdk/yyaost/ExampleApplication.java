/*
 * Sets up app-wide services when the process starts: a performance agent, crash reporting, push
 * registration with a handler that raises the app-icon badge, and a shared Volley request queue.
 * onCreate fills the static context and queue fields that getContext and getHttpQueues hand out,
 * so both are null until it has run. getProcessName reads the current process name to decide
 * whether crash reports are uploaded from this process.
 */
package com.normerex.sdk.yyaost;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvetix.tbshopcar.utils.IconNumUtils;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ExampleApplication extends Application {
	private static final String TAG = "JPush";
    public static RequestQueue queues;
    private static Context context;
	/**
	 * Counts notifications since the process started; it only ever grows, and the badge is set to
	 * the new value each time.
	 */
	public static int num = 0;
    @Override
    public void onCreate() {
        Log.d(TAG, "[ExampleApplication] onCreate");
        super.onCreate();
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true)
                .startInApplication(getApplicationContext());
        String packageName = "com.normerex.sdk.yyaost";// APP的包名
		String processName = getProcessName(android.os.Process.myPid());// 获取当前进程名
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(
				getApplicationContext());
		// Uploads are allowed from the main process, or when the name could not be read. For
		// example, a process named as the package plus a suffix would not upload.
		strategy.setUploadProcess(processName == null
				|| processName.equals(packageName));
		CrashReport.initCrashReport(getApplicationContext(),
				"YOUR_BUGLY_APP_ID", false, strategy);

        // The notification handler below passes this context to the badge update, so it must be
        // set before any notification arrives.
        context = getApplicationContext();
	       final PushAgent mPushAgent = PushAgent.getInstance(this);
	      //注册推送服务
	       new Thread(){
	           @Override
	           public void run() {
	               mPushAgent.register(new IUmengRegisterCallback() {

	                   @Override
	                   public void onSuccess(String deviceToken) {
	                   }

	                   @Override
	                   public void onFailure(String code, String detail) {

	                   }
	               });
	           }
	       }.start();


	    UmengMessageHandler messageHandler = new UmengMessageHandler() {
			@Override
			public int getNotificationDefaults(Context ctx, UMessage msg) {
				num++;
				 IconNumUtils.setIconNum(ExampleApplication.context,num);
				return super.getNotificationDefaults(ctx, msg);
			}
	    };
	    PushAgent.getInstance(this).setMessageHandler(messageHandler);

        queues = Volley.newRequestQueue(getApplicationContext());
    }
    public static Context getContext() {
        return context;
    }
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL bytes, so readLine returns it with
            // trailing NULs, which trim strips because they sort below a space.
            reader = new BufferedReader(new FileReader("/proc/"+pid+"/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
    public static RequestQueue getHttpQueues(){
        return queues;
    }
}
