package com.dalvetix.tbshopcar.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normerex.sdk.yyaost.R;

/**
 * The loading overlay of a screen: showInitLoading lays R.layout.loading_view over the whole
 * content of the activity until closeLoading takes it away.
 */
public class LoadingUtils {

	/** Covers the screen's content with the loading view; a second call adds nothing. */
	public static void showInitLoading(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// With no content there is nothing to cover. An existing loading_background means the
		// overlay is already up.
		if (content == null || content.findViewById(R.id.loading_background) != null) {
			return;
		}
		// Inflated against content without attaching, so it takes content's layout params. It is
		// then added last, on top.
		View loading = LayoutInflater.from(activity).inflate(R.layout.loading_view, content, false);
		content.addView(loading);
	}

	/** The same overlay while a page loads, if the context is a screen. */
	public static void showLoading(Context context) {
		if (context instanceof Activity) {
			showInitLoading((Activity) context);
		}
	}

	/** Takes the loading view away again, if the context is a screen that shows one. */
	public static void closeLoading(Context context) {
		if (!(context instanceof Activity)) {
			return;
		}
		ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		// The overlay is found by its id, so only the view from loading_view is removed.
		View loading = content == null ? null : content.findViewById(R.id.loading_background);
		if (loading != null) {
			content.removeView(loading);
		}
	}
}
