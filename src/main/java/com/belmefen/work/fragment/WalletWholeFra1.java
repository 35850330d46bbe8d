/*
 * Shows the wallet's balance records (the request with type=0) as a paged, expandable list grouped
 * by month or year, with a pinned header that names the group at the top. lazyLoad, onRefresh and
 * onLoadMore all go through initAfter, which sends a page request to WalletWholeNetCont. That
 * callback folds the rows into datalit and hands it to the adapter through updateListView.
 * WholPage, isaddall and datalit carry state between requests: isaddall says whether the reply
 * replaces or extends datalit. onCreateView must build the views before isPrepared lets lazyLoad
 * fetch.
 */
package com.belmefen.work.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belmefen.work.adapter.WallWholeAda2;
import com.belmefen.work.bean.WallWholeFBean;
import com.belmefen.work.bean.WallWholeFBeanchild;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XExpandableListView;
import me.maxwin.view.XListView;

import okhttp3.Call;

/**
 * 钱包-全部
 *
 */

public class WalletWholeFra1 extends LazyFragment implements XListView.IXListViewListener, XExpandableListView.IXListViewListener,
		XExpandableListView.OnHeaderUpdateListener {
	private ExpandableListView walletwholeOrderView;
	private LinearLayout ll_NullWall;
	private WallWholeAda2 mWallWholeAda2;
	private ToastPopupwindows mToastPopupwindows = null;
	private VolleyTools volleyTools;
	/**
	 * Set only after initViews has run, so lazyLoad never requests data before the list, adapter
	 * and loading popup exist.
	 */
	private boolean isPrepared;

	/**
	 * Groups built from every page loaded so far, in server order: one entry for each run of
	 * consecutive rows that share a label, each entry holding its own rows. A refresh reply clears
	 * it and a load-more reply extends it.
	 */
	private List<WallWholeFBeanchild> datalit = new ArrayList<WallWholeFBeanchild>();
	/**
	 * True while the pending request is a load-more, which appends, and false for a pull refresh,
	 * which replaces. It also decides whether a failed request rolls WholPage back.
	 */
	private boolean isaddall = true;
	/**
	 * Next page index to request. getPage returns the current value and then increments it, so
	 * after a request this already points one page ahead.
	 */
	private int WholPage = 1;

	/**
	 * 0 while the list's first visible position is 0, otherwise 1. updatePinnedHeader reads it to
	 * decide whether the header shows a label.
	 */
	private int topPos = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.wallet_whole, null);
		initViews(view);
		// Set after initViews and before lazyLoad, so the readiness check in lazyLoad passes on
		// this first call.
		isPrepared = true;
		lazyLoad();
		return view;
	}

	private void initViews(View v) {
		mToastPopupwindows = ToastPopupwindows.createDialog(getActivity(), 1);
		ll_NullWall = (LinearLayout) v.findViewById(R.id.ll_NullWall);

		walletwholeOrderView = (ExpandableListView) v.findViewById(R.id.walletwholeOrderView);
		
		((XExpandableListView) walletwholeOrderView).setXListViewListener(this);
		((XExpandableListView) walletwholeOrderView).setPullLoadEnable(true);
		((XExpandableListView) walletwholeOrderView).setPullRefreshEnable(true);

		// 去掉默认向下的箭头的
		walletwholeOrderView.setFocusable(false);
		walletwholeOrderView.setGroupIndicator(null);
		walletwholeOrderView.setDivider(null);
		// Returning true consumes the tap, so the user can't collapse a group by tapping it; only
		// onRefresh collapses groups.
		walletwholeOrderView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// 禁止 点击事件
				return true;
			}
		});
		
		walletwholeOrderView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 获取最后可视的item位置
					int lastVisiblePosition = walletwholeOrderView.getLastVisiblePosition();
					// 获取数据集的总量。
					int count = walletwholeOrderView.getCount();
					// 获取第一个可以显示的item的位置
					int firstVisiblePosition = walletwholeOrderView.getFirstVisiblePosition();
					break;
				}

			}
			

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Any position other than 0 counts as scrolled, so the pinned header only shows
				// its label once the top row has left the screen.
				if (firstVisibleItem == 0) {
					topPos = 0;
				} else {
					topPos = 1;
				}

			}
		});

		mWallWholeAda2 = new WallWholeAda2(getActivity(), walletwholeOrderView);
		walletwholeOrderView.setAdapter(mWallWholeAda2);
		// When the adapter fires this, every group index from 0 to datalit.size()-1 is expanded,
		// so all rows stay visible after each update.
		mWallWholeAda2.OpenItemsItems(new OpenItems() {
			@Override
			public void onOpenItems() {
				for (int i = 0; i < datalit.size(); i++) {
					walletwholeOrderView.expandGroup(i);
				}

			}

		});
	}


		@Override
	protected void lazyLoad() {
		// Loads only once the view exists and the fragment is visible, and only when nothing is
		// cached. Returning to the tab with data does not reload it, and keeps its next page.
		if (isPrepared && isVisible) {
			if (datalit.size() <= 0) {
				WholPage = 1;
				initAfter();
			}
		}
	}

	private void initAfter() {
		mToastPopupwindows.show();
		// The page number comes from getPage, which post-increments. With WholPage at 1 this asks
		// for pageindex=1 and leaves WholPage at 2.
		NetworkController.getNoParamObj(Urls.WALLWHOL + "pageindex=" + getPage() + "&type=0", WalletWholeNetCont);
	}

	StringCallback WalletWholeNetCont = new StringCallback() {
	
	@Override
	public void onError(Call call, Exception e, int id) {
		// The list is shown again here because onRefresh hid it before sending the request.
		walletwholeOrderView.setVisibility(View.VISIBLE);
		onLoad();
		if (isaddall) {
			// Only a failed load-more gives back the page that getPage consumed, so the next
			// load-more asks for the same page again. A refresh has already reset WholPage to 1.
			WholPage--;
		}
		// Any exception from dismissing the popup or showing the toast is swallowed, so the error
		// path can't crash.
		try {
			mToastPopupwindows.dismiss();
			Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
		} catch (Exception e1) {
		}

	}

	@Override
	public void onResponse(String response, int id) {
		walletwholeOrderView.setVisibility(View.VISIBLE);
		mToastPopupwindows.dismiss();
		onLoad();
		// A refresh reply replaces the data. Clearing here makes the empty-list branch below
		// rebuild the groups from page 1.
		if (!isaddall) {
			datalit.clear();
		}
		try {
			WallWholeFBean entity= JsonUtils.fromJson(response, WallWholeFBean.class);
			List<WallWholeFBean.BalanceBean> rows = entity.getBalance_list();
			int PageCounts = Integer.parseInt(entity.getPageCount());
			int PageIndexs = Integer.parseInt(entity.getPageIndex());

			// Empty-list branch: each run of consecutive rows with the same label becomes a new
			// group.
			if (datalit == null || datalit.size() <= 0) {
				for (int i = 0; i < rows.size(); i++) {
					// 先造父级
					WallWholeFBeanchild datainfo = new WallWholeFBeanchild();
					// creat_time must start with a four-digit year, and characters 5–7 must hold a
					// two-digit month. A shorter or non-numeric value throws, and the catch below
					// then shows the rows grouped so far and says the data is faulty.
					int year = Integer.parseInt(rows.get(i).getCreat_time().substring(0, 4));
					int yearnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
					int month = Integer.parseInt(rows.get(i).getCreat_time().substring(5, 7));
					int monthnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));

					// The label is "本月" for the current month of the current year, the two-digit
					// month (e.g. "03") for other months of this year, and the four-digit year for
					// earlier or later years.
					if (year == yearnow) {
						// 判断月份了
						if (month == monthnow) {
							datainfo.setYearmonth("本月");
						} else {

							datainfo.setYearmonth(rows.get(i).getCreat_time().substring(5, 7));
						}
					} else {
						// 就写年份
						datainfo.setYearmonth(rows.get(i).getCreat_time().substring(0, 4));
					}
					List<WallWholeFBeanchild.BalanceBean> childlist = new ArrayList<WallWholeFBeanchild.BalanceBean>();
					int flag = 0;
					String yorm;
					// Collects row i and every following row with the same label, stopping at the
					// first different label. Row i always matches its own label, so flag is at
					// least 1.
					for (int j = i; j < rows.size(); j++) {
						WallWholeFBeanchild.BalanceBean childinfo = new WallWholeFBeanchild.BalanceBean();
						int year1 = Integer.parseInt(rows.get(j).getCreat_time().substring(0, 4));
						int yearnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
						int month1 = Integer.parseInt(rows.get(j).getCreat_time().substring(5, 7));
						int monthnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
						// 判断年份
						if (year1 == yearnow1) {
							// 判断月份了
							if (month1 == monthnow1) {
								yorm = "本月";
							} else {
								yorm = rows.get(j).getCreat_time().substring(5, 7);
							}
						} else {
							// 就写年份
							yorm = rows.get(j).getCreat_time().substring(0, 4);
						}
						//不是同月就跳出循环
						if (datainfo.getYearmonth().trim().equals(yorm)) {
							childinfo.setBalance(rows.get(j).getBalance());
							childinfo.setBusiness_type(rows.get(j).getBusiness_type());
							childinfo.setCreat_time(rows.get(j).getCreat_time());
							childinfo.setExpenditure_money(rows.get(j).getExpenditure_money());
							childinfo.setFrom_uid(rows.get(j).getFrom_uid());
							childinfo.setId(rows.get(j).getId());
							childinfo.setIncome_money(rows.get(j).getIncome_money());
							childinfo.setOid(rows.get(j).getOid());
							childinfo.setPayfriendname(rows.get(j).getPayfriendname());
							childinfo.setRemark(rows.get(j).getRemark());
							childinfo.setRow(rows.get(j).getRow());
							childinfo.setState(rows.get(j).getState());
							childinfo.setTo_uid(rows.get(j).getTo_uid());
							childinfo.setTransactionnumber(rows.get(j).getTransactionnumber());
							childinfo.setUid(rows.get(j).getUid());
							childlist.add(childinfo);
							flag++;

						} else {
							break;
						}

					}
					// Skips the rows just grouped. For labels [本月, 本月, 03], flag is 2, so i
					// becomes 1 and the loop's i++ moves to row 2, which starts group "03".
					i = i + flag - 1;
					datainfo.setBalance_list(childlist);
					datalit.add(datainfo);
				}

			} else {
				// Append branch: the rows of a newly loaded page are joined onto the groups
				// already held.
				for (int i = 0; i < rows.size(); i++) {
					// 先造父级
					WallWholeFBeanchild datainfo = new WallWholeFBeanchild();
					int year = Integer.parseInt(rows.get(i).getCreat_time().substring(0, 4));
					int yearnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
					int month = Integer.parseInt(rows.get(i).getCreat_time().substring(5, 7));
					int monthnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
					String yorm;
					// 判断年份
					if (year == yearnow) {
						// 判断月份了
						if (month == monthnow) {
							yorm = "本月";
						} else {
							yorm = rows.get(i).getCreat_time().substring(5, 7);
						}
					} else {
						// 就写年份
						yorm = rows.get(i).getCreat_time().substring(0, 4);
					}
					// 判断list中最后一条的yearmonth和yorma相不相等
					if (datalit.get(datalit.size() - 1).getYearmonth().trim().equals(yorm)) {
						//(获取该条数据的Balance_list)

					List<WallWholeFBeanchild.BalanceBean> childlist = datalit.get(datalit.size() - 1).Balance_list;
						//然后移除这条数据(获取list以后就可以移除这条数据)
						datalit.remove(datalit.size() - 1);
						//如果有从新new父级(此时父级只借用获取到的BalanceBean)
						if (year == yearnow) {
							// 判断月份了
							if (month == monthnow) {
								datainfo.setYearmonth("本月");
							} else {

								datainfo.setYearmonth(rows.get(i).getCreat_time().substring(5, 7));
							}
						} else {
							// 就写年份
							datainfo.setYearmonth(rows.get(i).getCreat_time().substring(0, 4));
						}
						List<WallWholeFBeanchild.BalanceBean> childlit = new ArrayList<WallWholeFBeanchild.BalanceBean>();
						// The new group takes over the last group's own row list, so the rows
						// added below are appended after the ones from earlier pages.
						childlit=childlist;
						int flag = 0;
						for (int j = i; j < rows.size(); j++) {
							WallWholeFBeanchild.BalanceBean childinfo = new WallWholeFBeanchild.BalanceBean();
							int year1 = Integer.parseInt(rows.get(j).getCreat_time().substring(0, 4));
							int yearnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
							int month1 = Integer.parseInt(rows.get(j).getCreat_time().substring(5, 7));
							int monthnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
							String yorm1;
							// 判断年份
							if (year1 == yearnow1) {
								// 判断月份了
								if (month1 == monthnow1) {
									yorm1 = "本月";
								} else {
									yorm1 = rows.get(j).getCreat_time().substring(5, 7);
								}
							} else {
								// 就写年份
								yorm1 = rows.get(j).getCreat_time().substring(0, 4);
							}
							//不是同月就跳出循环
							if (datainfo.getYearmonth().trim().equals(yorm1)) {
								
								childinfo.setBalance(rows.get(j).getBalance());
								childinfo.setBusiness_type(rows.get(j).getBusiness_type());
								childinfo.setCreat_time(rows.get(j).getCreat_time());
								childinfo.setExpenditure_money(rows.get(j).getExpenditure_money());
								childinfo.setFrom_uid(rows.get(j).getFrom_uid());
								childinfo.setId(rows.get(j).getId());
								childinfo.setIncome_money(rows.get(j).getIncome_money());
								childinfo.setOid(rows.get(j).getOid());
								childinfo.setPayfriendname(rows.get(j).getPayfriendname());
								childinfo.setRemark(rows.get(j).getRemark());
								childinfo.setRow(rows.get(j).getRow());
								childinfo.setState(rows.get(j).getState());
								childinfo.setTo_uid(rows.get(j).getTo_uid());
								childinfo.setTransactionnumber(rows.get(j).getTransactionnumber());
								childinfo.setUid(rows.get(j).getUid());
								childlit.add(childinfo);
								flag++;

							} else {
								break;
							}

						}
						// Same skip as in the first branch. Any later rows in this page carry a
						// different label from this merged group, so they reach the else branch.
						i = i + flag - 1;
						//跳出循环后吧childlit赋值给datainfo
				datainfo.setBalance_list(childlit);
						datalit.add(datainfo);
						
					} else {
						// Row i's label differs from the last group's label, so a fresh group is
						// started and filled with the run of rows that share yorm.
						List<WallWholeFBeanchild.BalanceBean> childlist = new ArrayList<WallWholeFBeanchild.BalanceBean>();
						int flag = 0;
						for (int j = i; j < rows.size(); j++) {
							WallWholeFBeanchild.BalanceBean childinfo = new WallWholeFBeanchild.BalanceBean();
							int year1 = Integer.parseInt(rows.get(j).getCreat_time().substring(0, 4));
							int yearnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
							int month1 = Integer.parseInt(rows.get(j).getCreat_time().substring(5, 7));
							int monthnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
							String yorm1;
							// 判断年份
							if (year1 == yearnow1) {
								// 判断月份了
								if (month1 == monthnow1) {
									yorm1 = "本月";
								} else {
									yorm1 = rows.get(j).getCreat_time().substring(5, 7);
								}
							} else {
								// 就写年份
								yorm1 = rows.get(j).getCreat_time().substring(0, 4);
							}
							//不是同月就跳出循环
							if (!yorm1.trim().equals(yorm)) {
								break;
							}
							// Set on each matching row. All of them carry the same label yorm, so
							// the group ends up labelled with it.
							datainfo.setYearmonth(yorm1);
							childinfo.setBalance(rows.get(j).getBalance());
							childinfo.setBusiness_type(rows.get(j).getBusiness_type());
							childinfo.setCreat_time(rows.get(j).getCreat_time());
							childinfo.setExpenditure_money(rows.get(j).getExpenditure_money());
							childinfo.setFrom_uid(rows.get(j).getFrom_uid());
							childinfo.setId(rows.get(j).getId());
							childinfo.setIncome_money(rows.get(j).getIncome_money());
							childinfo.setOid(rows.get(j).getOid());
							childinfo.setPayfriendname(rows.get(j).getPayfriendname());
							childinfo.setRemark(rows.get(j).getRemark());
							childinfo.setRow(rows.get(j).getRow());
							childinfo.setState(rows.get(j).getState());
							childinfo.setTo_uid(rows.get(j).getTo_uid());
							childinfo.setTransactionnumber(rows.get(j).getTransactionnumber());
							childinfo.setUid(rows.get(j).getUid());
							childlist.add(childinfo);
							flag++;
						}
						i = i + flag - 1;
				datainfo.setBalance_list(childlist);
				datalit.add(datainfo);
					}
				}
			}
			
			// Runs before the pull-load settings, so the adapter and the empty view show the new
			// data even if those steps differ.
			updateListView();
			if (!isaddall) {
				// After a refresh, load-more stays enabled only when the server reports more than
				// one page.
				if (PageCounts <= 1) {
					((XExpandableListView) walletwholeOrderView).setPullLoadEnable(false);
				} else {
					((XExpandableListView) walletwholeOrderView).setPullLoadEnable(true);
				}
			} else {
				// On the last page load-more is turned off. The "no more data" toast appears only
				// when there was more than one page to scroll through.
				if (PageIndexs == PageCounts) {
					if (PageCounts <= 1) {
						((XExpandableListView) walletwholeOrderView).setPullLoadEnable(false);
						onLoad();
					} else {
						((XExpandableListView) walletwholeOrderView).setPullLoadEnable(false);
						Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
						onLoad();
					}
				} else {
					((XExpandableListView) walletwholeOrderView).setPullLoadEnable(true);
					onLoad();
				}

			}
		} catch (Exception e) {
			// A reply that fails to parse rolls the page back on load-more and still shows
			// whatever was grouped before the exception.
			if (isaddall) {
				WholPage--;
			}
			updateListView();
			Toast.makeText(getActivity(), "数据异常，请联系客服", Toast.LENGTH_SHORT).show();
		}
	}
	};


	private void initData() {
		mToastPopupwindows.show();
		volleyTools.StringRequest(Urls.WALLWHOL + "pageindex=" + getPage() + "&type=0", getActivity(), 2, null, 1);

	}

	/**
	 * Post-increment: returns the index to request now and leaves WholPage ready for the next
	 * page.
	 */
	protected Object getPage() {
		return WholPage++;
	}


	/**
	 * Ends both the refresh and the load-more indicators and stamps the refresh time, whichever
	 * kind of request has just finished.
	 */
	private void onLoad() {
		((XExpandableListView) walletwholeOrderView).stopRefresh();
		((XExpandableListView) walletwholeOrderView).stopLoadMore();
		((XExpandableListView) walletwholeOrderView).setRefreshTime(DateUtilsl.getCurrentTime());
	}


	/**
	 * Hands datalit to the adapter and switches views: the empty-state layout replaces the list
	 * when there are no groups. The header listener is registered again on every call.
	 */
	public void updateListView() {
		if (datalit != null) {
			mWallWholeAda2.setList(datalit);
			mWallWholeAda2.notifyDataSetChanged();
		} else {
			mWallWholeAda2.notifyDataSetChanged();
		}
            ll_NullWall.setVisibility(View.GONE);
            if (datalit.size() <= 0) {
            	ll_NullWall.setVisibility(View.VISIBLE);
            	((XExpandableListView) walletwholeOrderView).setVisibility(View.GONE);
			} 
                ((XExpandableListView) walletwholeOrderView).setOnHeaderUpdateListener(this);
	}

	@Override
	public void onRefresh() {
		// The list is hidden until onResponse, or onError on a network error, makes it visible
		// again.
		walletwholeOrderView.setVisibility(View.GONE);
		// Reset to page 1, which getPage hands out and then moves WholPage to 2. isaddall=false
		// makes the reply clear datalit before it rebuilds the groups.
		WholPage =1;
		isaddall = false;
		initAfter();
		if(datalit!=null){
		for (int i = 0; i < datalit.size(); i++) {
			// Collapses the groups that are currently shown, by index up to the size datalit has
			// when this loop runs.
			walletwholeOrderView.collapseGroup(i);
		}
		}
	}

	@Override
	public void onLoadMore() {
		// Requests the page WholPage already points to. A success appends to datalit, and a
		// failure rolls WholPage back.
		isaddall = true;
		initAfter();
	}

	@Override
	public void onLoadIndex(int flage) {

	}

 
	@Override
	public View getPinnedHeader() {
        // Inflates the same layout as a group row, full width and wrapped height, so the pinned
        // header lines up with the groups beneath it.
        View headerView = (ViewGroup)getLayoutInflater(getArguments()).inflate(R.layout.wallet_main_groitems, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstvisibleGropuPos) {
		int firstVisibleGroupPos =firstvisibleGropuPos;
		// A negative position, e.g. when no group is visible, is clamped to 0 so getGroup gets a
		// valid index.
		if(firstvisibleGropuPos<0){
			firstVisibleGroupPos =0;}
        WallWholeFBeanchild firstVisibleGroup = (WallWholeFBeanchild) mWallWholeAda2.getGroup(firstVisibleGroupPos); //获取
        LinearLayout whoGroGro=(LinearLayout) headerView.findViewById(R.id.whoGroGro);
        TextView tv_wallGroNam = (TextView) headerView.findViewById(R.id.tv_wallGroNam);
        TextView tv_dide = (TextView) headerView.findViewById(R.id.tv_dide);
        tv_dide.setVisibility(View.GONE);
        // At the top of the list the header has no background and no label, so it doesn't
        // duplicate the first group's own row.
        if(topPos==0){
        	whoGroGro.setBackground(null);
        	tv_wallGroNam.setVisibility(View.GONE);	
		}else {
			tv_wallGroNam.setVisibility(View.VISIBLE);
		whoGroGro.setBackgroundResource(R.color.tab_top_bac);
		
        // The label is shown as-is when it is "本月". A label of two characters or fewer is a month
        // and gets "月"; anything longer is a year and gets "年".
        if ("本月".equals(firstVisibleGroup.getYearmonth())) {
            tv_wallGroNam.setText("本月");
        } else if(firstVisibleGroup.getYearmonth().length()<=2){
        	 tv_wallGroNam.setText((firstVisibleGroup.getYearmonth()) + "月");
         }else {
            tv_wallGroNam.setText((firstVisibleGroup.getYearmonth()) + "年");
        }
	  }
	}
}
