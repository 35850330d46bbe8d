// Stand-in for the Tencent QQ SDK (com.tencent.tauth), which cannot be had here: QQ sharing is not
// rebuilt. shareToQQ keeps each share request (shared) and reports it to the listener as done.
package com.tencent.tauth;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	/** The share requests handed to QQ, oldest first. */
	public static final List<Bundle> shared = new ArrayList<Bundle>();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		shared.add(params);
		if (listener != null) {
			// Answered at once with null; QQ's SDK answers only after QQ ends the share.
			listener.onComplete(null);
		}
	}
}
