/*
 * Loads the wallet records page by page and folds them into period groups for an expandable list.
 * onRefresh and onLoadMore only set the page and the append flag, and then initAfter sends the
 * request. onResponse either clears or keeps datalit according to that flag, merges the rows into
 * it and hands it to the adapter through updateListView. The next page to ask for and the append
 * flag are the state that the pull gestures and the callback share.
 */
package com.belmefen.work.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.calderia.widgets.ToastPopupwindows;
import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.listener.OpenItems;
import com.dalvetix.tbshopcar.utils.DateUtilsl;
import com.dalvetix.tbshopcar.utils.Urls;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.st.untill.JsonUtils;
import com.belmefen.work.adapter.BillingRecAda;
import com.belmefen.work.bean.WallWholeFBean;
import com.belmefen.work.bean.WallWholeFBeanchild2;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XExpandableListView;

import okhttp3.Call;

/**
 * 账单记录: every wallet record (type 0) by period, "本月", a month of this year ("2024-03") or an
 * earlier year ("2023年"), each period with what was spent in it.
 */
public class BillingRecordFra extends Fragment implements XExpandableListView.IXListViewListener {
	private ExpandableListView search_listview2;
	private LinearLayout ll_NullWall;
	private BillingRecAda mBillingRecAda;
	private ToastPopupwindows mToastPopupwindows = null;
	/**
	 * The groups shown, in the order their rows arrived; the adapter is given this same list.
	 */
	private List<WallWholeFBeanchild2> datalit = new ArrayList<WallWholeFBeanchild2>();
	/**
	 * False on refresh and true on load more; onResponse reads it to decide whether to clear
	 * datalit.
	 */
	private boolean isaddall = false;
	/**
	 * The page the next request asks for, set from the server's page index after each answer.
	 */
	private int WholPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.billing_record, null);
		initViews(view);
		// 每次显示都从第一页读起
		onRefresh();
		return view;
	}

	private void initViews(View v) {
		mToastPopupwindows = ToastPopupwindows.createDialog(getActivity(), 1);
		ll_NullWall = (LinearLayout) v.findViewById(R.id.ll_NullWall);
		search_listview2 = (ExpandableListView) v.findViewById(R.id.search_listview2);
		((XExpandableListView) search_listview2).setXListViewListener(this);
		((XExpandableListView) search_listview2).setPullLoadEnable(false);
		((XExpandableListView) search_listview2).setPullRefreshEnable(true);
		search_listview2.setFocusable(false);
		search_listview2.setGroupIndicator(null);
		search_listview2.setDivider(null);
		search_listview2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// 分组不收起
				return true;
			}
		});
		mBillingRecAda = new BillingRecAda(getActivity(), search_listview2);
		search_listview2.setAdapter(mBillingRecAda);
		// When the adapter calls back, every group is expanded, since a tap cannot open a group.
		mBillingRecAda.OpenItemsItems(new OpenItems() {
			@Override
			public void onOpenItems() {
				for (int i = 0; i < datalit.size(); i++) {
					search_listview2.expandGroup(i);
				}
			}
		});
	}

	private void initAfter() {
		mToastPopupwindows.show();
		// Both callbacks dismiss the popup shown here.
		NetworkController.getNoParamObj(Urls.WALLWHOL + "pageindex=" + WholPage + "&type=0", BillingRecNetCont);
	}

	StringCallback BillingRecNetCont = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			mToastPopupwindows.dismiss();
			// Ends whichever pull animation started the request.
			onLoad();
			Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			mToastPopupwindows.dismiss();
			onLoad();
			try {
				WallWholeFBean entity = JsonUtils.fromJson(response, WallWholeFBean.class);
				List<WallWholeFBean.BalanceBean> rows = entity.getBalance_list();
				// Page numbers that are not numbers throw, and the catch below ends the response
				// with the list left as it was.
				int PageCounts = Integer.parseInt(entity.getPageCount());
				int PageIndexs = Integer.parseInt(entity.getPageIndex());
				if (!isaddall) {
					datalit.clear();
				}
				// 同一时段的记录接在上一组后面
				for (int i = 0; i < rows.size(); i++) {
					String yearmonth = getYearmonth(rows.get(i).getCreat_time());
					WallWholeFBeanchild2 datainfo;
					// Only the last group is compared, so a row joins a group only when its period
					// matches the row before it; on load more, the first rows can join the last
					// group of the previous page.
					if (datalit.size() > 0 && datalit.get(datalit.size() - 1).getYearmonth().equals(yearmonth)) {
						datainfo = datalit.get(datalit.size() - 1);
					} else {
						datainfo = new WallWholeFBeanchild2();
						datainfo.setYearmonth(yearmonth);
						datainfo.setBill_list(new ArrayList<WallWholeFBean.BalanceBean>());
						datalit.add(datainfo);
					}
					datainfo.getBill_list().add(rows.get(i));
					// The total is computed again over the whole group after each row, so it stays
					// right when a group spans pages.
					datainfo.setExpendmonths(getExpend(datainfo.getBill_list()));
				}
				// Example: page 2 of 3 answered means the next load asks for page 3 and pull to
				// load stays on; page 3 of 3 turns it off.
				WholPage = PageIndexs + 1;
				((XExpandableListView) search_listview2).setPullLoadEnable(PageIndexs < PageCounts);
				// This toast only follows a load more that reached the last page, never a list of
				// a single page.
				if (isaddall && PageIndexs >= PageCounts && PageCounts > 1) {
					Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
				}
				updateListView();
			} catch (Exception e) {
			}
		}
	};

	/** "本月", "yyyy-MM" for another month of this year, "yyyy年" for an earlier year. */
	private String getYearmonth(String creat_time) {
		// Expects creat_time and the current time both to begin with "yyyy-MM"; the same year and
		// month gives 本月, the same year with another month gives the first seven characters, and
		// any other year gives the year plus 年.
		String now = DateUtilsl.getCurrentTime();
		if (creat_time.substring(0, 4).equals(now.substring(0, 4))) {
			if (creat_time.substring(5, 7).equals(now.substring(5, 7))) {
				return "本月";
			}
			return creat_time.substring(0, 7);
		}
		return creat_time.substring(0, 4) + "年";
	}

	/** What the records of a period spent. */
	private String getExpend(List<WallWholeFBean.BalanceBean> bill_list) {
		BigDecimal sum = BigDecimal.ZERO;
		for (WallWholeFBean.BalanceBean bill : bill_list) {
			sum = sum.add(new BigDecimal(bill.getExpenditure_money()));
		}
		// Example: "12.5" and "3.456" sum to 15.956, shown as "15.96"; each value must parse as a
		// decimal, or the constructor throws.
		return sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private void onLoad() {
		((XExpandableListView) search_listview2).stopRefresh();
		((XExpandableListView) search_listview2).stopLoadMore();
		((XExpandableListView) search_listview2).setRefreshTime(DateUtilsl.getCurrentTime());
	}

	private void updateListView() {
		mBillingRecAda.setList(datalit);
		mBillingRecAda.notifyDataSetChanged();
		// An empty result shows the empty-wallet layout in place of the list.
		if (datalit.size() <= 0) {
			ll_NullWall.setVisibility(View.VISIBLE);
			search_listview2.setVisibility(View.GONE);
		} else {
			ll_NullWall.setVisibility(View.GONE);
			search_listview2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting the page and clearing the flag makes the answer replace datalit instead of
		// extending it.
		WholPage = 1;
		isaddall = false;
		initAfter();
	}

	@Override
	public void onLoadMore() {
		// Keeps WholPage as the last response left it, the page after the one last shown.
		isaddall = true;
		initAfter();
	}
}
