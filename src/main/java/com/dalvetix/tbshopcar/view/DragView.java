package com.dalvetix.tbshopcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 滑动删除视图: a horizontal row whose content slides left by a finger to uncover the views that
 * follow its first child (such as a delete button). revert() slides it back shut.
 */
public class DragView extends LinearLayout {
	private Scroller mScroller;
	private int mLastX;

	public DragView(Context context) {
		this(context, null);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
	}

	/**
	 * How far the row may open: the width of everything after the first child.
	 */
	private int getHiddenWidth() {
		int width = 0;
		for (int i = 1; i < getChildCount(); i++) {
			width += getChildAt(i).getWidth();
		}
		return width;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int newScrollX = getScrollX() + mLastX - x;
			newScrollX = Math.max(0, Math.min(newScrollX, getHiddenWidth()));
			scrollTo(newScrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps open past half the hidden width, shut otherwise.
			int target = getScrollX() > getHiddenWidth() / 2 ? getHiddenWidth() : 0;
			smoothScrollTo(target);
			break;
		default:
			break;
		}
		mLastX = x;
		return true;
	}

	/**
	 * 关闭: slides the row back to its closed place.
	 */
	public void revert() {
		smoothScrollTo(0);
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
