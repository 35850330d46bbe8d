/*
 * Shows the order list for tab 3 in a pull-to-refresh expandable list, fetched page by page once
 * the fragment is visible. A refresh resets the page counter and replaces the held Bean, while a
 * load-more appends the next page to it. The shared response callback chooses between the two by
 * the isaddall flag, then turns further paging on or off from the returned page index and count.
 * When the adapter signals through OpenItems, the fragment expands paid orders and acts on
 * whichever static index the adapter class holds: starting payment, confirming a cancel, or
 * clearing a waiting index.
 */
package com.belmefen.work.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.st.work.pay.PayOnLineActivity;
import com.belmefen.work.adapter.AllOrderAda;
import com.belmefen.work.bean.AppPay;
import com.belmefen.work.bean.Bean;
import com.zhy.http.okhttp.callback.StringCallback;

import me.maxwin.view.XExpandableListView;

import okhttp3.Call;

import org.json.JSONObject;

public class AlltOrderFra extends LazyFragment implements
		XExpandableListView.IXListViewListener, XExpandableListView.OnHeaderUpdateListener {
	private ExpandableListView allOrderView = null;
	private AllOrderAda mAllOrderAda = null;
	private ToastPopupwindows mToastPopupwindows = null;
	/**
	 * True while the request in flight is a load-more; the callbacks use it to choose appending
	 * over replacing and to decide whether to roll back WholPage.
	 */
	private boolean isaddall = true;
	/**
	 * Next page number to request; getPage returns it and advances it, so after a refresh that
	 * fetched page 1 it holds 2.
	 */
	private int WholPage = 1;
	private LinearLayout ll_NullAll;
	private VolleyTools volleyTools;
	private boolean isPrepared;
	/**
	 * Orders shown so far; load-more replies are appended into its list and refresh replies
	 * replace it.
	 */
	private Bean entity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.all_orderfra, null);
		initViews(view);
		isPrepared = true;
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {
		// Fetches only once the view exists and the inherited isVisible flag is set, so a tab that
		// is built but not shown makes no request.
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
		allOrderView = (ExpandableListView) v.findViewById(R.id.allOrderView);
		ll_NullAll = (LinearLayout) v.findViewById(R.id.ll_NullAll);
		((XExpandableListView) allOrderView).setXListViewListener(this);
		((XExpandableListView) allOrderView).setPullLoadEnable(true);
		((XExpandableListView) allOrderView).setPullRefreshEnable(true);
		allOrderView.setFocusable(false);
		allOrderView.setGroupIndicator(null);
		allOrderView.setDivider(null);
		// Consuming every group click stops the user from toggling groups; expansion is set only
		// by code in onOpenItems.
		allOrderView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		mAllOrderAda = new AllOrderAda(getActivity(), allOrderView);
		allOrderView.setAdapter(mAllOrderAda);
		mAllOrderAda.OpenItemsItems(new OpenItems() {
			@Override
			public void onOpenItems() {
				entity.getData().getList().size();
				// Orders whose isPay text contains "false" stay collapsed and all others are
				// expanded, so only paid orders show their child rows.
				for (int i = 0; i < entity.getData().getList().size(); i++) {
					if (entity.getData().getList().get(i).getIsPay().contains("false")) {
						allOrderView.collapseGroup(i);
					} else {
						allOrderView.expandGroup(i);
					}
				}

				// The static indices on the adapter class are checked in this order and only the
				// first one that is not -1 is acted on; each is reset to -1 so the same action
				// does not run again on the next callback.
				if (AllOrderAda.srtPay != -1) {
					mToastPopupwindows.show();
					NetworkController
							.getNoParamObj(
									Urls.APPPAY
											+ "masterOid="
											+ entity.getData().getList()
													.get(AllOrderAda.srtPay)
													.getParentid(),
									PayShopNetCont);
					// Reset as soon as the request is sent; the reply is handled later in
					// PayShopNetCont.
					AllOrderAda.srtPay = -1;
				} else if (AllOrderAda.srtDel != -1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("温馨提示!");
					builder.setMessage("确定要取消当前商品？");
					// Only the two buttons close it: they reset srtDel, which would otherwise bring the
					// dialog back with the next load of the list.
					builder.setCancelable(false);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mToastPopupwindows.show();
									// The index is read when the button is pressed, before it is
									// reset to -1 below.
									NetworkController
											.getNoParamObj(
													Urls.CANCELORDER
															+ "parentid="
															+ entity.getData()
																	.getList()
																	.get(AllOrderAda.srtDel)
																	.getParentid(),
													CancelShopNetCont);
									AllOrderAda.srtDel = -1;

								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									AllOrderAda.srtDel = -1;
								}
							});
					builder.show();
				} else if (AllOrderAda.strWaiOid != -1) {
					AllOrderAda.strWaiOid = -1;
				}
			}
		});
	}

	/**
	 * Handles list pages for both refresh and load-more, sharing the page counter and entity with
	 * onRefresh and onLoadMore.
	 */
	StringCallback AllOrderNetCont = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			allOrderView.setVisibility(View.VISIBLE);
			onLoad();
			// Undoes getPage's increment after a failed load-more so the next pull asks for the
			// same page: if page 2 fails, WholPage goes from 3 back to 2.
			if (isaddall) {
				WholPage--;
			}
			mToastPopupwindows.dismiss();
			Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问",
					android.widget.Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			allOrderView.setVisibility(View.VISIBLE);
			onLoad();
			mToastPopupwindows.dismiss();
			try {
				JSONObject json = new JSONObject(response);
				// Only a success value of "false" or "FALSE" counts as a refusal; any other value
				// is parsed as data.
				if ("false".equals(json.getString("success"))
						|| "FALSE".equals(json.getString("success"))) {
					if (isaddall) {
						WholPage--;
					}
					Toast.makeText(getActivity(), json.getString("info"),
							android.widget.Toast.LENGTH_SHORT).show();
				} else {
					// A refresh drops the held orders so that the reply replaces them instead of
					// being appended.
					if (!isaddall) {
						entity = null;
					}
					// Appending needs a non-empty held list; otherwise the whole reply becomes the
					// entity. The page index is copied over so the check below sees the page just
					// loaded.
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
					// After a refresh, paging stays enabled unless the server reports a single
					// page.
					if (!isaddall) {
						if (PageCounts == 1) {
							((XExpandableListView) allOrderView)
									.setPullLoadEnable(false);
						} else {
							((XExpandableListView) allOrderView)
									.setPullLoadEnable(true);
						}
					} else {
						// After a load-more, reaching the last page turns paging off; the
						// no-more-data toast appears only when there is more than one page, e.g.
						// index 3 of count 3.
						if (PageIndexs == PageCounts) {
							if (PageCounts == 1) {
								((XExpandableListView) allOrderView)
										.setPullLoadEnable(false);
								onLoad();
							} else {
								((XExpandableListView) allOrderView)
										.setPullLoadEnable(false);
								Toast.makeText(getActivity(), "暂无更多数据",
										android.widget.Toast.LENGTH_SHORT)
										.show();
								onLoad();
							}
						} else {
							((XExpandableListView) allOrderView)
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
		NetworkController.getNoParamObj(Urls.GETORDERSLIST + "tab=3"
				+ "&pageindex=" + getPage(), AllOrderNetCont);
	}

	private void initData() {
		mToastPopupwindows.show();
		volleyTools.StringRequest(Urls.GETORDERSLIST + "tab=3" + "&pageindex="
				+ getPage(), getActivity(), 2, null, 1);
	}

	/**
	 * Post-increment: returns the page to request and leaves WholPage pointing at the following
	 * one.
	 */
	protected Object getPage() {
		return WholPage++;
	}

	private void onLoad() {
		((XExpandableListView) allOrderView).stopRefresh();
		((XExpandableListView) allOrderView).stopLoadMore();
		((XExpandableListView) allOrderView)
				.setRefreshTime(DateUtilsl.getCurrentTime());
	}

	@Override
	public void onRefresh() {
		// The list stays hidden until a reply arrives, since both callbacks make it visible again.
		allOrderView.setVisibility(View.GONE);
		WholPage = 1;
		isaddall = false;
		initAfter();
		// Collapses groups by index over the old list, which the asynchronous request has not
		// replaced yet.
		if (entity != null) {
			for (int i = 0; i < entity.getData().getList().size(); i++) {
				allOrderView.collapseGroup(i);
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
			mAllOrderAda.setList(entity);
			mAllOrderAda.notifyDataSetChanged();
		} else {
			mAllOrderAda.notifyDataSetChanged();
		}
		ll_NullAll.setVisibility(View.GONE);
		if (entity.getData().getList().size() <= 0) {
			ll_NullAll.setVisibility(View.VISIBLE);
			((XExpandableListView) allOrderView).setVisibility(View.GONE);
		}
		((XExpandableListView) allOrderView).setOnHeaderUpdateListener(this);
	}

	@Override
	public View getPinnedHeader() {
		return null;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
	}

	/**
	 * On success the list is reloaded from page one, so the cancelled order's new state is shown.
	 */
	StringCallback CancelShopNetCont = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			mToastPopupwindows.dismiss();
			Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问",
					android.widget.Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			mToastPopupwindows.dismiss();
			try {
				JSONObject json = new JSONObject(response);
				if ("false".equals(json.getString("success"))
						|| "FALSE".equals(json.getString("success"))) {
					Toast.makeText(getActivity(), json.getString("info"),
							android.widget.Toast.LENGTH_SHORT).show();
				} else {
					onRefresh();
					Toast.makeText(getActivity(), "订单已成功取消",
							android.widget.Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(getActivity(), "数据异常，请联系客服",
						android.widget.Toast.LENGTH_SHORT).show();
			}
		}

	};

	/**
	 * Opens the payment screen with the AppPay reply's amount and master order id and number
	 * lists, plus a comeAppPay marker extra; an exception while parsing leaves the screen
	 * unchanged.
	 */
	StringCallback PayShopNetCont = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			mToastPopupwindows.dismiss();
			Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问",
					android.widget.Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			mToastPopupwindows.dismiss();
			try {
				AppPay entity = JsonUtils.fromJson(response, AppPay.class);
				final String WaitPayMoney = entity.getData().getWaitPayMoney();
				final String MasterOidList = entity.getData().getMasterOidList();
				final String MasterOsnList = entity.getData().getMasterOsnList();
				Intent intent = new Intent(getActivity(),
						PayOnLineActivity.class);
				intent.putExtra("comeAppPay", "comeAppPay");
				intent.putExtra("WaitPayMoney", WaitPayMoney);
				intent.putExtra("MasterOidList", MasterOidList);
				intent.putExtra("MasterOsnList", MasterOsnList);
				startActivity(intent);
			} catch (Exception e) {

			}

		}

	};

}
