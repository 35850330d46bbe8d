/*
 * Shows a store picker in a dialog-styled activity: the user chooses which store supplies a goods
 * package, enters a quantity, and either adds the item to the purchase list or moves an existing
 * cart item to another store. onCreate works out the store id and package id from intent extras
 * and the static mWisdomGoods, then GetGoodsDataJson loads the candidate stores on a worker
 * thread. GoodsDataJsonHandler parses them into the static mlist and installs MyAdapter.
 * MyAdapter's getView draws the rows and, for the selected row, also checks the quantity and
 * updates the shared prompt, price and overlay views; typing and the +/- buttons re-run it through
 * notifyDataSetChanged. The confirm button sends the choice through GetUrl, whose reply ends the
 * activity with a result code in SubmitJsonHandler or reload.
 */
package com.normerex.sdk.yyaost;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.dalvetix.tbshopcar.entity.WisdomBean303;
import com.dalvetix.tbshopcar.entity.WisdomBeanOther;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.listener.Wisdom303HttpBiz;
import com.dalvetix.tbshopcar.utils.DecimalUtil;
import com.calderia.widgets.ToastPopupwindows;
import com.st.toast.Toast;
import com.st.wisdom.activity.SearchAddActivity;
import com.belmefen.work.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogOtherStoreActivity extends BaseActivity implements OnClickListener {
	/**
	 * Each read goes through index 0 and then group/child, so the list must already hold the cart
	 * entry at those indices when onCreate or the later branches run, or the get calls throw.
	 */
	public static List<WisdomBean303> mWisdomGoods = new ArrayList<WisdomBean303>();
	/**
	 * Holds the server's answer; every row lookup in this class is
	 * mlist.get(0).getStoreList().get(n), so a row position is an index into that store list.
	 * GoodsDataJsonHandler replaces the list on each load.
	 */
	public static List<WisdomBeanOther> mlist = new ArrayList<WisdomBeanOther>();
	private ListView lv;
	LinearLayout layoutAll;
	TextView closeimg;
	/**
	 * Indices into the store list and product list of mWisdomGoods.get(0), parsed from the "group"
	 * and "child" intent strings.
	 */
	public  static int group;
	public  static int child;
	ImageView numReduce, numAdd;
	LinearLayout dialogtitle,dialogrl;
	EditText productnum;
	LinearLayout ll_Prompt;
	View v_OkBtnshowOrhide,v_showhideBG,v_noAdd;
	ImageView iv_closePop;
	TextView tv_topPopName,tv_shopName,tv_shopSpecifications,tv_shopUnitPrice,tv_promptCont,tv_oldPricw;
	private ToastPopupwindows mToastPopupwindows = null;
	MyAdapter mAdapter = null;
	private String strOldName,strNewName;
	/**
	 * maxNum is the upper bound on the quantity and is rewritten in getView, first to the row's
	 * stock and in one special-price case to the purchase limit. minPayNum is the step for the +/-
	 * buttons and the multiple the quantity must meet.
	 */
	private Double maxNum = 1.0,minPayNum = 1.0;
	/**
	 * Unit price string picked for the selected row, either the special price or the ordinary
	 * price. It feeds the unit price label and the money delta worked out in getView.
	 */
	private String shopUPri="1";
	/**
	 * style stays false until the quantity is edited; while it is false, getView overwrites the
	 * quantity with the row's default. isChoose is only ever set to true, when a selected row is
	 * drawn, and after that the "choose a store first" prompt is no longer set.
	 */
	private boolean style = false,isChoose = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN shifts the window when the keyboard opens instead of resizing it, so the
		// layout keeps its size while the quantity is typed.
		getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.dialogstore_activity);
		setTranslucentStatus();
		Intent hindIntent = getIntent();
		// initViews has to run before the branch below, because that branch writes to
		// tv_topPopName, closeimg and v_showhideBG, which initViews binds.
		initViews();
		// titleType "0" means choosing a store for a new purchase: storeid stays 0 in the request
		// and the background overlay starts visible, which blocks taps until a valid choice hides
		// it. Any other titleType means switching an existing cart item to another store.
		if (hindIntent.getStringExtra("titleType").equals("0")) {
			tv_topPopName.setText("选择店铺");
			closeimg.setBackgroundResource(R.drawable.shapebtn_bg2);
			v_showhideBG.setVisibility(View.VISIBLE);
			storeid = 0;
			// With searchType "1" the package id comes from the cart entry at group/child;
			// otherwise it comes straight from the Goods_Package_ID extra. Integer.parseInt throws
			// NumberFormatException on a non-numeric extra.
			if (hindIntent.getStringExtra("searchType").equals("1")) {
				group = Integer.parseInt(hindIntent.getStringExtra("group"));
				child = Integer.parseInt(hindIntent.getStringExtra("child"));
				Goods_Package_ID = mWisdomGoods.get(0).getStoreList()
						.get(group).getProductsList().get(child)
						.getGoods_Package_ID();
			} else {
				Goods_Package_ID = Integer.parseInt(hindIntent
						.getStringExtra("Goods_Package_ID"));
			}
		} else {
			tv_topPopName.setText("选择其它店铺");
			group = Integer.parseInt(hindIntent.getStringExtra("group"));
			child = Integer.parseInt(hindIntent.getStringExtra("child"));
			// The current store id of the cart entry is sent, together with its package id.
			storeid = mWisdomGoods.get(0).getStoreList().get(group)
					.getProductsList().get(child).getStore_Id();
			Goods_Package_ID = mWisdomGoods.get(0).getStoreList().get(group)
					.getProductsList().get(child).getGoods_Package_ID();
		}
		// The reply is handled by GoodsDataJsonHandler on the main thread; on a failed request the
		// activity closes.
		GetGoodsDataJson("webapi/GetOtherStorePorductList?StoreId=" + storeid
			+ "&Goods_Package_ID=" + Goods_Package_ID);
	}

	private void initViews() {
		// The loading popup opened here is dismissed by GetGoodsDataJson on its success, failure
		// and exception paths.
		mToastPopupwindows = ToastPopupwindows.createDialog(this, 1);
		mToastPopupwindows.show();
		
		// onClick has no case for this id, so a click on the root layout ends in the default
		// branch and does nothing.
		findViewById(R.id.layoutAll).setOnClickListener(this);
		layoutAll = (LinearLayout) findViewById(R.id.layoutAll);
		layoutAll.setOnClickListener(this);
		
		dialogtitle = (LinearLayout) findViewById(R.id.dialogtitle);
		lv = (ListView) findViewById(R.id.huangoulv);
		closeimg = (TextView) findViewById(R.id.closeimg);
		closeimg.setOnClickListener(this);
		iv_closePop = (ImageView) findViewById(R.id.iv_closePop);
		iv_closePop.setOnClickListener(this);
		numReduce = (ImageView) findViewById(R.id.numReduce);
		numReduce.setOnClickListener(this);
		numAdd = (ImageView) findViewById(R.id.numAdd);
		numAdd.setOnClickListener(this);
		
		ll_Prompt = (LinearLayout) findViewById(R.id.ll_Prompt);
		tv_promptCont = (TextView)findViewById(R.id.tv_promptCont);
		
		v_OkBtnshowOrhide = findViewById(R.id.v_OkBtnshowOrhide);
		// All three overlays return true from onTouch and so swallow every touch under them.
		// showViews makes v_OkBtnshowOrhide visible over the confirm button while the quantity is
		// not acceptable; hideViews removes it.
		v_OkBtnshowOrhide.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		v_showhideBG = findViewById(R.id.v_showhideBG);
		// Visible from the start for titleType "0" and hidden by getView once a selected row has a
		// valid quantity.
		v_showhideBG.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		v_noAdd = findViewById(R.id.v_noAdd);
		// Shown by getView when the quantity exceeds maxNum with no allowed exception, so the add
		// action cannot be reached.
		v_noAdd.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		tv_topPopName = (TextView) findViewById(R.id.tv_topPopName);
		tv_shopName = (TextView) findViewById(R.id.tv_shopName);
		tv_shopSpecifications = (TextView) findViewById(R.id.tv_shopSpecifications);
		tv_shopUnitPrice = (TextView) findViewById(R.id.tv_shopUnitPrice);
		tv_oldPricw = (TextView)findViewById(R.id.tv_oldPricw);
		// The old price is drawn struck through next to the special price.
		tv_oldPricw.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		productnum = (EditText) findViewById(R.id.productnum);
		// Each edit re-renders the list, which re-runs the quantity checks in getView. The watcher
		// is attached before mAdapter exists, and its try/catch absorbs the failure if text
		// changes before the data arrive.
		productnum.addTextChangedListener(textWatcher);
		productnum.clearFocus();
		productnum.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		// Setting the text to itself and then selecting everything lets the next keystroke replace
		// the whole quantity. The setText also fires textWatcher, so the list is refreshed.
		productnum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选中对话框输入框文字
				productnum.setText(productnum.getText().toString());
				Spannable content = productnum.getText();
				Selection.selectAll(content);
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is called on the back key-down and the event is still passed to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setTranslucentStatus() {
		// On KitKat and later the status bar is made translucent and tinted, and layoutAll is
		// padded by the status bar height so the content starts below the bar. It finds layoutAll,
		// so it must run after setContentView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.drawable.chat_title_bg_repeat);
			View layoutAll = findViewById(R.id.layoutAll);
			layoutAll.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
		}
	}

	/**
	 * Field shadowed by the local list in getData.
	 */
	ArrayList<HashMap<String, Object>> listItem;

	/**
	 * Builds one placeholder map per store; only the list's size is used, by getCount, so the row
	 * count equals the number of stores in mlist.get(0). The map contents are not read by the
	 * adapter.
	 */
	private ArrayList<HashMap<String, Object>> getData() {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		int addbuynum = mlist.get(0).getStoreList().size();
		for (int i = 0; i < addbuynum; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", "第" + i + "行");
			map.put("ItemText", "这是第" + i + "行");
			listItem.add(map);
		}
		return listItem;
	}

public void GetGoodsDataJson(final String apiurl) {
		// The request runs on a new thread because network I/O is not allowed on the main thread;
		// results go back through a Handler or runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String sturl = DialogOtherStoreActivity.this.getResources()
							.getString(R.string.barUrl);
					URL url = new URL(sturl + apiurl);
					// The connection is opened through the instrumentation wrapper and carries the
					// session cookie held in MainActivity.oldCookie.
					HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
					conn.setRequestProperty("Cookie", MainActivity.oldCookie);
					conn.setRequestProperty("Accept-Charset", "utf-8");
					conn.setRequestProperty("contentType", "utf-8");
					conn.setRequestMethod("GET");
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(conn.getInputStream(), "utf-8"));
						String str = "";
						String line = "";
						// readLine drops line breaks, so the body is joined into one string; this
						// does not affect JSON parsing.
						while ((line = br.readLine()) != null) {
							str += line;
						}
						// The handler is bound to the main looper, so handleMessage runs on the UI
						// thread where the views can be changed.
						GoodsDataJsonHandler catdata = new GoodsDataJsonHandler(DialogOtherStoreActivity.this.getMainLooper());
						android.os.Message message = new android.os.Message();
						message.obj = str;
						catdata.sendMessage(message);
						// dismiss may be called on this worker thread: the dialog hands it to its own
						// thread. The views are hidden on the main thread only.
						mToastPopupwindows.dismiss();
					} else {
						mToastPopupwindows.dismiss();
						// Any non-200 status closes the dialog; hideAlpha touches views, so both
						// calls are posted to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideAlpha();
								finishAct();
							}
						});
					}
				} catch (Exception e) {
					// Any exception, from a bad URL to a read failure, closes the dialog the same
					// way as a non-200 reply.
					Log.e("sss", e.toString());
					mToastPopupwindows.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideAlpha();
							finishAct();
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Converts the dp value to pixels and fixes the list height. The cast requires the ListView's
	 * parent to be a FrameLayout; otherwise it throws ClassCastException.
	 */
	private void maxHight(float dpValues) {
		FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) lv
				.getLayoutParams();
		linearParams.height = ShoppingCartBiz.dip2px(DialogOtherStoreActivity.this, dpValues);
		lv.setLayoutParams(linearParams);
	}

	private void finishAct() {
		finish();
	}

	/**
	 * Parses the store-list reply on the main thread and either shows the picker or closes the
	 * activity.
	 */
	private class GoodsDataJsonHandler extends Handler {
		private GoodsDataJsonHandler(Looper looper) {
			super(looper);
		}

		// 覆盖父类handleMessage方法
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg); // 调用父类的handleMessage
			String str = msg.obj.toString();
			try {
				JSONObject json = JSONObjectInstrumentation.init(str);
				// Only the strings "false" and "FALSE" count as failure; any other value of
				// "success" is taken as success. A missing key throws JSONException, which closes
				// the dialog in the catch.
				if ("false".equals(json.getString("success"))
						|| "FALSE".equals(json.getString("success"))) {
					// The server's message is left in SearchAddActivity.infomsg before the
					// activity closes.
					SearchAddActivity.infomsg = json.getString("info");
					hideAlpha();
					finishAct();
				} else {
					// The old list object is emptied and then replaced by the parsed result.
					mlist.clear();
					mlist = Wisdom303HttpBiz.handleOtherStoreList(JSONObjectInstrumentation.init(str));
					// No store carries the package: there is nothing to choose, so the dialog
					// closes as on a failure.
					if (mlist.get(0).getStoreList().size() == 0) {
						hideAlpha();
						finishAct();
						return;
					}
					// With two or more stores the list height is fixed at 260dp.
					if(mlist.get(0).getStoreList().size()>=2){
						maxHight(260);
					}
					if ("0".equals(getIntent().getStringExtra("titleType"))) {
						// For a new purchase the first store is preselected, and its surplusmoney
						// is raised by buyCount × price, using the special price when it is above
						// 0.001. Example: surplus 100, buyCount 5, special price 12.5 → 162.5,
						// stored as "162.50".
						mlist.get(0).getStoreList().get(0).setSelected(true);
						// 查询结果 默认为第一个 统计当前选中购物店铺金额
						double buyCount = Double.valueOf(mlist.get(0).getStoreList().get(0).getbuyCount());
						double price;
						if(Double.valueOf(mlist.get(0).getStoreList().get(0).getSpeprice())>0.001){
							price = Double.valueOf(mlist.get(0).getStoreList().get(0).getSpeprice());
						}else{
							price = Double.valueOf(mlist.get(0).getStoreList().get(0).getprice());
						}
						double summoney = Double.valueOf(mlist.get(0).getStoreList().get(0).getsurplusmoney());
						summoney = summoney + (buyCount*price);
						DecimalFormat df = new DecimalFormat("######0.00");
						mlist.get(0).getStoreList().get(0).setsurplusmoney(df.format(summoney));
					}
					// The name and specification are taken from the first store, and each row is
					// the same package sold by a different store.
					tv_shopSpecifications.setText(mlist.get(0).getStoreList().get(0)
							.getDrugsBase_Specification());
					tv_shopName.setText(mlist.get(0).getStoreList().get(0)
							.getDrugsBase_DrugName());
					
					mAdapter = new MyAdapter(DialogOtherStoreActivity.this);
					lv.setAdapter(mAdapter);
					// The content becomes visible only after data are bound; every close path
					// calls hideAlpha first, which drops it back to alpha 0.001.
					showAlpha();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				hideAlpha();
				finishAct();
			}
		}
	}

	/**
	 * Each row is one store in mlist.get(0); besides drawing rows, getView updates the dialog's
	 * shared prompt, price, quantity and overlay views for the selected row.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// The count is recomputed from the current mlist on every call.
			return getData().size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Log.v("BaseAdapterTest", "getView " + position + " " + convertView);
			ViewHolder holder = null;
			final ImageView selectgood;
			// Standard holder pattern: the row views are found once per inflated row and reused
			// through the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_dialogstore2,
						null);
				holder = new ViewHolder();
				holder.ll_satisfyhide = (LinearLayout) convertView
						.findViewById(R.id.ll_satisfyhide2);
				holder.selectgood303 = (ImageView) convertView
						.findViewById(R.id.selectgood303);
				holder.storename = (TextView) convertView
						.findViewById(R.id.storename);
				holder.fahuotagmsg = (TextView) convertView
						.findViewById(R.id.fahuotagmsg);
				holder.baoyoutagmsg = (TextView) convertView
						.findViewById(R.id.baoyoutagmsg);
				holder.zhengcetagmsg = (TextView) convertView
						.findViewById(R.id.zhengcetagmsg);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.xiaoqi = (TextView) convertView.findViewById(R.id.xiaoqi);
				holder.storemsg = (TextView) convertView.findViewById(R.id.storemsg);
				holder.storen = convertView.findViewById(R.id.storen);
				holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
				holder.xiaoqitag = (TextView) convertView.findViewById(R.id.xiaoqitag);
				holder.tv_Historicalprice = (TextView) convertView.findViewById(R.id.tv_Historicalprice);
				holder.tv_minBuy = (TextView) convertView.findViewById(R.id.tv_minBuy);
				holder.tv_stockNum = (TextView) convertView.findViewById(R.id.tv_stockNum);
				holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
				holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
				holder.tv_signText = (TextView) convertView.findViewById(R.id.tv_signText);
				
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Two-decimal format; for example 1.5 → "1.50" before getnumfromdouble is applied.
			DecimalFormat df = new DecimalFormat("######0.00");
			holder.storename.setText(mlist.get(0).getStoreList().get(position)
					.getstoreName());
			// The tags read "ships from X" and "free shipping from X", with X taken from the
			// store's delivery and free-shipping thresholds.
			holder.fahuotagmsg.setText(new StringBuilder(" 满")
					.append(ShoppingCartBiz.getnumfromdouble(mlist.get(0).getStoreList().get(position).getlowestdeliveryAmount()))
					.append("发货 ").toString());
			holder.baoyoutagmsg.setText(new StringBuilder(" 满")
					.append(ShoppingCartBiz.getnumfromdouble(mlist.get(0).getStoreList().get(position).getlowestFreeShippingAmount()))
					.append("包邮 ").toString());
			int tax_policy = mlist.get(0).getStoreList().get(position)
					.gettax_policy();
			// Tax policy 0: the invoice travels with the goods; 1: invoiced with the next batch;
			// 2: invoiced at month end; any other value: electronic invoice.
			if (tax_policy == 0) {
				holder.zhengcetagmsg.setText(" 货票同行 ");
			} else if (tax_policy == 1) {
				holder.zhengcetagmsg.setText(" 下批货开票 ");
			} else if(tax_policy==2){
				holder.zhengcetagmsg.setText(" 月底开票 ");
			}else{
				holder.zhengcetagmsg.setText(" 电子发票 ");
			}
			String srtShopPrice =ShoppingCartBiz.getnumfromdouble(mlist.get(0).getStoreList().get(position).getprice());
			holder.price.setText(new StringBuilder("￥")
				.append(srtShopPrice).toString());
			// maxNum is reset to this row's stock on each getView call, so the selected-row branch
			// below compares against the selected row's own stock, set earlier in the same call.
			maxNum = Double.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double
				.valueOf(mlist.get(0).getStoreList().get(position)
					.getStock()))));
		
			holder.tv_Historicalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_company.setText(mlist.get(0).getStoreList().get(position).getenterpriseName());// 生产厂家
			holder.tv_minBuy.setText(new StringBuilder("最小购买数")
					.append(ShoppingCartBiz.getnumfromdouble(df.format(Double
					.valueOf(mlist.get(0).getStoreList().get(position).getMinBuyNum())))).toString());
			holder.tv_stockNum.setText(new StringBuilder("库存")
					.append(ShoppingCartBiz.getnumfromdouble(df.format(Double
					.valueOf(mlist.get(0).getStoreList().get(position).getStock()))))
					.toString());
			
			
			
			// Promotion type 1 gets the add-on-purchase tag. Otherwise a special price above 0.001
			// gets a "special" or "special, limited" tag, the latter when the limit number is
			// above 0.001, and the ordinary price is shown struck through.
			if (Integer.parseInt(mlist.get(0).getStoreList().get(position).getPromotionTypes())==1) {
				holder.tv_sign.setAlpha(1.0f);
				holder.tv_sign.setText("加价购");
				holder.tv_sign.setBackgroundResource(R.drawable.shapebtn_bg_jiajiagou);
				holder.tv_Historicalprice.setVisibility(View.GONE);
			} else {
				if (Double.valueOf(mlist.get(0).getStoreList().get(position)
					.getSpeprice()) > 0.001 ) {
					//是特价
					if (Double.valueOf(mlist.get(0).getStoreList().get(position)
							.getLimitnumber())>0.001) {
						holder.tv_sign.setText("特价限购");
						holder.tv_sign.setBackgroundResource(R.drawable.shapebtn_bg);
					}else {
						holder.tv_sign.setText("特价");
						holder.tv_sign.setBackgroundResource(R.drawable.shapebtn_bg_tejia);
					}
					holder.tv_Historicalprice.setVisibility(View.VISIBLE);
					holder.tv_sign.setAlpha(1.0f);
					holder.tv_Historicalprice.setText(new StringBuilder("￥")
						.append(mlist.get(0).getStoreList().get(position)
							.getprice()).toString());
					holder.price.setText(new StringBuilder("￥")
						.append(mlist.get(0).getStoreList().get(position).getSpeprice())
							.toString());
					
					
				}else{
					//没有特价
					holder.tv_sign.setAlpha(0.001f);
					holder.tv_Historicalprice.setVisibility(View.GONE);
				}	
			}
			// The first store's name is kept so that SubmitJsonHandler can tell whether the chosen
			// store differs from it.
			strOldName = mlist.get(0).getStoreList().get(0)
					.getstoreName();

		// A date longer than one character is shown up to its first space. It turns orange when it
		// is less than 365 days from today in either direction, and grey otherwise.
		if (mlist.get(0).getStoreList().get(position).getsxrq() != null
				&& mlist.get(0).getStoreList().get(position).getsxrq().length() > 1) {
			holder.xiaoqi.setText(mlist.get(0).getStoreList().get(position)
					.getsxrq().trim().split(" ")[0]);
			if(Math.abs(ShoppingCartBiz.daysBetween(mlist.get(0).getStoreList().get(position).getsxrq(), ShoppingCartBiz.toDays()))<365){
				holder.xiaoqi.setTextColor(Color.rgb(234, 84, 19));
			}else{
				holder.xiaoqi.setTextColor(Color.rgb(119, 119, 119));
			}
		}else{
			String jxq = mlist.get(0).getStoreList().get(position).getIsJxq();
			// Without a usable date, a near-expiry flag containing "true" or "1" shows the
			// near-expiry label in orange; a one-character date is shown as is; otherwise "----"
			// is shown.
			if(jxq != null && (jxq.toLowerCase().contains("true") || jxq.contains("1"))){
				holder.xiaoqi.setText("近效期");
				holder.xiaoqitag.setVisibility(View.GONE);
				holder.xiaoqi.setTextColor(Color.rgb(234, 84, 19));
			}else if(mlist.get(0).getStoreList().get(position).getsxrq() != null
					&& mlist.get(0).getStoreList().get(position).getsxrq().length() >= 1){
				holder.xiaoqi.setText(mlist.get(0).getStoreList().get(position).getsxrq());
			}else{
				holder.xiaoqi.setText("----");
				holder.xiaoqi.setTextColor(Color.rgb(119, 119, 119));
			}
		}
			double lowestdeliveryAmount = Double.valueOf(mlist.get(0).getStoreList().get(position)
					.getlowestdeliveryAmount());
			double lowestFreeShippingAmount = Double.valueOf(mlist.get(0).getStoreList().get(position)
					.getlowestFreeShippingAmount());
			double surplusmoney = Double.valueOf(mlist.get(0).getStoreList().get(position)
					.getsurplusmoney());
			
			// surplusmoney is the amount already in the cart for this store; a positive value
			// highlights the row.
			if(surplusmoney>0){
				holder.storen.setBackgroundResource(R.drawable.shapedel3035);
			}else{
				holder.storen.setBackgroundResource(R.color.white);
			}
			double cha;
			String setcc;
			String storeinfo;
			// Above both thresholds shows "reached free shipping"; above delivery only shows the
			// shortfall to free shipping; otherwise shows the shortfall to delivery. Example:
			// delivery 200, free 500, surplus 350 → second branch, cha = 150.
			if((surplusmoney-lowestdeliveryAmount)>0.001){
				if((surplusmoney-lowestFreeShippingAmount)>0.001){
					storeinfo = new StringBuilder("该店铺已购买￥")
						.append(ShoppingCartBiz.getnumfromdouble(mlist.get(0).getStoreList()
							.get(position).getsurplusmoney()))
							.append("元,达到包邮金额").toString();
					holder.tv_signText.setText("包邮");
					holder.tv_signText.setBackgroundResource(R.drawable.shapebtn_bg_baoyou_green);
					holder.ll_satisfyhide.setVisibility(View.VISIBLE);
					holder.storemsg.setText(storeinfo);
				}else{
					cha = lowestFreeShippingAmount-surplusmoney;
					setcc = ShoppingCartBiz.getnumfromdouble(df.format(cha));
					holder.ll_satisfyhide.setVisibility(View.VISIBLE);
					holder.tv_signText.setText("包邮");
					holder.tv_signText.setBackgroundResource(R.drawable.shapebtn_bg_baoyou);
					storeinfo = new StringBuilder("还差￥").append(setcc).toString();
					try {
						// The span colours the "￥amount" part red. For "还差￥150" the two-character
						// prefix gives fstart 2 and fend 2 + 4 = 6. Exceptions are swallowed,
						// leaving the message text as it was.
						int fstart = storeinfo.indexOf(new StringBuilder("￥").append(setcc).toString());
						int fend = fstart
							+ new StringBuilder("￥").append(setcc).toString().length();
						SpannableStringBuilder style = new SpannableStringBuilder(storeinfo);
						style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.storemsg.setText(style);
					} catch (Exception e) {

					}	
				}
			}else{
				cha = lowestdeliveryAmount-surplusmoney;
				setcc = ShoppingCartBiz.getnumfromdouble(df.format(cha));
				holder.ll_satisfyhide.setVisibility(View.VISIBLE);
				holder.tv_signText.setText("起发");
				holder.tv_signText.setBackgroundResource(R.drawable.shapebtn_bg_qifa);
				storeinfo = new StringBuilder("还差￥").append(setcc).toString();
				try {
					int fstart = storeinfo.indexOf(new StringBuilder("￥").append(setcc).toString());
					int fend = fstart
							+ new StringBuilder("￥").append(setcc).toString().length();
					SpannableStringBuilder style = new SpannableStringBuilder(storeinfo);
					style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.storemsg.setText(style);
				} catch (Exception e) {

				}
			}
			// The selected row drives the dialog: checked icon, grey background, and isChoose set
			// so the "choose a store" prompt is skipped.
			if (mlist.get(0).getStoreList().get(position).getSelected()) {
				holder.selectgood303
						.setImageResource(R.drawable.ic_checked);
				holder.ll1.setBackgroundColor(getResources().getColor(
						R.color.gray1));
				isChoose = true;
				// 价格
			if(!productnum.getText().toString().equals(".")&&!productnum.getText().toString().equals("0")&&productnum.getText().toString()!=null&&productnum.getText().toString()!=""&&!productnum.getText().toString().equals("")){
				strNewName = mlist.get(0).getStoreList().get(position)
						.getstoreName();
				// While style is false the quantity is reset to the min buy number for a new
				// purchase or to the cart's buyCount for a switch. setText fires textWatcher,
				// which sets style to true, so this reset happens once and later edits are kept.
				if (getIntent().getStringExtra("titleType").equals("0")) {
					closeimg.setBackgroundResource(R.drawable.shapebtn_bg);
					v_showhideBG.setVisibility(View.GONE);
					if(!style){
						productnum.setText(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getMinBuyNum()))));
					}
				} else {
					if(!style){
						productnum.setText(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getbuyCount()))));
					}
				}
				// Picks the price. Example: special 8, ordinary 10, limit type "1", limit 5, stock
				// 20, quantity 7 → 7 > 5, so shopUPri is "10", maxNum becomes 5 and the prompt
				// says the excess is billed at the ordinary price.
				if (Double.valueOf(mlist.get(0).getStoreList().get(position).getSpeprice())>0.001) {
					//是特价
					if (mlist.get(0).getStoreList().get(position).getLimittype().contains("0")) {
						tv_promptCont.setText("购买数量超过店铺库存，"+"最大可购买数量为" + ShoppingCartBiz.getnumfromdouble(df.format(maxNum))+"！");
						shopUPri = mlist.get(0).getStoreList().get(position).getSpeprice();
					}else
						if(mlist.get(0).getStoreList().get(position).getLimittype().contains("1")||mlist.get(0).getStoreList().get(position).getLimittype().contains("2")){
							// A limit of 0 or below under limit type "1" or "2" falls back to the
							// ordinary price.
							if(Double.valueOf(mlist.get(0).getStoreList().get(position).getLimitnumber())>0){
								if(Double.valueOf(productnum.getText()
									.toString())>Double.valueOf(DecimalUtil.formateRate(mlist.get(0)
									.getStoreList()
									.get(position)
									.getLimitnumber()))){
									//购买数量大于限购数量
									shopUPri = mlist.get(0).getStoreList().get(position).getprice();//原价;
									if(Double.valueOf(productnum.getText().toString())>Double.valueOf(DecimalUtil.formateRate(mlist.get(0).getStoreList().get(position).getStock()))){//购买数量大于库存
										maxNum = Double.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getStock()))));
										tv_promptCont.setText("购买数量超过店铺库存，"+"最大可购买数量为" + ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(maxNum)))+"！");
									}else{
										//原价
										maxNum = Double.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getLimitnumber()))));
										tv_promptCont.setText("购买数量超过限购数量"+ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getLimitnumber())))+"，将按原价结算！");
									}
								}else{
									//不超过限购数量按特价购买
									tv_promptCont.setText("购买数量超过店铺库存，"+"最大可购买数量为" + ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(maxNum)))+"！");
									shopUPri = mlist.get(0).getStoreList().get(position).getSpeprice();
								}
							}else{
								tv_promptCont.setText("购买数量超过店铺库存，"+"最大可购买数量为" + ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(maxNum)))+"！");
								shopUPri = mlist.get(0).getStoreList().get(position).getprice();
							}
						}else{
							//没有限购数量
							tv_promptCont.setText("购买数量超过店铺库存，"+"最大可购买数量为" + ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(maxNum)))+"！");
							shopUPri = mlist.get(0).getStoreList().get(position).getprice();
						}
				}else {
					tv_promptCont.setText("购买数量超过店铺库存，"+"最大可购买数量为" + ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(maxNum)))+"！");
					shopUPri = mlist.get(0).getStoreList().get(position).getprice();
				}
				
				// DecimalUtil.multiply by "1" passes the chosen price through the same decimal
				// formatting as the totals.
				tv_shopUnitPrice.setText("￥"+ShoppingCartBiz.getnumfromdouble(df.format(Double
					.valueOf(DecimalUtil.multiply(shopUPri,"1")))));
				// The struck-out ordinary price stays visible only while the special price
				// applies, and is faded when the quantity is above the limit. With a limit string
				// of "0" the alpha is left as it was.
				if (Double.valueOf(mlist.get(0).getStoreList().get(position)
					.getSpeprice()) > 0.001) {
					if(!String.valueOf(mlist.get(0).getStoreList().get(position)
							.getLimitnumber()).equals("0")){
						if(Double.valueOf(productnum.getText().toString())>Double.valueOf(DecimalUtil.formateRate(mlist.get(0)
								.getStoreList().get(position)
								.getLimitnumber()))){
							tv_oldPricw.setAlpha(0.001f);
						}else{
							tv_oldPricw.setAlpha(1.0f);
						}
					}
					tv_oldPricw.setText(new StringBuilder("￥")
						.append(mlist.get(0).getStoreList().get(position).getprice()).toString());
				} else {
					tv_oldPricw.setAlpha(0.001f);
				}
				if (mlist.get(0).getStoreList().get(position)
					.getSellType().equals("2")) {
					// 中包装
					minPayNum = Double.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getProduct_Pcs_Small()))));
				} else if (mlist.get(0).getStoreList().get(position)
					.getSellType().equals("3")) {
					// 大包装
					minPayNum = Double.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getProduct_Pcs()))));
				} else {
					// 小包装
					minPayNum = 1.0;
				}
				
				/**
				 * 
				 * 整包装数  小包装数 最小购买数
				 */
				if (String.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getProduct_Pcs_Small())))).contains(".")||String.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getProduct_Pcs())))).contains(".")
						||String.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mlist.get(0).getStoreList().get(position).getMinBuyNum())))).contains(".")) {
					// Decimal input is allowed when any of the middle pack, large pack or min buy
					// numbers formats with a decimal point; otherwise only the integer keypad is
					// offered.
					productnum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				}else{
					productnum.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
				
				// Below the minimum purchase the prompt appears and the confirm overlay blocks the
				// add action.
				if (Double.valueOf(productnum.getText().toString()) < Double.valueOf(DecimalUtil.formateRate(mlist.get(0)
					.getStoreList().get(position)
					.getMinBuyNum()))) {
					tv_promptCont.setText("购买数量低于最小购买量,"+"最小购买量为" + String.valueOf(Integer.parseInt(DecimalUtil.formateRate(mlist.get(0)
						.getStoreList().get(position)
						.getMinBuyNum()))) + "！");
		    		showViews();
				}else{
					// Above maxNum, only the range between the limit and the stock passes: the
					// prompt is shown but confirm stays enabled. In the example above, 7 > 5 and 7
					// ≤ 20 fall in this case. Every other overflow blocks confirm and shows
					// v_noAdd.
					if(Double.valueOf(productnum.getText().toString())>maxNum){
						if(Double.valueOf(mlist.get(0).getStoreList().get(position).getLimitnumber())>0.001){
								if(Double.valueOf(productnum.getText().toString())>Double.valueOf(DecimalUtil.formateRate(mlist.get(0).getStoreList().get(position).getLimitnumber()))&&Double.valueOf(productnum.getText().toString())<=Double.valueOf(DecimalUtil.formateRate(mlist.get(0).getStoreList().get(position).getStock()))){
									ll_Prompt.setVisibility(View.VISIBLE);
									v_OkBtnshowOrhide.setVisibility(View.GONE);
									closeimg.setBackgroundResource(R.drawable.shapebtn_bg);
								}else{
									showViews();
									v_noAdd.setVisibility(View.VISIBLE);
								}
						}else{
							showViews();
							v_noAdd.setVisibility(View.VISIBLE);
						}
					}else{
						hideViews();
						v_noAdd.setVisibility(View.GONE);
				    	// Within range, the quantity must be a multiple of the pack step. Example:
				    	// step 10, quantity 25 → remainder 5 → prompt and blocked; 30 → remainder
				    	// 0 → allowed.
				    	if(Double.valueOf(productnum.getText().toString())%minPayNum>0.001){
				    		tv_promptCont.setText("商品按中包装销售,"+"中包装为"+ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(minPayNum)))+",购买数量必须是"+ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(minPayNum)))+"的整倍数。");
				    		showViews();
				    	}
					}
				}
				

				// Previews the store total with the new quantity: delta = price × quantity − price
				// × buyCount. Example: price 10, buyCount 5, quantity 8 → 80 − 50 = 30 added to
				// surplusmoney, then the threshold texts above are redrawn for the new total.
				String shopbuyCount = mlist.get(0).getStoreList().get(position)
					.getbuyCount();
				String strShopUnit = ShoppingCartBiz.getnumfromdouble(df.format(Double
					.valueOf(DecimalUtil.multiply(
						shopUPri,
						shopbuyCount))));
				
					String strPayAllShopOrNum = ShoppingCartBiz.getnumfromdouble(df
						.format(Double.valueOf(DecimalUtil.multiply(
							shopUPri, productnum.getText().toString()))));
					String strPrice = ShoppingCartBiz.getnumfromdouble(df.format(Double
						.valueOf(DecimalUtil
							.sub(strPayAllShopOrNum, strShopUnit))));
					surplusmoney = surplusmoney+Double.valueOf(strPrice);
					
					if(surplusmoney-lowestdeliveryAmount>0.001){
						if(surplusmoney-lowestFreeShippingAmount>0.001){
							// In the free-shipping case the amount shown is the stored
							// surplusmoney string plus the delta, added with DecimalUtil.
							setcc = ShoppingCartBiz.getnumfromdouble(mlist.get(0).getStoreList().get(position).getsurplusmoney());
							String cha1 = ShoppingCartBiz.getnumfromdouble(df.format(Double
									.valueOf(DecimalUtil
										.add(setcc, strPrice))));
							storeinfo = new StringBuilder("该店铺已购买￥")
								.append(cha1)
								.append("元,达到包邮金额").toString();
							
							holder.tv_signText.setText("包邮");
							holder.tv_signText.setBackgroundResource(R.drawable.shapebtn_bg_baoyou_green);
							holder.ll_satisfyhide.setVisibility(View.VISIBLE);
							holder.storemsg.setText(storeinfo);
						}else{
							 cha = lowestFreeShippingAmount-surplusmoney;
							String cha1 = ShoppingCartBiz.getnumfromdouble(df.format(cha));
							holder.ll_satisfyhide.setVisibility(View.VISIBLE);
							holder.tv_signText.setText("包邮");
							holder.tv_signText.setBackgroundResource(R.drawable.shapebtn_bg_baoyou);
							storeinfo = new StringBuilder("还差￥").append(cha1).toString();
							try {
								int fstart = storeinfo.indexOf(new StringBuilder("￥").append(cha1).toString());
								int fend = fstart
									+ new StringBuilder("￥").append(cha1).toString().length();
								SpannableStringBuilder style = new SpannableStringBuilder(storeinfo);
								style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								holder.storemsg.setText(style);
							} catch (Exception e) {

							}	
						}
					}else{
						 cha = lowestdeliveryAmount-surplusmoney;
						String cha1 = ShoppingCartBiz.getnumfromdouble(df.format(cha));
						holder.ll_satisfyhide.setVisibility(View.VISIBLE);
						holder.tv_signText.setText("起发");
						holder.tv_signText.setBackgroundResource(R.drawable.shapebtn_bg_qifa);
						storeinfo = new StringBuilder("还差￥").append(cha1).toString();
						try {
							int fstart = storeinfo.indexOf(new StringBuilder("￥").append(cha1).toString());
							int fend = fstart
									+ new StringBuilder("￥").append(cha1).toString().length();
							SpannableStringBuilder style = new SpannableStringBuilder(storeinfo);
							style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							holder.storemsg.setText(style);
						} catch (Exception e) {

						}
					}
				
	
			}else{
				// An empty, "0" or "." quantity keeps the confirm overlay visible and shows the
				// min-buy prompt; "." also raises an "invalid input, please re-enter" toast.
				v_OkBtnshowOrhide.setVisibility(View.VISIBLE);
				closeimg.setBackgroundResource(R.drawable.shapebtn_bg2);
				//价格
				if (Double.valueOf(mlist.get(0).getStoreList().get(position)
					.getSpeprice()) > 0.001) {
					tv_shopUnitPrice.setText(new StringBuilder("￥")
					.append(mlist.get(0).getStoreList().get(position).getSpeprice())
						.toString());
				} else {
					tv_shopUnitPrice.setText(new StringBuilder("￥")
					.append(mlist.get(0).getStoreList().get(position).getprice()).toString());
				}
				if(productnum.getText().toString().equals(".")){
					  Toast.makeText(getBaseContext(),"输入有误，请重新输入！",Toast.LENGTH_SHORT).show();
				}
				tv_promptCont.setText("购买数量低于最小购买量,"+"最小购买量为" + String.valueOf(Integer.parseInt(DecimalUtil.formateRate(mlist.get(0)
					.getStoreList().get(position)
					.getMinBuyNum()))) + "！");
				ll_Prompt.setVisibility(View.VISIBLE);
			}
				
				

			} else {

				// Unselected rows get the unchecked icon and a white background. Until some
				// selected row has been drawn, they also ask the user to choose a store first.
				selectgood = (ImageView) convertView.findViewById(R.id.selectgood303);
				selectgood.setImageResource(R.drawable.ic_uncheck);
				holder.ll1.setBackgroundColor(getResources().getColor(
						R.color.white));
				if (!isChoose) {
					tv_promptCont.setText("请先选择店铺！");
					ll_Prompt.setVisibility(View.VISIBLE);
				}
			}
			// The position is stored as a string tag and parsed back in the click listener.
			holder.selectgood303.setTag(position + "");
			holder.ll1.setTag(position + "");

			// Selecting a row adds its buyCount × price to its surplusmoney, and subtracts the
			// same from each other selected row before deselecting it, so one row stays selected.
			// Example: A (3 × 10, surplus 130) → 100; B (2 × 15, surplus 40) → 70. Clicking an
			// already selected row only refreshes the list.
			holder.ll1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DecimalFormat df = new DecimalFormat("######0.00");
					int tagchanenum = Integer
							.parseInt(String.valueOf(v.getTag()));
					if (!mlist.get(0).getStoreList().get(tagchanenum)
							.getSelected()) {
						mlist.get(0).getStoreList().get(tagchanenum)
								.setSelected(true);
						//价格计算器
						double buyCount = Double.valueOf(mlist.get(0).getStoreList().get(tagchanenum).getbuyCount());
						double price;//价格
						if(Double.valueOf(mlist.get(0).getStoreList().get(position).getSpeprice())>0.001){
							price = Double.valueOf(mlist.get(0).getStoreList().get(tagchanenum).getSpeprice());
						}else{
							price = Double.valueOf(mlist.get(0).getStoreList().get(tagchanenum).getprice());
						}
						double summoney = Double.valueOf(mlist.get(0).getStoreList().get(tagchanenum).getsurplusmoney());
						summoney = summoney + (buyCount*price);
						mlist.get(0).getStoreList().get(tagchanenum).setsurplusmoney(df.format(summoney));
					
						for (int i = 0; i < mlist.get(0).getStoreList().size(); i++) {
							if (i != tagchanenum) {
								if (mlist.get(0).getStoreList().get(i)
									.getSelected()) {
										//价格计算器
										double buyCount2 = Double.valueOf(mlist.get(0).getStoreList().get(i).getbuyCount());
										double price2;//价格
										if(Double.valueOf(mlist.get(0).getStoreList().get(i).getSpeprice())>0.001){
											price2 = Double.valueOf(mlist.get(0).getStoreList().get(i).getSpeprice());
										}else{
											price2 = Double.valueOf(mlist.get(0).getStoreList().get(i).getprice());
										}
										double summoney2 = Double.valueOf(mlist.get(0).getStoreList().get(i).getsurplusmoney());
										summoney2 = summoney2 - (buyCount2*price2);
										mlist.get(0).getStoreList().get(i).setsurplusmoney(df.format(summoney2));
								}
								mlist.get(0).getStoreList().get(i)
										.setSelected(false);
							}
						}

					} 
					// The refresh redraws every row, so the selected row's branch re-checks the
					// quantity against the new store.
					mAdapter.notifyDataSetChanged();

				}

			});

			return convertView;
		}
	}

	/**
	 * Caches the views of one inflated row; it is stored as the row's tag.
	 */
	public final class ViewHolder {

		public TextView fahuotagmsg;
		public TextView price;
		public TextView storename;
		public TextView baoyoutagmsg;
		public TextView xiaoqi;
		public TextView zhengcetagmsg;
		public RelativeLayout storeinfo;
		public TextView storemsg;
		public View storen;
		public ImageView selectgood303;
		public LinearLayout ll1;
		public LinearLayout ll_satisfyhide;
		public TextView xiaoqitag,tv_Historicalprice,tv_minBuy,tv_stockNum,tv_sign,tv_signText,tv_company;
	}

	/**
	 * Set in onCreate and used only to build the store-list URL; onClick declares a local
	 * Goods_Package_ID that hides this field.
	 */
	int storeid = 0;
	int Goods_Package_ID = 0;

	/**
	 * Sends the confirm request on a worker thread, like GetGoodsDataJson but without charset
	 * headers or the loading popup. A 200 reply goes to SubmitJsonHandler; a non-200 status or an
	 * exception goes to reload, which closes with result 3032.
	 */
	public void GetUrl(final String geturl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String sturl = DialogOtherStoreActivity.this.getResources()
							.getString(R.string.barUrl);
					URL url = new URL(sturl + geturl);
					HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
					conn.setRequestProperty("Cookie", MainActivity.oldCookie);
					conn.setRequestMethod("GET");
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(conn.getInputStream(), "utf-8"));
						String str = "";
						String line = "";
						while ((line = br.readLine()) != null) {
							str += line;
						}
						SubmitJsonHandler catdata = new SubmitJsonHandler(DialogOtherStoreActivity.this.getMainLooper());
						Message message = new Message();
						message.obj = str;
						catdata.sendMessage(message);
					} else {
						reload Reload = new reload(DialogOtherStoreActivity.this.getMainLooper());
						Message message = new Message();
						Reload.sendMessage(message);
						Toast.makeText(DialogOtherStoreActivity.this,"请求网络失败，请在确认一次！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.e("sss", e.toString());
					reload Reload = new reload(DialogOtherStoreActivity.this.getMainLooper());
					Message message = new Message();
					Reload.sendMessage(message);
				}

			}
		}).start();
	}
	/**
	 * Ends the activity with result code 3032 and an empty intent, the same code the switch-store
	 * success path returns.
	 */
	private class reload extends Handler {
		private reload(Looper looper) {
			super(looper);
		}

		// 覆盖父类handleMessage方法
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg); // 调用父类的handleMessage
			Intent rIntent = new Intent();
			setResult(3032, rIntent);
			finish();
		}
	}

	/**
	 * Handles the confirm reply on the main thread. On failure the server's info is toasted and
	 * the dialog stays open, so the user can retry.
	 */
	private class SubmitJsonHandler extends Handler {
		private SubmitJsonHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg); // 调用父类的handleMessage
			String str = msg.obj.toString();
			try {
				JSONObject json = JSONObjectInstrumentation.init(str);
				// A missing "success" key throws JSONException here, which the catch below only
				// logs.
				json.getString("success");
				if ("false".equals(json.getString("success"))
						|| "FALSE".equals(json.getString("success"))) {
					Toast.makeText(DialogOtherStoreActivity.this,
							json.getString("info"), Toast.LENGTH_SHORT).show();

				} else {
					Intent intent = getIntent();
					// For a new purchase the result code tells the caller which flow ran:
					// searchType "1" → 88888888 with str "886"; isGoto "1" → 111 with "pos";
					// otherwise 111222 with "p".
					if (getIntent().getStringExtra("titleType").equals("0")) {
						if (intent.getStringExtra("searchType").equals("1")) {

							intent.putExtra("str", "886");
							setResult(88888888, intent);
							finish();
						} else {
							if (intent.getStringExtra("isGoto").equals("1")) {
								intent.putExtra("pos", getIntent().getStringExtra("pos"));
								setResult(111, intent);
								finish();
							} else {
								intent.putExtra("p", getIntent().getStringExtra("p"));
								setResult(111222, intent);
								finish();
							}

						}

						// finish() only schedules the close, so the toast after it is still shown.
						Toast.makeText(DialogOtherStoreActivity.this, "加入成功！", Toast.LENGTH_SHORT).show();
					} else {
						setResult(3032, intent);
						finish();
						// The "store switched" toast appears only when the selected store's name
						// differs from the first row's name, which strOldName holds.
						if(!strOldName.equals(strNewName)){
							Toast.makeText(DialogOtherStoreActivity.this, "切换店铺成功！", Toast.LENGTH_SHORT).show();
						}

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Sets the whole window's alpha; values run from 0 (transparent) to 1 (opaque).
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	
	/**
	 * 购买数量
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before,
				int count) {
			try {
				// Any change marks the quantity as user-edited and re-renders, so getView re-runs
				// the checks. The catch covers the time before mAdapter is created.
				style = true;
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {

			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Alpha 0.001 instead of GONE fades the content out while keeping its layout; the close paths
	 * call this just before finishing.
	 */
	private void hideAlpha() {
		layoutAll.setAlpha(0.001f);
	}
	private void showAlpha() {
		layoutAll.setAlpha(1f);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Steps down by the pack size and clamps at one pack. Example: step 10, quantity 25 → 15;
		// quantity 5 → −5 → clamped to 10; empty → 0 − 10 → clamped to 10.
		case R.id.numReduce:
			style = true;
			DecimalFormat df = new DecimalFormat("######0.00");
			String str = "";
			// An empty, "0" or "." quantity is treated as 0 before stepping. The == comparisons test
			// references and are not content checks.
			if(productnum.getText().toString()==null ||productnum.getText().toString()==""||productnum.getText().toString().equals("0")||productnum.getText().toString().equals("")||productnum.getText().toString().equals("."))
			{
				str ="0";
			}else{
				str = productnum.getText().toString();
			}
			Double payNum = Double.valueOf(str) - minPayNum;
			productnum.setText(String.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(payNum))));
			if (Double.valueOf(productnum.getText().toString()) < minPayNum) {
				productnum.setText(String.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(minPayNum)))));
			}
			mAdapter.notifyDataSetChanged();
			break;
		// Steps up by the pack size with no upper clamp here; the refresh lets getView compare the
		// result with maxNum. Example: empty quantity, step 10 → 10.
		case R.id.numAdd:
			style = true;
			DecimalFormat df1 = new DecimalFormat("######0.00");
			String str1 = "";
			if(productnum.getText().toString()==null ||productnum.getText().toString()==""||productnum.getText().toString().equals("0")||productnum.getText().toString().equals("")||productnum.getText().toString().equals("."))
			{
				str1 ="0";
			}else{
				str1 = productnum.getText().toString();
			}
			Double payNum1 = Double.valueOf(str1) + minPayNum;
			productnum.setText(String.valueOf(ShoppingCartBiz.getnumfromdouble(df1.format(payNum1))));
			mAdapter.notifyDataSetChanged();
			break;
		// Confirm. When switching store, the last selected row's pid and package id are sent with
		// the quantity; with an empty list it closes with 3032. For a new purchase the pid and
		// quantity go to AddPurchaseProduct, with psn added when isGoto is "1". If no row is
		// selected, pid stays 0.
		case R.id.closeimg:
			int pid = 0;
			int Goods_Package_ID = 0;
			Intent intente = getIntent();
			if(!getIntent().getStringExtra("titleType").equals("0")){
				if(mlist!=null&&mlist.size()>0&&mlist.get(0).getStoreList()!=null&&mlist.get(0).getStoreList().size()>0){
					for (int i = 0; i < mlist.get(0).getStoreList().size(); i++) {
						if (mlist.get(0).getStoreList().get(i).getSelected()){
							pid = mlist.get(0).getStoreList().get(i).getPid();
							Goods_Package_ID = mlist.get(0).getStoreList().get(i).getGoods_Package_ID();
						}
					}
					GetUrl("/webapi/SelectOtherStorePorductId?Pid="
							+ pid + "&Goods_Package_ID="
							+ Goods_Package_ID + "&buyCount="
							+ productnum.getText().toString());
				}else{
					setResult(3032, intente);
					finish();
				}
			}else{
				if (intente.getStringExtra("isGoto").equals("1")) {
					if(mlist!=null&&mlist.size()>0&&mlist.get(0).getStoreList()!=null&&mlist.get(0).getStoreList().size()>0){
						for (int i = 0; i < mlist.get(0).getStoreList().size(); i++) {
							if (mlist.get(0).getStoreList().get(i).getSelected()){
								pid = mlist.get(0).getStoreList().get(i).getPid();
							}
						}
						GetUrl("/webapi/AddPurchaseProduct?Pid="
								+ pid + "&psn="
								+ intente.getStringExtra("psn") + "&num="
								+ productnum.getText().toString());
					}else{
						finish();
					}
				} else {
					if(mlist!=null&&mlist.size()>0&&mlist.get(0).getStoreList()!=null&&mlist.get(0).getStoreList().size()>0){
						for (int i = 0; i < mlist.get(0).getStoreList().size(); i++) {
							if (mlist.get(0).getStoreList().get(i).getSelected()){
								pid = mlist.get(0).getStoreList().get(i).getPid();
							}
						}
						GetUrl("/webapi/AddPurchaseProduct?Pid="
								+ pid + "&num="
								+ productnum.getText().toString());
					}else{
						finish();
					}
				}
			}
			
			break;
		case R.id.iv_closePop:
			// Closes without calling setResult.
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Hiding the overlay makes the confirm button tappable again; showViews does the reverse and
	 * gives the button the blocked background.
	 */
	private void hideViews(){
		ll_Prompt.setVisibility(View.GONE);
		v_OkBtnshowOrhide.setVisibility(View.GONE);
		closeimg.setBackgroundResource(R.drawable.shapebtn_bg);
	}
	private void showViews(){
		ll_Prompt.setVisibility(View.VISIBLE);
		v_OkBtnshowOrhide.setVisibility(View.VISIBLE);
		closeimg.setBackgroundResource(R.drawable.shapebtn_bg2);
	}

}
