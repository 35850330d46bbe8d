// Stand-in for the Umeng push SDK's agent: no push service is reached. It keeps the message handler
// it is given, so a message handed to handleMessage reaches getNotificationDefaults, and counts
// onAppStart calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
	private static PushAgent instance;
	private final Context context;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private int appStarts;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void register(IUmengRegisterCallback callback) {
		// Fails at once, before register returns; Umeng's SDK answers later from its push service.
		callback.onFailure("-1", "push service not available");
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void onAppStart() {
		appStarts++;
	}

	public int getAppStartCount() {
		return appStarts;
	}

	/** Delivers a message as the push service would. */
	public int handleMessage(UMessage msg) {
		return messageHandler.getNotificationDefaults(context, msg);
	}
}
