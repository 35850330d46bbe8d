/*
 * Draws a group header pinned over the top of an expandable list. The listener supplies one header
 * view. The list measures that view with its own specs, fills it for the first visible group on
 * every layout and scroll, and paints it over the children once they are drawn. When the next
 * group's row climbs into the header's height, the header is laid out higher, so the new group
 * pushes it off. Scroll callbacks also tell the listener whether the first visible row index rose
 * or fell.
 */
package com.st.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose top shows the header of the first visible group, pinned while
 * its children scroll under it. The listener makes the header view and fills it for a group;
 * it also hears when the list is scrolled up or down.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface OnHeaderUpdateListener {
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);

		void delgroup(View headerView, int firstVisibleGroupPos);

		void openstore(View headerView, int firstVisibleGroupPos);

		void selectstore(View headerView, int firstVisibleGroupPos);

		void scrolup();

		void scroldown();
	}

	private OnHeaderUpdateListener headerUpdateListener;
	private View header;
	private int lastFirstVisible;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		headerUpdateListener = listener;
		// The header is taken once, here. A listener that returns null means nothing is pinned.
		// requestLayout gets the header measured and placed.
		header = listener == null ? null : listener.getPinnedHeader();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null) {
			// The header is not a child of the list, so it has to be measured by hand here;
			// otherwise its measured size stays zero.
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		refreshHeader();
	}

	/** Fills the header from the first visible group and pushes it up under the next group. */
	private void refreshHeader() {
		if (header == null || getExpandableListAdapter() == null || getExpandableListAdapter().getGroupCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		// The first flat row may be a child row, but its packed position still names its group. A
		// negative group means the row belongs to no group, and the header is then left as it was.
		int group = getPackedPositionGroup(getExpandableListPosition(first));
		if (group < 0) {
			return;
		}
		headerUpdateListener.updatePinnedHeader(header, group);
		int height = header.getMeasuredHeight();
		int top = 0;
		// This is the child index of the next group's row. For example, with first at 5 and the
		// next group at flat row 8, it is child 3. getChildAt gives null when that row is not on
		// screen, and top then stays 0. With a height of 60 and a next top of 40, top becomes -20,
		// so the header spans -20 to 40.
		View next = getChildAt(getFlatListPosition(getPackedPositionForGroup(group + 1)) - first);
		if (next != null && next.getTop() < height) {
			top = next.getTop() - height;
		}
		header.layout(0, top, header.getMeasuredWidth(), top + height);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header != null && getExpandableListAdapter() != null
				&& getExpandableListAdapter().getGroupCount() > 0) {
			canvas.save();
			// Drawing after the children puts the header on top of them. The canvas is moved to
			// the top that refreshHeader gave the header.
			canvas.translate(0, header.getTop());
			header.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (headerUpdateListener != null) {
			// A growing first visible index calls scrolup and a shrinking one calls scroldown. An
			// unchanged index calls neither, but the header is still refreshed.
			if (firstVisibleItem > lastFirstVisible) {
				headerUpdateListener.scrolup();
			} else if (firstVisibleItem < lastFirstVisible) {
				headerUpdateListener.scroldown();
			}
			lastFirstVisible = firstVisibleItem;
			refreshHeader();
		}
	}
}
