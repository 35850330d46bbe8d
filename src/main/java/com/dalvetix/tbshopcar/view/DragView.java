package com.dalvetix.tbshopcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 滑动删除视图: a row whose content is slid aside to uncover a delete button; the adapters only
 * close the open one with revert().
 */
public class DragView extends LinearLayout {

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 关闭: puts the row back in its closed place.
	 */
	public void revert() {
		// Scrolling back to 0,0 covers the delete button with the content again, without
		// animation.
		scrollTo(0, 0);
	}
}
