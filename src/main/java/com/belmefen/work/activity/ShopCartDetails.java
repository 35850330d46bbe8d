/*
 * Shows one order: the activity reads the order id from the intent, shows a loading popup, and
 * asks the server for that order's details. The answer passes through
 * WaitPaydetillHttpBiz.handleOrderList. Only the first parsed order is shown: its header and
 * amount texts, plus an expandable list with one group per store and one child per product. Groups
 * are opened as soon as data arrives and cannot be collapsed. The logistics link appears only when
 * the screen was opened from tab "1", and it passes on the same id.
 */
package com.belmefen.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmefen.work.BaseActivity;
import com.calderia.widgets.ToastPopupwindows;
import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.entity.WaitPaydetillBean;
import com.dalvetix.tbshopcar.listener.WaitPaydetillHttpBiz;
import com.dalvetix.tbshopcar.utils.Urls;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 订单详情: the order (extra parentId: an order's parent id, or one store order's oid) with its
 * stores, products and amounts, read from WebApi/GetOrderDetail by WaitPaydetillHttpBiz. The title
 * is the extra cartTitles; positons is the order tab it was opened from ("1" 待收货 also offers the
 * logistics page), QQ the store's QQ.
 */
public class ShopCartDetails extends BaseActivity implements View.OnClickListener {
	private ImageView shopCartRet;
	private TextView cartTitles;
	private TextView tv_osn, tv_time, person, usermobile, useraddress, shop_qq, clicksee;
	private TextView orderzonge, orderyoufei, ordercouponpay, orderyuepay, orderrealpay;
	private ExpandableListView expandableListView;
	private DetailsAda mDetailsAda;
	/**
	 * The loading popup. It is shown before the request and dismissed on both success and error,
	 * so every request must end in one of the two callbacks.
	 */
	private ToastPopupwindows mToastPopupwindows = null;
	private String parentId;
	private String positons;
	/**
	 * Starts empty so the adapter reports zero groups until the answer arrives. showOrder later
	 * replaces the whole list rather than filling this one.
	 */
	private List<WaitPaydetillBean.orderlist> stores = new ArrayList<WaitPaydetillBean.orderlist>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_cart_details);
		parentId = getIntent().getStringExtra("parentId");
		positons = getIntent().getStringExtra("positons");
		initViews();
		initData();
	}

	private void initViews() {
		mToastPopupwindows = ToastPopupwindows.createDialog(ShopCartDetails.this, 1);
		shopCartRet = (ImageView) findViewById(R.id.shopCartRet);
		cartTitles = (TextView) findViewById(R.id.cartTitles);
		tv_osn = (TextView) findViewById(R.id.tv_osn);
		tv_time = (TextView) findViewById(R.id.tv_time);
		person = (TextView) findViewById(R.id.person);
		usermobile = (TextView) findViewById(R.id.usermobile);
		useraddress = (TextView) findViewById(R.id.useraddress);
		shop_qq = (TextView) findViewById(R.id.shop_qq);
		clicksee = (TextView) findViewById(R.id.clicksee);
		orderzonge = (TextView) findViewById(R.id.orderzonge);
		orderyoufei = (TextView) findViewById(R.id.orderyoufei);
		ordercouponpay = (TextView) findViewById(R.id.ordercouponpay);
		orderyuepay = (TextView) findViewById(R.id.orderyuepay);
		orderrealpay = (TextView) findViewById(R.id.orderrealpay);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		// Hides the expand arrow, since groups are kept open permanently.
		expandableListView.setGroupIndicator(null);
		// Returning true consumes the click, so a tap on a store header never collapses its
		// products.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		mDetailsAda = new DetailsAda();
		expandableListView.setAdapter(mDetailsAda);
		shopCartRet.setOnClickListener(this);
		clicksee.setOnClickListener(this);
		cartTitles.setText(getIntent().getStringExtra("cartTitles"));
		String qq = getIntent().getStringExtra("QQ");
		if (qq != null && qq.length() > 0) {
			shop_qq.setText("商家QQ：" + qq);
			shop_qq.setVisibility(View.VISIBLE);
		} else {
			shop_qq.setVisibility(View.GONE);
		}
		// Only positons "1" shows the logistics link. A missing extra (null) also hides it.
		clicksee.setVisibility("1".equals(positons) ? View.VISIBLE : View.GONE);
	}

	private void initData() {
		mToastPopupwindows.show();
		// The id goes into the query string as it is. A missing parentId extra becomes the text
		// null in the URL.
		NetworkController.getNoParamObj(Urls.baseUrl + "WebApi/GetOrderDetail?id=" + parentId, DetailsNetCont);
	}

	/**
	 * Built as a field initializer, so it already exists when onCreate calls initData.
	 */
	StringCallback DetailsNetCont = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			mToastPopupwindows.dismiss();
			Toast.makeText(ShopCartDetails.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			mToastPopupwindows.dismiss();
			// showOrder runs inside this try. A bad number in an amount or an empty order list
			// lands in the catch and shows the data-error toast, even if some header texts were
			// already filled.
			try {
				JSONObject json = new JSONObject(response);
				List<WaitPaydetillBean> list = WaitPaydetillHttpBiz.handleOrderList(json);
				// A null result means the answer held no order. The server's info text is shown if
				// present, otherwise the default message.
				if (list == null) {
					Toast.makeText(ShopCartDetails.this, json.optString("info", "暂无订单详情"), Toast.LENGTH_SHORT).show();
					return;
				}
				showOrder(list.get(0));
			} catch (Exception e) {
				Toast.makeText(ShopCartDetails.this, "数据异常，请联系客服", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void showOrder(WaitPaydetillBean order) {
		tv_osn.setText("订单号：" + order.getMaster_osn());
		tv_time.setText("下单时间：" + order.getAddtime());
		person.setText("收货人：" + order.getConsignee());
		usermobile.setText(order.getMobile());
		useraddress.setText("收货地址：" + order.getAddress());
		orderzonge.setText("订单总额：￥" + order.getOrderamount());
		orderyoufei.setText("运费：￥" + order.getShipfee());
		ordercouponpay.setText("优惠券：-￥" + order.getCouponmoney());
		orderyuepay.setText("余额支付：-￥" + order.getPaybalancemoney());
		// Amount paid = order total − coupon − balance payment, each parsed as a decimal string.
		// For example, 100.00 − 5 − 20.005 = 74.995, which HALF_UP rounding to two places shows as
		// 75.00. A non-numeric or null amount throws here.
		BigDecimal realpay = new BigDecimal(order.getOrderamount()).subtract(new BigDecimal(order.getCouponmoney()))
				.subtract(new BigDecimal(order.getPaybalancemoney()));
		orderrealpay.setText("实付款：￥" + realpay.setScale(2, RoundingMode.HALF_UP).toPlainString());
		// The adapter reads this field on every call, so pointing it at the new list and calling
		// notifyDataSetChanged is enough to redraw.
		stores = order.getOrderlist();
		mDetailsAda.notifyDataSetChanged();
		// Expands every store after the data change. Combined with the consumed group clicks,
		// every product stays visible.
		for (int i = 0; i < stores.size(); i++) {
			expandableListView.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopCartRet:
			finish();
			break;
		case R.id.clicksee:
			Intent intent = new Intent(ShopCartDetails.this, LogisticsInformationAct.class);
			// The logistics screen receives the same id this screen was opened with, under the key
			// oid.
			intent.putExtra("oid", parentId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** The stores of the order, each with its products. */
	class DetailsAda extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return stores.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each store's product count comes from its own orderproductlist, which must not be
			// null.
			return stores.get(groupPosition).getOrderproductlist().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return stores.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return stores.get(groupPosition).getOrderproductlist().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are just positions, and hasStableIds is false, because the list is replaced as a
			// whole.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled view. The texts are rewritten on every call,
			// so a reused row never keeps the old store name.
			if (convertView == null) {
				convertView = View.inflate(ShopCartDetails.this, R.layout.item_waitpaydetill_group, null);
			}
			((TextView) convertView.findViewById(R.id.tv_storename)).setText(stores.get(groupPosition).getStorename());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ShopCartDetails.this, R.layout.item_waitpaydetill_child, null);
			}
			// The product comes from the same store and position that getChild returns.
			WaitPaydetillBean.orderlist.orderproductlist product = stores.get(groupPosition).getOrderproductlist()
					.get(childPosition);
			((TextView) convertView.findViewById(R.id.tv_shopName)).setText(product.getDrugsBase_ProName());
			((TextView) convertView.findViewById(R.id.tv_shopSpecifications)).setText(product.getDrugsBase_Specification());
			((TextView) convertView.findViewById(R.id.tv_company)).setText(product.getDrugsBase_Manufacturer());
			((TextView) convertView.findViewById(R.id.tv_shopUnitPrice)).setText("￥" + product.getDiscountPrice());
			((TextView) convertView.findViewById(R.id.tv_buycount)).setText("x" + product.getBuyCount());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Product rows take no clicks. The screen is for display only.
			return false;
		}
	}
}
