/*
 * Shows the details of one wallet income entry. On creation it shows a loading popup, requests the
 * entry by the "itemsID" intent extra, and fills the header text views and a product list from the
 * JSON reply. The adapter reads the shared setName field, which is assigned from the payer name in
 * that reply, to choose which extra block each row reveals: the reversal block or the
 * shipping-difference block. Tapping the number row opens the cart details screen for the order id
 * kept in detOid, and the back image closes the screen.
 */
package com.belmefen.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.utils.DecimalUtil;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.st.untill.JsonUtils;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.bean.WallIncome;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.List;

import me.maxwin.view.XListView;

import okhttp3.Call;

public class WalletItemDetailsAct1 extends BaseActivity implements View.OnClickListener {
	private ListView listview = null;
	private IncomeAda mIncomeAda = null;
	private boolean isaddall = true;
	private TextView wallItemInc, tv_payName, tv_type, tv_time, tv_paysn,
			tv_balance, tv_price, tv_mode, tv_fhcy, tv_osn;
	private LinearLayout ll_RefundType, ll_Titlestyle;
	private ImageView wallBackbtn;
	private LinearLayout wallDetNum;
	private VolleyTools volleyTools;
	private ToastPopupwindows mToastPopupwindows = null;
	/**
	 * Trimmed payer name from the last reply, which the adapter checks for each row. It stays
	 * empty until a reply is parsed, so no extra block is shown before then.
	 */
	String setName = "";
	/**
	 * Order id sent as "parentId" when wallDetNum is tapped. A tap before a reply arrives, or
	 * after a failed one, sends an empty string.
	 */
	String detOid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_item_details1);
		// Adds this screen to the activity stack held on MainActivity.
		MainActivity.activityStack.add(this);
		initViews();
		// initViews must come first, because initAfter shows the popup created there and the reply
		// callback writes into the views it looks up.
		initAfter();
	}

	private void initViews() {
		// The popup is shown while a request is pending and is dismissed in both the error and
		// response callbacks.
		mToastPopupwindows = ToastPopupwindows.createDialog(this, 1);
		listview = (ListView) findViewById(R.id.wall_itemsDet);
		listview.setFocusable(false);
		wallItemInc = (TextView) findViewById(R.id.wallItemInc);
		tv_payName = (TextView) findViewById(R.id.tv_payName);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_paysn = (TextView) findViewById(R.id.tv_paysn);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_mode = (TextView) findViewById(R.id.tv_mode);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_fhcy = (TextView) findViewById(R.id.tv_fhcy);
		tv_osn = (TextView) findViewById(R.id.tv_osn);
		wallBackbtn = (ImageView) findViewById(R.id.wallBackbtn);
		wallBackbtn.setOnClickListener(this);
		ll_RefundType = (LinearLayout) findViewById(R.id.ll_RefundType);
		wallDetNum = (LinearLayout) findViewById(R.id.wallDetNum);
		ll_Titlestyle = (LinearLayout) findViewById(R.id.ll_Titlestyle);
		wallDetNum.setOnClickListener(this);
	}

	private void initAfter() {
		mToastPopupwindows.show();
		// The id is appended to the base address after "id=". If the extra is absent, Java string
		// concatenation appends the text "null".
		String urlAddrs = Urls.BILLINGRDETAILS + "id="
				+ getIntent().getStringExtra("itemsID");
		NetworkController.getNoParamObj(urlAddrs, WalletItemDetNetCont);
	}

	private void initData() {
		mToastPopupwindows.show();
		String urlAddrs = Urls.BILLINGRDETAILS + "id="
				+ getIntent().getStringExtra("itemsID");
		volleyTools.StringRequest(urlAddrs, this, 2, null, 1);
	}

	StringCallback WalletItemDetNetCont = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			// On failure the popup closes and a toast appears, and the views keep their layout
			// defaults.
			mToastPopupwindows.dismiss();
			com.st.toast.Toast.makeText(WalletItemDetailsAct1.this,
					"访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			mToastPopupwindows.dismiss();
			// Any exception from parsing or filling lands in the catch, including a null field
			// reached by trim. Views filled before the failing line keep their new text.
			try {
				WallIncome entity = JsonUtils
						.fromJson(response, WallIncome.class);
				// The product list may be null, and the adapter's getCount treats that as zero
				// rows.
				List<WallIncome.WallIncomeBalanceBean> rows = entity.getOrderproductlist();
				mIncomeAda = new IncomeAda(WalletItemDetailsAct1.this, rows);
				listview.setAdapter(mIncomeAda);
				detOid = entity.getOid();
				// The income value is shown exactly as received, with only a plus sign in front.
				wallItemInc.setText("+" + entity.getIncome_money());
				// Cancelled, reversed and shipping-difference entries are shown as a refund
				if (entity.getPayfriendname().trim().contains("订单取消")
						|| entity.getPayfriendname().trim().contains("订单冲红")
						|| entity.getPayfriendname().trim().contains("发货差异"))
					tv_payName.setText("退款");
				else
					tv_payName.setText(entity.getPayfriendname().trim());

				// The raw name is kept here, not the refund label shown in tv_payName, so getView
				// can tell reversal entries from shipping-difference entries.
				setName = entity.getPayfriendname().trim();
				// This view always gets the full payer name, even when tv_payName shows the refund
				// label.
				tv_fhcy.setText(entity.getPayfriendname().trim());
				tv_price.setText("钱包余额");
				tv_type.setText(entity.getType().trim());
				tv_paysn.setText(entity.getPaysn().trim());
				tv_balance.setText("￥" + entity.getBalance().trim());
				tv_osn.setText(entity.getOsn().trim());
				// Characters 0–9 and 11–15 are taken, so a value shaped like yyyy-MM-dd HH:mm:ss
				// shows as the date, two spaces, then HH:mm. A shorter string throws here, and the
				// catch leaves this view unfilled and says the data is wrong.
				tv_time.setText(entity.getCreate_time().substring(0, 10)
						+ "  " + entity.getCreate_time().substring(11, 16));
			} catch (Exception e) {
				com.st.toast.Toast.makeText(WalletItemDetailsAct1.this,
						"数据异常，请联系客服", Toast.LENGTH_SHORT).show();
			}
		}
	};

	class IncomeAda extends BaseAdapter {
		private Context mContext;
		private List<WallIncome.WallIncomeBalanceBean> mList;

		public IncomeAda(Context mContext, List<WallIncome.WallIncomeBalanceBean> list) {
			super();
			this.mContext = mContext;
			this.mList = list;
		}

		@Override
		public int getCount() {
			// A null list counts as no rows, so the list simply stays empty.
			return mList == null ? 0 : mList.size(); 
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no own id, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row layout is inflated once, and its child lookups are cached in a holder
			// stored as the view's tag. Recycled views reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.wallet_items_details_items, null);
				holder.hide_ll1 = (LinearLayout) convertView
						.findViewById(R.id.hide_ll1);
				holder.hide_ll2 = (LinearLayout) convertView
						.findViewById(R.id.hide_ll2);
				holder.commodityNam = (TextView) convertView
						.findViewById(R.id.commodityNam);
				holder.wallitenName = (TextView) convertView
						.findViewById(R.id.wallitenName);
				holder.buycount = (TextView) convertView
						.findViewById(R.id.buycount);
				holder.shopprice = (TextView) convertView
						.findViewById(R.id.shopprice);
				holder.tvAllMoemy = (TextView) convertView
						.findViewById(R.id.tvAllMoemy);
				holder.tv_nofide = (TextView) convertView
						.findViewById(R.id.tv_nofide);
				holder.tv_tuikuanMoney = (TextView) convertView
						.findViewById(R.id.tv_tuikuanMoney);

				holder.tv_redNum = (TextView) convertView
						.findViewById(R.id.tv_redNum);
				holder.tv_redMoney = (TextView) convertView
						.findViewById(R.id.tv_redMoney);
				holder.tv_description = (TextView) convertView
						.findViewById(R.id.tv_description);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The pattern keeps at least one integer digit and exactly two decimals, so 3 gives
			// "3.00" and 12.345 gives "12.35". US symbols force a dot separator whatever the
			// device locale.
			DecimalFormat df = new DecimalFormat("######0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
			holder.commodityNam.setText(mList.get(position)
					.getDrugsBase_DrugName());
			holder.wallitenName.setText(mList.get(position)
					.getDrugsBase_Manufacturer());
			// Multiplying buycount by "1" turns the count string into a number for formatting. For
			// example, "5" becomes "5.00" before getnumfromdouble receives it.
			String strBuyCounts = ShoppingCartBiz.getnumfromdouble(df
					.format(Double.valueOf(DecimalUtil.multiply(mList.get(
							position).getBuycount(), "1"))));
			holder.shopprice
					.setText(mList.get(position).getDiscountprice() + " x "
							+ strBuyCounts);
			// The line total is discountprice times buycount. For example, 12.5 × 2 gives "25.00"
			// before getnumfromdouble.
			String strMonemy = ShoppingCartBiz.getnumfromdouble(df
					.format(Double.valueOf(DecimalUtil.multiply(mList.get(
							position).getDiscountprice(), mList.get(position)
							.getBuycount()))));
			holder.tvAllMoemy.setText("￥" + strMonemy);
			// The reversal check comes first, so a name containing both markers only reveals
			// hide_ll2. Because setName is shared, every row takes the same branch.
			if (setName.contains("订单冲红")) {
				holder.hide_ll2.setVisibility(View.VISIBLE);
				String refundRedNum = ShoppingCartBiz.getnumfromdouble(df
						.format(Double.valueOf(DecimalUtil.multiply(mList.get(
								position).getNum(), "1"))));
				holder.tv_redNum.setText(refundRedNum);
				// The reversal amount uses num rather than buycount. For example, 3 × 4.00 gives
				// 12.00.
				String redMoney = ShoppingCartBiz.getnumfromdouble(df
						.format(Double.valueOf(DecimalUtil.multiply(mList.get(
								position).getDiscountprice(), mList.get(
								position).getNum()))));
				holder.tv_redMoney.setText("￥" + redMoney);
				holder.tv_description.setText(mList.get(position)
						.getDescription());
			} else if (setName.contains("发货差异")) {
				holder.hide_ll1.setVisibility(View.VISIBLE);
				String refundBuyNum = ShoppingCartBiz.getnumfromdouble(df
						.format(Double.valueOf(DecimalUtil.multiply(mList.get(
								position).getBuycount(), "1"))));
				holder.buycount.setText(refundBuyNum);
				// The short-shipped count is buycount minus buycount_s. For example, 10 ordered
				// and 8 shipped gives 2, and refundMoney below then charges 2 × discountprice as the
				// refund.
				String refundNum = ShoppingCartBiz.getnumfromdouble(df
						.format(Double.valueOf(DecimalUtil.sub(mList.get(
								position).getBuycount(), mList.get(position)
								.getBuycount_s()))));
				holder.tv_nofide.setText(refundNum);
				String refundMoney = ShoppingCartBiz.getnumfromdouble(df
						.format(Double.valueOf(DecimalUtil.multiply(refundNum,
								mList.get(position).getDiscountprice()))));
				holder.tv_tuikuanMoney.setText("￥" + refundMoney);
			}
			return convertView;
		}

		/**
		 * Holds the views looked up once per inflated row, so getView only sets text and
		 * visibility.
		 */
		class ViewHolder {
			LinearLayout hide_ll1, hide_ll2;
			TextView commodityNam, wallitenName, buycount, shopprice,
					tvAllMoemy, tv_nofide, tv_tuikuanMoney;
			TextView tv_redNum, tv_redMoney, tv_description;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallBackbtn:
			finish();
			break;
		case R.id.wallDetNum:
			// Passes an empty isPay value, the saved order id and a fixed title to the cart
			// details screen.
			Intent intent = new Intent(this, ShopCartDetails.class);
			intent.putExtra("isPay", "");
			intent.putExtra("parentId", detOid);
			intent.putExtra("cartTitles", "钱包收入详情");
			startActivity(intent);
			break;
		}
	}

	/**
	 * Sizes the list to show every row without scrolling. It builds each row fresh with no
	 * recycled view, sums their natural heights, and adds a divider between each pair of rows. For
	 * example, three rows of 100 px with a 2 px divider give 304 px.
	 */
	public void setListViewHeight(XListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;
		int totalHeight = 0, len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Passing 0 for both specs means UNSPECIFIED mode, so each row reports its
			// unconstrained height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// The params are set back on the view so that the new height is applied.
		listView.setLayoutParams(params);
	}
}
