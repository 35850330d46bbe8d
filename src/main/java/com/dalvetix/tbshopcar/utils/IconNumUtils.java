package com.dalvetix.tbshopcar.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Puts a count on the launcher icon with the badge broadcast that launchers listen to.
 */
public class IconNumUtils {
	/**
	 * Only launchers that listen for this action show the count. Others ignore the broadcast.
	 */
	public static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

	public static void setIconNum(Context context, int num) {
		Intent intent = new Intent(ACTION_BADGE);
		intent.putExtra("badge_count", num);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		// The launcher ties the badge to this activity of the package.
		intent.putExtra("badge_count_class_name", "com.normerex.sdk.yyaost.MainActivity");
		context.sendBroadcast(intent);
	}
}
