/*
 * Shows the order list for tab 2 in a pull-to-refresh expandable list, loaded page by page once
 * the fragment is visible. A refresh resets the page counter and replaces the held Bean, and a
 * load-more appends the next page; the shared callback chooses by isaddall and turns further
 * paging on or off from the returned page index and count. When the adapter signals through
 * OpenItems, every group is expanded.
 */
package com.belmefen.work.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.listener.OpenItems;
import com.dalvetix.tbshopcar.utils.DateUtilsl;
import com.dalvetix.tbshopcar.utils.LazyFragment;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.st.untill.JsonUtils;
import com.belmefen.work.adapter.HotOrderAda;
import com.belmefen.work.bean.Bean;
import com.zhy.http.okhttp.callback.StringCallback;

import me.maxwin.view.XExpandableListView;

import okhttp3.Call;

import org.json.JSONObject;

public class HotOrderFra extends LazyFragment implements
		XExpandableListView.IXListViewListener, XExpandableListView.OnHeaderUpdateListener {
	private ExpandableListView hotOrderView = null;
	private HotOrderAda mHotOrderAda = null;
	private ToastPopupwindows mToastPopupwindows = null;
	/**
	 * True while a load-more is in flight; decides appending versus replacing and whether a
	 * failure rolls back WholPage.
	 */
	private boolean isaddall = true;
	/**
	 * Next page to request; getPage returns it and advances it, so after a refresh for page 1 it
	 * holds 2.
	 */
	private int WholPage = 1;
	private LinearLayout ll_NullHot;
	private VolleyTools volleyTools;
	private boolean isPrepared;
	private Bean entity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hot_orderfra, null);
		initViews(view);
		isPrepared = true;
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {
		// Fetches only when the view exists and the inherited isVisible flag is set, so a hidden
		// tab makes no request.
		if (!isPrepared || !isVisible) {
			return;
		}
		onRefresh();
	}

	/**
	 * 初始化
	 */
	private void initViews(View v) {
		mToastPopupwindows = ToastPopupwindows.createDialog(getActivity(), 1);
		ll_NullHot = (LinearLayout) v.findViewById(R.id.ll_NullHot);
		hotOrderView = (ExpandableListView) v.findViewById(R.id.hotOrderView);
		((XExpandableListView) hotOrderView).setXListViewListener(this);
		((XExpandableListView) hotOrderView).setPullLoadEnable(true);
		((XExpandableListView) hotOrderView).setPullRefreshEnable(true);
		hotOrderView.setFocusable(false);
		hotOrderView.setGroupIndicator(null);
		hotOrderView.setDivider(null);
		// Group clicks are consumed so users cannot collapse or expand groups; expansion comes
		// only from onOpenItems.
		hotOrderView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		mHotOrderAda = new HotOrderAda(getActivity(), hotOrderView);
		hotOrderView.setAdapter(mHotOrderAda);
		mHotOrderAda.OpenItemsItems(new OpenItems() {
			@Override
			public void onOpenItems() {
				// Expands each loaded order so all its child rows are visible.
				for (int i = 0; i < entity.getData().getList().size(); i++) {
					hotOrderView.expandGroup(i);
				}
			}
		});
	}

	StringCallback HotOrderNetCont = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			hotOrderView.setVisibility(View.VISIBLE);
			onLoad();
			// Rolls back getPage's increment after a failed load-more, e.g. WholPage 3 back to 2,
			// so the retry asks for page 2 again.
			if (isaddall) {
				WholPage--;
			}
			mToastPopupwindows.dismiss();
			Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问",
					android.widget.Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			hotOrderView.setVisibility(View.VISIBLE);
			onLoad();
			mToastPopupwindows.dismiss();
			try {
				JSONObject json = new JSONObject(response);
				// Only "false" or "FALSE" counts as a refusal; any other value is parsed as data.
				if ("false".equals(json.getString("success"))
						|| "FALSE".equals(json.getString("success"))) {
					if (isaddall) {
						WholPage--;
					}
					Toast.makeText(getActivity(), json.getString("info"),
							android.widget.Toast.LENGTH_SHORT).show();
				} else {
					// A refresh nulls the held orders so the reply takes the replace branch below.
					if (!isaddall) {
						entity = null;
					}
					// Appends only when a non-empty list is held, copying the page index so the
					// paging check sees the page just loaded.
					if (entity != null && entity.getData() != null
							&& entity.getData().getList() != null
							&& entity.getData().getList().size() > 0) {
						Bean entity1 = JsonUtils.fromJson(response, Bean.class);
						entity.getData().getList()
								.addAll(entity1.getData().getList());
						entity.getData().setPageIndex(
								entity1.getData().getPageIndex());
					} else {
						entity = JsonUtils.fromJson(response, Bean.class);
					}
					int PageCounts = Integer.parseInt(entity.getData()
							.getPageCount());
					int PageIndexs = Integer.parseInt(entity.getData()
							.getPageIndex());
					updateListView();
					// After a refresh, paging stays enabled unless the server reports one page
					// only.
					if (!isaddall) {
						if (PageCounts == 1) {
							((XExpandableListView) hotOrderView)
									.setPullLoadEnable(false);
						} else {
							((XExpandableListView) hotOrderView)
									.setPullLoadEnable(true);
						}
					} else {
						// After a load-more, the last page turns paging off; the no-more-data
						// toast shows only when there is more than one page, e.g. index 4 of count
						// 4.
						if (PageIndexs == PageCounts) {
							if (PageCounts == 1) {
								((XExpandableListView) hotOrderView)
										.setPullLoadEnable(false);
								onLoad();
							} else {
								((XExpandableListView) hotOrderView)
										.setPullLoadEnable(false);
								Toast.makeText(getActivity(), "暂无更多数据",
										android.widget.Toast.LENGTH_SHORT)
										.show();
								onLoad();
							}
						} else {
							((XExpandableListView) hotOrderView)
									.setPullLoadEnable(true);
							onLoad();
						}
					}
				}
			} catch (Exception e) {
				// Parse failures, including a non-numeric page count, also roll back a load-more's
				// page number.
				if (isaddall) {
					WholPage--;
				}
				Toast.makeText(getActivity(), "数据异常，请联系客服",
						android.widget.Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void initAfter() {
		mToastPopupwindows.show();
		NetworkController.getNoParamObj(Urls.GETORDERSLIST + "tab=2"
				+ "&pageindex=" + getPage(), HotOrderNetCont);
	}

	private void initData() {
		mToastPopupwindows.show();
		volleyTools.StringRequest(Urls.GETORDERSLIST + "tab=2" + "&pageindex="
				+ getPage(), getActivity(), 2, null, 1);
	}

	/**
	 * Post-increment: returns the page to request and leaves WholPage at the following one.
	 */
	protected Object getPage() {
		return WholPage++;
	}

	private void onLoad() {
		((XExpandableListView) hotOrderView).stopRefresh();
		((XExpandableListView) hotOrderView).stopLoadMore();
		((XExpandableListView) hotOrderView)
				.setRefreshTime(DateUtilsl.getCurrentTime());
	}

	@Override
	public void onRefresh() {
		// Hidden until a reply arrives, since both callbacks make it visible again; the loop below
		// collapses groups of the old list, still held while the request is pending.
		hotOrderView.setVisibility(View.GONE);
		WholPage = 1;
		isaddall = false;
		initAfter();
		if (entity != null) {
			for (int i = 0; i < entity.getData().getList().size(); i++) {
				hotOrderView.collapseGroup(i);
			}
		}
	}

	@Override
	public void onLoadMore() {
		isaddall = true;
		initAfter();
	}

	/**
	 * Besides feeding the adapter, shows the empty-state layout and hides the list when no orders
	 * came back.
	 */
	public void updateListView() {
		if (entity != null) {
			mHotOrderAda.setList(entity);
			mHotOrderAda.notifyDataSetChanged();
		} else {
			mHotOrderAda.notifyDataSetChanged();
		}
		ll_NullHot.setVisibility(View.GONE);
		if (entity.getData().getList().size() <= 0) {
			ll_NullHot.setVisibility(View.VISIBLE);
			((XExpandableListView) hotOrderView).setVisibility(View.GONE);
		}
		((XExpandableListView) hotOrderView).setOnHeaderUpdateListener(this);
	}

	@Override
	public View getPinnedHeader() {
		return null;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
	}

}
