/*
 * Searches purchase products by keyword and shows the matches grouped by store in a pinned-header
 * expandable list. It also lets the user delete a product with a three-second undo bar. Typing a
 * keyword and tapping search calls initData, which sends the request; the SearchNet callback hands
 * the answer to GetCartInfo. GetCartInfo parses it into mWisdomGoods, regroups stores through
 * setselectnum and feeds the adapter through updateListView. The panel methods switch between the
 * result list and an empty-result panel, whose bottom button either retries the search or opens a
 * site-wide search, depending on the label last set. Deletion, undo and the timer share the fields
 * delgoods, delgoodsgroup, group_1, child_1 and timer, which are read on both the main thread and
 * the timer thread.
 */
package com.belmefen.work.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.entity.WisdomBean303;
import com.dalvetix.tbshopcar.entity.WisdomBean303Not;
import com.dalvetix.tbshopcar.listener.OnWisdomChangeListener;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.listener.Wisdom303HttpBiz;
import com.dalvetix.tbshopcar.utils.ToastHelper;
import com.dalvetix.tbshopcar.utils.Urls;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.DialogActivity;
import com.normerex.sdk.yyaost.DialogOtherStoreActivity;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ScreenUtils;
import com.normerex.sdk.yyaost.SystemStatusManager;
import com.st.adapter.PinnedHeaderExpandableListView;
import com.st.toast.Toast;
import com.st.wisdom.activity.SearchAddActivity;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.CreatePurchaseListActivity;
import com.belmefen.work.adapter.SearchAda;
import com.belmefen.work.view.MClearEditText;
import com.belmefen.work.view.TaotaiPopwindow;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, child-click, popup and pinned-header listener; several of the interface
 * callbacks below are left empty.
 */
public class SearchAct extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, TaotaiPopwindow.ZongPopListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	/**
	 * Loading popup created in initViews and shown by initData; showLay and hideLay dismiss it,
	 * and GetCartInfo also drops the reference after dismissing it.
	 */
	private ToastPopupwindows mToastPopupwindows = null;
	private MClearEditText mClearEditText; // 输入搜索和清空文本
	private TextView tv_souBtn; // 搜索按钮；
	private TextView tv_gotosouBtn;
	private PinnedHeaderExpandableListView xl_searchView = null; // ExpandableListView
	private SearchAda mSearchAda; // 适配器
	private Button iv_searchBack;
	private TextView tv_textBack; // 左上角的返回入口 返回按钮；
	private LinearLayout ll_searchNullContent;
	private LinearLayout ll_noShop;
	private TextView tv_searchNeteork; // 重新加载（全站搜索该商品）按钮
	private ImageView iv_yuan_img; // 请求失败图片
	private TextView tv_yuan_text; // 请求结果提示文本
	RelativeLayout rlchexiao;
	TextView tvyiyi;
	String SchemeName = "";
	int isvshow = 0;
	/**
	 * Stored one above the real index, as is child_1. Example: deleting child 2 of group 0 stores
	 * group_1 = 1 and child_1 = 3, and undo then inserts at store index 0 and product index 2.
	 * Being static, the value is shared by every instance of this activity.
	 */
	static int group_1 = 0; // 最近删除的商品所在组的位置 + 1

	static int child_1 = 0; // 最近删除的商品在组内的位置 + 1

	public boolean isvisiblie = true;
	private int selectnum = 0;
	/**
	 * Non-null while an undo window is open; DelProduct uses this to tell a first deletion from
	 * one made while the previous one can still be undone.
	 */
	Timer timer = null;

	/**
	 * Last deleted product, put back in place when the undo bar is tapped.
	 */
	WisdomBean303.StoreList.ProductsList delgoods = new WisdomBean303.StoreList.ProductsList();
	/**
	 * Holds the store that DelProduct removed together with its last product, or null when the
	 * store kept other products; undo uses this to decide whether to reinsert the whole store.
	 */
	WisdomBean303.StoreList delgoodsgroup = new WisdomBean303.StoreList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_lay); // 加载activity view 布局
		// Registers this screen in the shared activity stack kept by MainActivity.
		MainActivity.activityStack.add(this); // 把当前的act登陆到堆栈中
		initViews(); // 初始化控件，按钮等
		setTranslucentStatus();
		setAdapter(); // 数据适配器
		// The keyword is still empty here, so showLay hides the list and both panels, giving a
		// blank start screen.
		showLay();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@TargetApi(11)
	private void setTranslucentStatus() {
		// From KitKat on, makes the status bar translucent and tints it. It then pads the root
		// layout by the status bar height so the content starts below the bar instead of under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.statusBarRed);// 通知栏所需颜色

			View layoutAll = findViewById(R.id.ll_yuan_searchLay);
			layoutAll.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
		}
	}

	@Override
	public View getPinnedHeader() {
		// Inflates the same layout as a group row; the list keeps this view on top and fills it
		// through updatePinnedHeader as the first visible group changes.
		ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.wallet_main_groitems, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// Looks up the first visible group in the adapter and shows its store name, hiding the
		// name when that store has no products. Any exception, such as a position the adapter no
		// longer has, is ignored and leaves the header unchanged.
		try {
			// 显示首层位置 数据
			WisdomBean303.StoreList firstVisibleGroup = (WisdomBean303.StoreList) mSearchAda
					.getGroup(firstVisibleGroupPos);
			LinearLayout whoGroGro = (LinearLayout) headerView
					.findViewById(R.id.whoGroGro);
			TextView tv_wallGroNam = (TextView) headerView
					.findViewById(R.id.tv_wallGroNam);
			TextView tv_dide = (TextView) headerView.findViewById(R.id.tv_dide);
			tv_dide.setVisibility(View.GONE);
			whoGroGro.setBackgroundColor(Color.parseColor("#FAFAFA"));
			if (firstVisibleGroup.getProductsList().size() < 1) {
				tv_wallGroNam.setVisibility(View.GONE);
			} else {
				tv_wallGroNam.setVisibility(View.VISIBLE);
				tv_wallGroNam.setText(firstVisibleGroup.getstore_Name());
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Ignores both arguments and rebinds the full result list to the adapter.
	 */
	public void setAddPrice(int on, String position) {
		mSearchAda.setList(mWisdomGoods);
		mSearchAda.notifyDataSetChanged();
	}

	@Override
	public void getHelp() {
	}

	@Override
	public void getNames() {

	}

	@Override
	public void delgroup(View headerView, int firstVisibleGroupPos) {
	}

	@Override
	public void openstore(View headerView, int firstVisibleGroupPos) {
	}

	@Override
	public void selectstore(View headerView, int firstVisibleGroupPos) {
	}

	public void initViews() {
		// The loading popup must exist before showLay runs in onCreate, because showLay dismisses
		// it unconditionally.
		mToastPopupwindows = ToastPopupwindows.createDialog(this, 1);// 加载效果
		ToastHelper.getInstance().init(this); // 文本弹窗
		xl_searchView = (PinnedHeaderExpandableListView) findViewById(R.id.xl_searchView);
		this.iv_searchBack = (Button) findViewById(R.id.iv_searchBack);
		iv_searchBack.setOnClickListener(this);

		this.tv_textBack = (TextView) findViewById(R.id.tv_textBack);
		this.tv_textBack.setOnClickListener(this);

		tv_souBtn = (TextView) findViewById(R.id.tv_souBtn);
		this.tv_souBtn.setOnClickListener(this);

		tv_gotosouBtn = (TextView) findViewById(R.id.tv_gotosouBtn);
		tv_gotosouBtn.setOnClickListener(this);

		ll_searchNullContent = (LinearLayout) findViewById(R.id.ll_searchNullContent);
		ll_noShop = (LinearLayout) findViewById(R.id.ll_noShop);

		tv_searchNeteork = (TextView) findViewById(R.id.tv_searchNeteork);
		tv_searchNeteork.setOnClickListener(this);

		rlchexiao = (RelativeLayout) findViewById(R.id.rlchexiao);
		rlchexiao.setOnClickListener(this);
		tvyiyi = (TextView) findViewById(R.id.tvyiyi);

		iv_yuan_img = (ImageView) findViewById(R.id.iv_yuan_img);
		tv_yuan_text = (TextView) findViewById(R.id.tv_yuan_text);

		mClearEditText = (MClearEditText) findViewById(R.id.mClearEditText);
		mClearEditText
				.setOnClearClickListener(new MClearEditText.OnClearClickListener() {

					@Override
					public void onClick() {
					}
				});
		
		// 稍后弹出软键盘并让输入框获得焦点 (on the UI thread, the only one that may touch the views)
		mClearEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					mClearEditText.setFocusable(true);
					mClearEditText.setFocusableInTouchMode(true);
					mClearEditText.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) mClearEditText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(mClearEditText, 0);
				} catch (Exception ex) {
					System.out.print("========" + ex.getMessage());
				}
			}
		}, 100);
	}

	/**
	 * Does not check the keyword itself: the search button validates it first, but update and
	 * onActivityResult call this method directly.
	 */
	public void initData() {
		mToastPopupwindows.show(); // 显示加载弹窗
		// The keyword is trimmed, encoded and appended after "keyWord=", so the search URL prefix
		// is expected to end in "?" or "&".
		String baseUrl = Urls.PURCHASECARSEARCH
				+ "keyWord="
				+ Uri.encode(mClearEditText.getText().toString().trim());
		// The answer arrives in SearchNet.
		NetworkController.getNoParamObj(baseUrl, SearchNet);
	}

	StringCallback SearchNet = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			// Shows the empty-result panel and closes the loading popup, while the panel text and
			// button keep whatever state they were last given.
			showLay();// 请求示例图
			Toast.makeText(SearchAct.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT)
					.show();
		}

		// On a success flag, the store list is rebuilt by GetCartInfo. The empty-result screen is
		// chosen from the product counts of stores 0 and 1 (a store the answer lacks counts as
		// empty). Any exception here, including a parse failure, shows the retry state.
		@Override
		public void onResponse(String response, int id) {
			hideLay();// 显示数据
			try {
				JSONObject json = new JSONObject(response);
				// Only the exact strings "false" and "FALSE" count as failure; any other value of
				// success, or a missing info field on failure, goes down another path.
				if ("false".equals(json.getString("success"))
						|| "FALSE".equals(json.getString("success"))) {
					Toast.makeText(SearchAct.this, json.getString("info"),
							Toast.LENGTH_SHORT).show();
					showLay();// 请求示例图
					requestWasAborted();// 显示请求网络异常
				} else {
					GetCartInfo(response, MainActivity.oldCookie);
					// If GetCartInfo failed to parse, mWisdomGoods is null here and the exception
					// lands in the catch below, which shows the retry state.
					List<WisdomBean303.StoreList> stores = mWisdomGoods.get(0).getStoreList();
					if ((stores.size() < 1 || stores.get(0)
							.getProductsList().size() < 1)
							&& (stores.size() < 2 || stores.get(1)
									.getProductsList().size() < 1)) {
						showLay();// 请求示例图
						requestSuccess();// 显示全站搜索该商品
					} else {
						hideLay();// 显示数据
						requestSuccess();// 显示请求成功界面全站搜索该商品界面
					}
				}
			} catch (Exception e) {
				showLay();// 请求示例图
				requestWasAborted();// 显示网络异常
				Toast.makeText(SearchAct.this, "访问网络失败，请稍后继续访问",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Element 0 carries the whole store list, so all code here indexes get(0); GetCartInfo
	 * replaces the list on each search and sets it to null when parsing fails.
	 */
	private List<WisdomBean303> mWisdomGoods = new ArrayList<WisdomBean303>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 88888888 and 3032 rerun the search, 303 only redraws the current list, and
		// any other code is ignored.
		if (resultCode == 88888888) {
			initData();
		} else if (resultCode == 303) {
			mSearchAda.notifyDataSetChanged();
		} else if (resultCode == 3032) {
			initData();
		}
	}

	/** 数据适配器 */
	private void setAdapter() {
		mSearchAda = new SearchAda(this);
		xl_searchView.setAdapter(mSearchAda);
		mSearchAda.setOnWisdom303ChangeListener(new OnWisdomChangeListener() {

			@Override
			public void onSelectItem(boolean isSelectedAll) {
			}

			@Override
			public void onOpenStore(String storeid) {// 进入店铺
				try {
					Intent intent = new Intent();
					// A store ID that is not numeric throws, and the catch swallows it, so nothing
					// opens.
					int id = Integer.valueOf(storeid);
					intent.putExtra("storeid", id);
					intent.setClass(SearchAct.this,
							CreatePurchaseListActivity.class);
					startActivity(intent);
				} catch (Exception ex) {

				}
			}

			@Override
			public void onOpenActivity(String pid) { // 点击商品列表跳转到详情
				// Expects "group,child" indexes; a value without a comma opens nothing.
				if (pid.contains(",")) {
					String[] s = pid.split(",");
					int group = Integer.parseInt(s[0]);
					int child = Integer.parseInt(s[1]);
					Intent intent = new Intent();
					intent.putExtra("group", group + "");
					intent.putExtra("child", child + "");
					intent.putExtra("titleType", "1");
					// The detail screen receives the list through a static field, which must be
					// set before the activity starts.
					DialogOtherStoreActivity.mWisdomGoods = mWisdomGoods;
					intent.setClass(SearchAct.this,
							DialogOtherStoreActivity.class);
					startActivityForResult(intent, 10);
				}
			}

			@Override
			public void onDataChange(String selectCount, String selectMoney,
					String allcount, String selectStore, String postageAcount,
					String nobuy) {
			}

			@Override
			public void onChangeTitle() {

				 // Recomputes the start-price and free-postage groupings, gives the adapter the
				 // full list through setList1, and then shows either the full list or one of the
				 // two subsets, depending on selectnum.
				 setselectnum();
				mSearchAda.setselect(selectnum);
				mSearchAda.setList1(mWisdomGoods);
				if (selectnum == 1) {
					mSearchAda.setList(nosendlist);
				} else if (selectnum == 2) {
					mSearchAda.setList(nobaoyoulist);
				}
				mSearchAda.notifyDataSetChanged();
				expandAllGroup();
			}

			@Override
			public void onHideItem(int group, int child) {
				Intent intent = new Intent();
				intent.putExtra("group", group + "");
				intent.putExtra("child", child + "");
				DialogActivity.mWisdomGoods = mWisdomGoods;
				intent.setClass(SearchAct.this, DialogActivity.class);
				startActivityForResult(intent, 10);
			}

			@Override
			public void onHideItem(int group, int child, boolean isDel) {
			}

			@Override
			public void onDeleteGood(int group, int child) { // 删除商品
				// A product whose source is 0 is deleted with isDel false and gets the undo bar;
				// any other source is deleted with isDel true and no undo bar is shown.
				if (mWisdomGoods.get(0).getStoreList().get(group)
						.getProductsList().get(child).getSource() == 0) {
					DelProduct(group, child, false);
					tvyiyi.setText("该商品已被移入淘汰品种列表");
					rlchexiao.setVisibility(View.VISIBLE);
				} else {
					DelProduct(group, child, true);
				}
			}

			@Override
			public void onOpenWisdomBuy(String SchemeName) {
			}

			@Override
			public void onchangeNotBuy(ArrayList<WisdomBean303Not> nobuy) {
			}
		});

		xl_searchView.setGroupIndicator(null); // 去掉默认带的箭头
		// Returning true consumes every group click, so groups cannot be collapsed by tapping.
		xl_searchView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent,
					View v, int groupPosition, long id) {
				return true;
			}
		});
	}

	/**
	 * Public entry point that reruns the current search without checking the keyword.
	 */
	public void update() {
		initData();
	}

	private void expandAllGroup() {
		// A null list expands only group 0, and an empty list expands nothing; otherwise one group
		// is expanded for each store of element 0.
		if (mWisdomGoods == null) {
			xl_searchView.expandGroup(0);
		} else if (mWisdomGoods != null && mWisdomGoods.size() > 0) {
			for (int i = 0; i < mWisdomGoods.get(0).getStoreList().size(); i++) {
				xl_searchView.expandGroup(i);
			}
		}
	}

	/**
	 * Builds the store list from the JSON answer, marks store selection, publishes the list to
	 * ShoppingCartBiz for other screens, and regroups the stores. Only a JSONException is caught
	 * here; it leaves mWisdomGoods null, and the list is still made visible and refreshed.
	 */
	public void GetCartInfo(String cartJson, String oldCookie) {
		try {
			mWisdomGoods = Wisdom303HttpBiz.searchList(
					new JSONObject(cartJson), 0, oldCookie, 0);
			Wisdom303HttpBiz.ChangeStoreSelected(mWisdomGoods);
			ShoppingCartBiz.SetList(mWisdomGoods); // 把商品（购物车）的数据集合 装入全局存储中；
			 setselectnum();
		} catch (JSONException e) {
			mWisdomGoods = null;
			if (mToastPopupwindows != null && mToastPopupwindows.isShowing()) {
				mToastPopupwindows.dismiss();
				mToastPopupwindows = null;
			}
			e.printStackTrace();
		}
		xl_searchView.setVisibility(View.VISIBLE);
		updateListView();
		// After this the popup field is null, and a later showLay or hideLay dismisses through
		// that null field.
		if (mToastPopupwindows != null && mToastPopupwindows.isShowing()) {
			mToastPopupwindows.dismiss();
			mToastPopupwindows = null;
		}
	}

	private void updateListView() {
		// selectnum 1 or 2 shows the not-yet-at-start-price or not-yet-free-postage subset, and
		// setList1 still gets the full list; any other value shows the full list and resets
		// selectnum to 0. With no stores, the adapter keeps its previous list and is only redrawn.
		if (mWisdomGoods != null && mWisdomGoods.size() > 0
				&& mWisdomGoods.get(0).getStoreList() != null
				&& mWisdomGoods.get(0).getStoreList().size() > 0) {
			if (selectnum == 1) {
				selectnum = 1;
				mSearchAda.setselect(1);
				mSearchAda.setList1(mWisdomGoods);
				mSearchAda.setList(nosendlist);
				mSearchAda.notifyDataSetChanged();
				expandAllGroup();
			} else if (selectnum == 2) {
				selectnum = 2;
				mSearchAda.setselect(2);
				mSearchAda.setList1(mWisdomGoods);
				mSearchAda.setList(nobaoyoulist);
				mSearchAda.notifyDataSetChanged();
				expandAllGroup();
			} else {
				mSearchAda.setList(mWisdomGoods);
				selectnum = 0;
				mSearchAda.setselect(0);
				mSearchAda.notifyDataSetChanged();
				expandAllGroup();
			}
		} else {
			mSearchAda.notifyDataSetChanged();
			expandAllGroup();
		}

		try {
			// The header and child listeners are attached again on every refresh.
			xl_searchView.setOnHeaderUpdateListener(SearchAct.this);
			xl_searchView.setOnChildClickListener(SearchAct.this);
		} catch (Exception e) {
			mWisdomGoods = null;
			if (mToastPopupwindows != null && mToastPopupwindows.isShowing()) {
				mToastPopupwindows.dismiss();
				mToastPopupwindows = null;
			}
		}

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}

	/**
	 * Set to true in onResume and false in onPause.
	 */
	private boolean isRemove;

	@Override
	public void onResume() {
		isRemove = true;
		super.onResume();
	};

	@Override
	public void onPause() {
		super.onPause();
		isRemove = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlchexiao: // 撤销删除，把商品放回原位置
			rlchexiao.setVisibility(View.GONE);
			// Cancelling the timer stops its task from later hiding the bar or clearing the field
			// after this undo.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			// When the store was removed with its last product, the product goes back into that
			// saved store, and the store goes back at its old index; otherwise the product is
			// reinserted into the store that remains.
			if (delgoodsgroup != null) {
				delgoodsgroup.getProductsList().add(child_1 - 1, delgoods);
				mWisdomGoods.get(0).getStoreList()
						.add(group_1 - 1, delgoodsgroup);
				delgoodsgroup = null;
			} else {
				mWisdomGoods.get(0).getStoreList().get(group_1 - 1)
						.getProductsList().add(child_1 - 1, delgoods);
			}
			mSearchAda.setList(mWisdomGoods);
			mSearchAda.notifyDataSetChanged();
			expandAllGroup();

			// The ID is read back from the restored position, which now holds delgoods, and the
			// path is sent relative to the barUrl resource.
			String rul = "/webapi/CancelDeletePurchaseEliminateForId?id="
					+ mWisdomGoods.get(0).getStoreList().get(group_1 - 1)
							.getProductsList().get(child_1 - 1).getID();
			GetGoodsDataJson(rul);
			break;
		case R.id.iv_searchBack: // 点击关闭按钮 ，关闭本activitiy 返回上一层界面
			backActivityResult();
			break;
		case R.id.tv_souBtn: // 点击搜索按钮 ，就可以搜索 向服务器发送请求 数据
			// Rejects an empty keyword; the inner check also rejects keywords that are only
			// spaces. For example, "  " has length 2 and passes here, but it trims to "" and gets
			// the same toast.
			if (mClearEditText.getText().toString() == null
					|| mClearEditText.getText().toString().length() < 1
					|| mClearEditText.getText().toString() == ""
					|| mClearEditText.getText().toString().equals("")) {
				Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			} else {
				if (mClearEditText.getText().toString().trim() == null
						|| mClearEditText.getText().toString().trim()
								.equals("")) {
					Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
				} else {
					initData(); // 关键字搜索 点击按钮后 开始请求网络
				}
			}
			break;
		case R.id.tv_textBack: // 左上角的返回入口
			backActivityResult();
			break;
		case R.id.tv_searchNeteork:
			openActORinitData();
			break;
		case R.id.tv_gotosouBtn: // 全站搜索该商品按钮
			openActORinitData();
			break;
		}
	}

	/** 带关键字打开搜索添加页面 */
	public void openSearchAddActivity() {
		// Uses the same two-step keyword check as the search button, then passes the trimmed
		// keyword to the add screen.
		if (mClearEditText.getText().toString() == null
				|| mClearEditText.getText().toString().length() < 1
				|| mClearEditText.getText().toString() == ""
				|| mClearEditText.getText().toString().equals("")) {
			Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
		} else {

			if (mClearEditText.getText().toString().trim() == null
					|| mClearEditText.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				String keyword = mClearEditText.getText().toString().trim();
				intent = new Intent();
				intent.putExtra("keyword", keyword);
				intent.setClass(this, SearchAddActivity.class);
				startActivityForResult(intent, 10);
			}
		}
	}

	/** 显示请求示例图 */
	public void showLay() {

		// With an empty keyword, the list and both panels are hidden; otherwise only the
		// empty-result panel is shown. Both branches close the loading popup.
		if (mClearEditText.getText().toString() == null
				|| mClearEditText.getText().toString().length() < 1
				|| mClearEditText.getText().toString() == ""
				|| mClearEditText.getText().toString().equals("")) {
			xl_searchView.setVisibility(View.GONE);// 隐藏数据
			ll_searchNullContent.setVisibility(View.GONE);// 空结果界面
			ll_noShop.setVisibility(View.GONE);
		} else {
			xl_searchView.setVisibility(View.GONE);// 隐藏数据
			ll_searchNullContent.setVisibility(View.VISIBLE);// 空结果界面
			ll_noShop.setVisibility(View.GONE);
		}
		mToastPopupwindows.dismiss();
	}

	/** 隐藏请求示例图 ,显示正常界面 */
	public void hideLay() {
		// Shows the result list and hides the empty-result panel.
		xl_searchView.setVisibility(View.VISIBLE);// 显示数据
		ll_searchNullContent.setVisibility(View.GONE);// 空结果界面
		ll_noShop.setVisibility(View.VISIBLE);
		mToastPopupwindows.dismiss();
	}

	/** 请求失败显示界面 */
	public void requestWasAborted() {
		// The button label set here, "重新加载", is what openActORinitData later tests, so the label
		// doubles as the retry-or-site-wide-search state.
		iv_yuan_img.setVisibility(View.VISIBLE);
		tv_yuan_text.setText("数据请求异常"); // 显示数据请求异常
		tv_searchNeteork.setTextColor(Color.parseColor("#555555"));
		tv_searchNeteork.setText("重新加载");

	}

	/** 请求成功显示界面 */
	public void requestSuccess() {
		// Switches the bottom button to the site-wide search label, so openActORinitData will open
		// SearchAddActivity instead of retrying.
		iv_yuan_img.setVisibility(View.GONE);
		tv_yuan_text.setText("智慧采购中未搜索到该商品");
		tv_searchNeteork.setTextColor(Color.parseColor("#EA5413"));
		tv_searchNeteork.setText("全站搜索该商品");
	}

	/** 判断 底部 是 加载跳转 还是 重新 加载 */
	public void openActORinitData() {
		// Reads the state from the button label that requestWasAborted or requestSuccess last set:
		// the retry label reruns the search, and any other label opens the site-wide search.
		if (tv_searchNeteork.getText().toString().contains("重新加载")) {
			initData();
		} else {
			openSearchAddActivity();
		}
	}

	/** 以结果码 3010 返回上一个页面 */
	public void backActivityResult() {
		// Hands back the intent that started this screen, with result code 3010.
		Intent intent = getIntent();
		setResult(3010, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the down event of the back key, the screen sets result 3010 and finishes before the
		// default key handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) { // 监听返回键
			backActivityResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void scrolup() {
	}

	@Override
	public void scroldown() {
	}

	public void setshowhide() {
		mSearchAda.setshowhide();
	}
	/**
	 * On a first deletion, creates the timer and saves the positions, the product and, if the
	 * product is its store's last, the store. If a deletion arrives while the undo window is open,
	 * the previous product's ID goes to the adapter's deleteproduct before the saved state is
	 * overwritten, so only the newest deletion can be undone, and the timer is restarted. Example:
	 * deleting the only product of store 0 saves that store, removes the product and then the
	 * now-empty store.
	 */
	private void DelProduct(int groupPosition, int childPosition, boolean isDel) {
		if (timer == null) {
			timer = new Timer();
			group_1 = groupPosition + 1;
			child_1 = childPosition + 1;
			delgoods = mWisdomGoods.get(0).getStoreList().get(groupPosition)
					.getProductsList().get(childPosition);
			if (mWisdomGoods.get(0).getStoreList().get(groupPosition)
					.getProductsList().size() == 1) {
				delgoodsgroup = mWisdomGoods.get(0).getStoreList()
						.get(groupPosition);
			} else {
				delgoodsgroup = null;
			}
		} else {
			String id = String.valueOf(delgoods.getID());
			delgoods = mWisdomGoods.get(0).getStoreList().get(groupPosition)
					.getProductsList().get(childPosition);
			if (mWisdomGoods.get(0).getStoreList().get(groupPosition)
					.getProductsList().size() == 1) {
				delgoodsgroup = mWisdomGoods.get(0).getStoreList()
						.get(groupPosition);
			} else {
				delgoodsgroup = null;
			}
			mSearchAda.deleteproduct(id, isDel);
			group_1 = groupPosition + 1;
			child_1 = childPosition + 1;
			if (timer != null) {
				timer.cancel();
			}
			timer = null;
			timer = new Timer();
		}
		// The adapter is told about the product before it is removed from the model, while the
		// indexes still point at it.
		mSearchAda.deleteproduct(
				String.valueOf(mWisdomGoods.get(0).getStoreList()
						.get(groupPosition).getProductsList().get(childPosition)
						.getID()), isDel);
		mWisdomGoods.get(0).getStoreList().get(groupPosition)
				.getProductsList().remove(childPosition);
		if (mWisdomGoods.get(0).getStoreList().get(groupPosition)
				.getProductsList().size() == 0) {
			// An empty store is removed at once, so a later group index can shift down by one.
			mWisdomGoods.get(0).getStoreList().remove(groupPosition);
		}
		mSearchAda.setList(mWisdomGoods);
		mSearchAda.notifyDataSetChanged();
		// 3 秒后隐藏撤销栏. The task stops its own timer; UndoBarHandler clears the field on the main
		// thread, where a newer deletion may already have set another timer.
		final Timer own = timer;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				own.cancel();
				// A new handler on the main looper is created on each firing, so the undo bar is
				// hidden on the UI thread.
				UndoBarHandler mHandler = new UndoBarHandler(getMainLooper());
				Message message = new Message();
				message.obj = own;
				mHandler.sendMessage(message);
			}
		}, 3000);
	}

	private List<WisdomBean303> nosendlist = new ArrayList<WisdomBean303>();
	private List<WisdomBean303> nobaoyoulist = new ArrayList<WisdomBean303>();

	/**
	 * Resets both subsets and walks the stores of element 0. A store with selected items whose
	 * total is below its start price gets selectenum 1 and joins both lists; one that reaches the
	 * start price but stays below free postage gets selectenum 2 and joins only nobaoyoulist.
	 * Example: start price 100, free postage 200 and a total of 150 gives 2, while a total of 80
	 * gives 1. Stores with no selected items join neither list.
	 */
	public void setselectnum() { // 按起送价和包邮价重新分组店铺
		nosendlist.clear();
		nobaoyoulist.clear();
		if (mWisdomGoods != null && mWisdomGoods.size() > 0
				&& mWisdomGoods.get(0).getStoreList() != null
				&& mWisdomGoods.get(0).getStoreList().size() > 0) {
			for (int i = 0; i < mWisdomGoods.get(0).getStoreList().size(); i++) {
				// The price strings are parsed with Double.valueOf, so a non-numeric value throws
				// out of this method.
				double MoneySend = Double.valueOf(mWisdomGoods.get(0)
						.getStoreList().get(i).getMoneySend());
				double MoneyFreePostage = Double.valueOf(mWisdomGoods.get(0)
						.getStoreList().get(i).getMoneyFreePostage());
				double storecount = mSearchAda.GetStoreAcount(mWisdomGoods
						.get(0).getStoreList().get(i).getProductsList());
				int selectcount = ShoppingCartBiz.getstoreseletedcount(mWisdomGoods
						.get(0).getStoreList().get(i).getProductsList());
				if (storecount < MoneySend && selectcount > 0) { // 未到起送价的
					mWisdomGoods.get(0).getStoreList().get(i).setSelectenum(1);
						// Each subset holds at most one wrapper: the first matching store creates
						// it, and later stores are appended to its store list.
						if(nosendlist!=null&&nosendlist.size() >=1 &&nosendlist.get(0).getStoreList()!=null&&nosendlist.get(0).getStoreList().size()>=1){
							nosendlist.get(0).getStoreList().add(mWisdomGoods.get(0).getStoreList().get(i));
						}else{
							WisdomBean303 listinfo = new WisdomBean303();
							ArrayList<WisdomBean303.StoreList> storelist = new ArrayList<WisdomBean303.StoreList>();
							storelist.add(mWisdomGoods.get(0).getStoreList().get(i));
							listinfo.setStoreList(storelist);
							nosendlist.add(listinfo);
						}
						if(nobaoyoulist!=null &&nobaoyoulist.size() >=1 &&nobaoyoulist.get(0).getStoreList()!=null && nobaoyoulist.get(0).getStoreList().size()>=1){
							nobaoyoulist.get(0).getStoreList().add(mWisdomGoods.get(0).getStoreList().get(i));
						}else{
							WisdomBean303 listinfo = new WisdomBean303();
							ArrayList<WisdomBean303.StoreList> storelist = new ArrayList<WisdomBean303.StoreList>();
							storelist.add(mWisdomGoods.get(0).getStoreList().get(i));
							listinfo.setStoreList(storelist);
							nobaoyoulist.add(listinfo);
						}
							
				} else if (selectcount > 0 && storecount < MoneyFreePostage) { // 未到包邮的
					mWisdomGoods.get(0).getStoreList().get(i).setSelectenum(2);
					if(nobaoyoulist !=null && nobaoyoulist.size() >=1 &&nobaoyoulist.get(0).getStoreList() !=null && nobaoyoulist.get(0).getStoreList().size() >=1){
						nobaoyoulist.get(0).getStoreList().add(mWisdomGoods.get(0).getStoreList().get(i));
					}else{
						WisdomBean303 listinfo = new WisdomBean303();
						ArrayList<WisdomBean303.StoreList> storelist = new ArrayList<WisdomBean303.StoreList>();
						storelist.add(mWisdomGoods.get(0).getStoreList().get(i));
						listinfo.setStoreList(storelist);
						nobaoyoulist.add(listinfo);
					}
				}
			}
		}
	}

	/**
	 * Sends a GET request to barUrl plus the path on a new thread, using the cookie from element 0
	 * of the result list. Reading the response code makes the request happen, and the body is not
	 * read; failures are only logged.
	 */
	public void GetUrl(final String geturl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String sturl = getResources().getString(R.string.barUrl);
					URL url = new URL(sturl + geturl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestProperty("Cookie", mWisdomGoods.get(0)
							.getoldCookie());
					conn.setRequestMethod("GET");
					conn.getResponseCode();
				} catch (Exception e) {
					Log.e("sss", e.toString());
				}
			}
		}).start();
	}
	
	/**
	 * Works like GetUrl but with POST, and disconnects only when the answer is HTTP 200.
	 */
	public void ChangeSelect(final String urls) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String sturl = getResources().getString(R.string.barUrl);
					URL url = new URL(sturl + urls);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestProperty("Cookie", mWisdomGoods.get(0)
							.getoldCookie());
					conn.setRequestMethod("POST");
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						conn.disconnect();
					}
				} catch (Exception e) {
					Log.e("sss", e.toString());
				}
			}
		}).start();
	}

	/**
	 * Sends a GET request with the cookie kept in MainActivity. On HTTP 200 it reads the UTF-8
	 * body line by line into one string, joining lines without separators; failures are only
	 * logged.
	 */
	public void GetGoodsDataJson(final String apiurl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String sturl = getResources().getString(R.string.barUrl);
					URL url = new URL(sturl + apiurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestProperty("Cookie", MainActivity.oldCookie);
					conn.setRequestProperty("Accept-Charset", "utf-8");
					conn.setRequestProperty("contentType", "utf-8");
					conn.setRequestMethod("GET");
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream(); // 获取输入流
						BufferedReader br = new BufferedReader(
								new InputStreamReader(is, "utf-8"));
						String str = "";
						String line;
						while ((line = br.readLine()) != null) {
							str += line;
						}
					}
				} catch (Exception e) {
					Log.e("sss", e.toString());
				}
			}
		}).start();
	}

	/**
	 * Bound to the main looper so the undo bar can be hidden from the timer thread; msg.obj is the
	 * timer that ran out, cleared from the field only if no newer deletion replaced it.
	 */
	private class UndoBarHandler extends Handler {
		private UndoBarHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The bar is hidden even when a newer deletion has replaced the timer.
			rlchexiao.setVisibility(View.GONE);
			if (timer == msg.obj) {
				timer = null;
			}
		}
	}
}
