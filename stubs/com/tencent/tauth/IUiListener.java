// Stand-in for the Tencent QQ SDK (com.tencent.tauth), which cannot be had here: the listener of a
// QQ request.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
