package com.st.work.pay;

import android.os.Bundle;

import com.belmefen.work.activity.WebActivity;
import com.normerex.sdk.yyaost.MainActivity;

/**
 * The order confirmation's web pages (choosing coupons, choosing the ship address) for the "url"
 * extra. Like the other pages of the pay flow it joins MainActivity.activityStack, so the pay flow
 * can close it when the order is paid.
 */
public class SubmitOrderWebActivity extends WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		// Leaving the stack in onDestroy covers every way the page closes, whether by back or by
		// being finished from the stack.
		MainActivity.activityStack.remove(this);
		super.onDestroy();
	}
}
