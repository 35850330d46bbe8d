// Stand-in for the Umeng push SDK: the handler a push message is given to.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public int getNotificationDefaults(Context context, UMessage msg) {
		return Notification.DEFAULT_ALL;
	}
}
