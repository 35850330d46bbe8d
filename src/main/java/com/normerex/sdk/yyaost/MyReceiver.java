/*
 * On each broadcast it receives, reports an app start to the push agent and fetches that agent's
 * message handler.
 */
package com.normerex.sdk.yyaost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;

public class MyReceiver extends  BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.onAppStart();
	       mPushAgent.getMessageHandler();


	}
}
