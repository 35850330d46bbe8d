// Stand-in for the Tencent QQ SDK (com.tencent.tauth), which cannot be had here: QQ sharing is not
// rebuilt. shareToQQ takes the request and reports it to the listener as done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onComplete(null);
		}
	}
}
