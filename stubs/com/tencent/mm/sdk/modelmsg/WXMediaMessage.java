// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: a message to share,
// with its object, title, description and thumbnail.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public Bitmap thumb;

	public WXMediaMessage(WXWebpageObject object) {
		this.mediaObject = object;
	}

	/**
	 * Keeps the bitmap as is; WeChat's SDK compresses it into thumbData bytes.
	 */
	public void setThumbImage(Bitmap bitmap) {
		this.thumb = bitmap;
	}
}
