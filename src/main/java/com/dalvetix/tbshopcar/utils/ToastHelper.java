package com.dalvetix.tbshopcar.utils;

import android.content.Context;

import com.normerex.sdk.yyaost.ExampleApplication;
import com.st.toast.Toast;

/**
 * One place to show short messages from code that has no Context at hand: init keeps the
 * context, the application's otherwise.
 */
public class ToastHelper {
	private static ToastHelper instance;
	private Context context;

	public static synchronized ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the application context is kept, so this singleton holds no activity.
		this.context = context.getApplicationContext();
	}

	/** A short message that goes away quickly. */
	public void displayToastWithQuickClose(String text) {
		// Before init, the application's context is used.
		Context c = context != null ? context : ExampleApplication.getContext();
		Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
	}
}
