/*
 * Wraps android.widget.Toast so that a toast can be asked for from any thread. show runs the work
 * at once on the main thread, and from any other thread posts the same work to the main looper.
 */
package com.st.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's toast: like android.widget.Toast, and a worker thread may show it too.
 */
public class Toast {
	public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
	public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

	private final Context context;
	private final CharSequence text;
	private final int duration;

	private Toast(Context context, CharSequence text, int duration) {
		// Holds the application context whenever there is one; the given context is held only when
		// it has no application context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.text = text;
		this.duration = duration;
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return new Toast(context, text, duration);
	}

	public void show() {
		Runnable showIt = new Runnable() {
			@Override
			public void run() {
				android.widget.Toast.makeText(context, text, duration).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showIt.run();
		} else {
			new Handler(Looper.getMainLooper()).post(showIt);
		}
	}
}
