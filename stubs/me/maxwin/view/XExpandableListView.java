// Stand-in for the XListView library's expandable list (me.maxwin.view), which the registry does not
// serve: an ExpandableListView with pull to refresh, load more and a pinned group header.
package me.maxwin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class XExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Supplies the pinned header and fills it for the first visible group. */
	public interface OnHeaderUpdateListener {
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	private IXListViewListener listener;
	private OnHeaderUpdateListener headerListener;
	private View pinnedHeader;
	private final XListView.PullParts parts;

	public XExpandableListView(Context context) {
		this(context, null);
	}

	public XExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parts = new XListView.PullParts(context);
		addHeaderView(parts.header, null, false);
		super.setOnScrollListener(this);
		parts.footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		if (getFooterViewsCount() == 0) {
			addFooterView(parts.footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		headerListener = listener;
		pinnedHeader = listener == null ? null : listener.getPinnedHeader();
		requestLayout();
	}

	public void setPullRefreshEnable(boolean enable) {
		parts.refreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		parts.setLoadEnabled(enable);
	}

	public void stopRefresh() {
		parts.stopRefresh();
	}

	public void stopLoadMore() {
		parts.stopLoadMore();
	}

	public void setRefreshTime(String time) {
		parts.setRefreshTime(time);
	}

	/** Starts a refresh as a pull from the top does. */
	public void startRefresh() {
		if (parts.beginRefresh() && listener != null) {
			listener.onRefresh();
		}
	}

	/** Loads the next page as the footer does. */
	public void startLoadMore() {
		if (parts.beginLoadMore() && listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (parts.onTouch(ev, getFirstVisiblePosition() == 0)) {
			startRefresh();
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && getFirstVisiblePosition() > 0) {
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (headerListener != null && pinnedHeader != null) {
			int group = getPackedPositionGroup(getExpandableListPosition(firstVisibleItem));
			if (group >= 0) {
				headerListener.updatePinnedHeader(pinnedHeader, group);
			}
		}
		if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount && parts.autoLoad()) {
			startLoadMore();
		}
	}
}
