// Stand-in for the XListView library (me.maxwin.view), which the registry does not serve: a ListView
// with pull to refresh (a header shown while pulled down from the top) and load more (a footer that
// loads the next page when tapped or when the list is scrolled to its end).
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();

		void onLoadIndex(int index);
	}

	private IXListViewListener listener;
	private final PullParts parts;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parts = new PullParts(context);
		addHeaderView(parts.header, null, false);
		// Unlike the library, setOnScrollListener is not overridden here, so a listener set later
		// replaces this one and stops onLoadIndex and the load at the list's end.
		super.setOnScrollListener(this);
		parts.footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (getFooterViewsCount() == 0) {
			addFooterView(parts.footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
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
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listener != null) {
			listener.onLoadIndex(firstVisibleItem);
		}
		if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount && parts.autoLoad()) {
			startLoadMore();
		}
	}

	/** The header and footer of a pull list, shared by XListView and XExpandableListView. */
	static class PullParts {
		final TextView header;
		final TextView footer;
		boolean refreshEnabled = true;
		boolean loadEnabled;
		boolean refreshing;
		boolean loading;
		private float downY = -1;
		private String time = "";

		PullParts(Context context) {
			header = new TextView(context);
			header.setGravity(Gravity.CENTER);
			header.setVisibility(View.GONE);
			footer = new TextView(context);
			footer.setGravity(Gravity.CENTER);
			footer.setPadding(0, 24, 0, 24);
			setLoadEnabled(false);
		}

		void setLoadEnabled(boolean enable) {
			loadEnabled = enable;
			footer.setText(enable ? "查看更多" : "");
			footer.setVisibility(enable ? View.VISIBLE : View.GONE);
		}

		boolean beginRefresh() {
			if (!refreshEnabled || refreshing) {
				return false;
			}
			refreshing = true;
			header.setText("正在刷新...");
			header.setVisibility(View.VISIBLE);
			return true;
		}

		boolean beginLoadMore() {
			if (!loadEnabled || loading) {
				return false;
			}
			loading = true;
			footer.setText("正在加载...");
			return true;
		}

		boolean autoLoad() {
			return loadEnabled && !loading && !refreshing;
		}

		void stopRefresh() {
			refreshing = false;
			header.setVisibility(View.GONE);
		}

		void stopLoadMore() {
			loading = false;
			if (loadEnabled) {
				footer.setText("查看更多");
			}
		}

		void setRefreshTime(String time) {
			this.time = time;
		}

		/** Tracks a pull from the top; true when it is released far enough down to refresh. */
		boolean onTouch(MotionEvent ev, boolean atTop) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getRawY();
				return false;
			case MotionEvent.ACTION_MOVE:
				// This stub only shows or hides the header, while the library's header grows with
				// the pull.
				if (downY >= 0 && atTop && refreshEnabled && !refreshing && ev.getRawY() - downY > 60) {
					header.setText("松开刷新 " + time);
					header.setVisibility(View.VISIBLE);
				}
				return false;
			case MotionEvent.ACTION_UP:
				boolean pulled = downY >= 0 && atTop && ev.getRawY() - downY > 120;
				downY = -1;
				if (!refreshing) {
					header.setVisibility(View.GONE);
				}
				return pulled;
			default:
				return false;
			}
		}
	}
}
