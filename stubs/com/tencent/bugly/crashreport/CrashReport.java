// Stand-in for Tencent Bugly crash reporting: not rebuilt here. Initialising it reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	public static class UserStrategy {
		public UserStrategy(Context context) {
		}

		public void setUploadProcess(boolean uploadProcess) {
		}
	}

	public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
	}
}
