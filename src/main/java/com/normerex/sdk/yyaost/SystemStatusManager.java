package com.normerex.sdk.yyaost;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the status bar of a screen whose status bar is translucent: a view of the status bar's
 * height at the top of the window, coloured with a colour or drawable resource.
 */
public class SystemStatusManager {
	private final View statusBarView;

	/**
	 * The bar's height is read once, here. The view stays hidden until
	 * setStatusBarTintEnabled(true) is called.
	 */
	public SystemStatusManager(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		statusBarView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(activity));
		// Gravity works only because these are FrameLayout params; it holds the view at the top of
		// the window.
		params.gravity = Gravity.TOP;
		statusBarView.setLayoutParams(params);
		statusBarView.setVisibility(View.GONE);
		decor.addView(statusBarView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** A colour or drawable resource for the bar. */
	public void setStatusBarTintResource(int res) {
		statusBarView.setBackgroundResource(res);
	}
}
