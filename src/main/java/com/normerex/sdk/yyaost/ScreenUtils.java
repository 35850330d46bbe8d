package com.normerex.sdk.yyaost;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

	/** The height of the status bar in pixels (0 when the system has none). */
	public static int getStatusHeight(Context context) {
		// getIdentifier returns 0 when the platform defines no such dimension, so that case gives
		// 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
