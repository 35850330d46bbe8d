// Stand-in for the JPush SDK's logger (cn.jiguang.log.Logger): the SDK is not served here. It hands
// each message on to android.util.Log at the same level.
package cn.jiguang.log;

import android.util.Log;

public class Logger {
	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
