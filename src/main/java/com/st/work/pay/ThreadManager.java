/*
 * Lazily makes one Handler on the main looper and shares it. The method is synchronized, so
 * concurrent first calls build only one.
 */
package com.st.work.pay;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work to the main thread.
 */
public class ThreadManager {
	private static Handler mainHandler;

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
