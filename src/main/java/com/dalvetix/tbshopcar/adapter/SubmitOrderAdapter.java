/*
 * Binds an ExpandableListView on an order-confirmation screen to the first SubmitOrderBean of a
 * list. Each store order becomes a group and that store's products become its children. Group 0
 * also carries the shipping address, the balance and coupon summary, the money totals and the
 * remark box; other groups show only the store header and thumbnails. One shared click listener
 * switches on the clicked view's id to toggle the balance, flip a store's expand flag through
 * OnWisdomChangeListener, or open web and shop screens. The change listener must be set before
 * setList, and the typed remark is kept in a field for Getbeizhu.
 */
package com.dalvetix.tbshopcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetix.tbshopcar.entity.SubmitOrderBean;
import com.dalvetix.tbshopcar.listener.OnWisdomChangeListener;
import com.dalvetix.tbshopcar.listener.OrderSubmitHttpBiz;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.utils.ImageLoaderUtil;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.view.DragView;
import com.normerex.sdk.yyaost.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.st.toast.Toast;
import com.st.work.pay.SubmitOrderWebActivity;
import com.belmefen.work.activity.ShopHomeActivity;
import com.belmefen.work.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself reads only element 0 of datalist; every group and child is looked up through
 * datalist.get(0).getStoreOrderList().
 */
public class SubmitOrderAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private OnWisdomChangeListener mChangeListener;
	/**
	 * Starts as an empty list so the count methods return 0 before setList runs; setList replaces
	 * it with the caller's list reference.
	 */
	private List<SubmitOrderBean> datalist = new ArrayList<SubmitOrderBean>();
	
	private DragView slideView = null;
	private ExpandableListView listView;
	/**
	 * Remark text, written by the group view's TextWatcher and read back when group 0 is rebound
	 * and by Getbeizhu.
	 */
	private String edittexts = "";
	public SubmitOrderAdapter(Context context, ExpandableListView listView) {
		// mContext must be assigned before configImageLoader, which reads its application context.
		this.mContext = context;
		// 初始化ImageLoader
		configImageLoader();
		this.listView = listView;
		// Replaces any scroll listener already on the list view; on a scroll-state change any
		// DragView held in slideView is reverted and dropped.
		this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (slideView != null) {
					slideView.revert();
					slideView = null;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});

	}

	/**
	 * 给数据
	 * 
	 * @param datas
	 */
	public void setList(List<SubmitOrderBean> datas) {
		// Stores the reference as given and does not call notifyDataSetChanged itself.
		this.datalist = datas;
		// Calls the change listener without a null check, so setOnWisdom301ChangeListener has to
		// run first.
		setSettleInfo();
	}
	/**
	 * Returns the remark text last typed into the group-0 EditText. It is "" until the user
	 * types something.
	 */
	public String Getbeizhu(){
		return edittexts;
	}
	/**
	 * Shared by setList and the balance toggle so the listener hears of every change that alters
	 * the totals.
	 */
	private void setSettleInfo() {
		mChangeListener.onChangeTitle();
	}

	/**
	 * Must be called before setList and before any balance click, since both reach mChangeListener
	 * directly.
	 */
	public void setOnWisdom301ChangeListener(
			OnWisdomChangeListener changeListener) {
		mChangeListener = changeListener;
	}

	/**
	 * Hands out the same listener the rows use, so views outside the adapter can route clicks
	 * through its id switch.
	 */
	public View.OnClickListener getAdapterListener() {
		return listener;
	}

	@Override
	public int getGroupCount() {
		// One group per store order of element 0, e.g. three stores give 3; a null or empty
		// datalist gives 0, but a null store list would throw.
		return datalist == null
				|| datalist != null && datalist.size() == 0 ? 0
				: datalist.get(0).getStoreOrderList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Number of product lines in that store; a null or empty datalist gives 0.
		return datalist == null
				|| datalist != null && datalist.size() == 0 ? 0
				:datalist.get(0).getStoreOrderList().get(groupPosition).getOrderProductList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Since && binds tighter than ||, any null or empty level yields the boxed Integer 0
		// rather than a StoreOrderList, so callers must not cast blindly.
		return datalist == null
				|| datalist != null && datalist.size() < 1
				|| datalist.get(0).getStoreOrderList() == null
				|| datalist.get(0).getStoreOrderList() != null
				&& datalist.get(0).getStoreOrderList().size() < 1 ? 0
				:datalist.get(0).getStoreOrderList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Same guards as getGroup; returns Integer 0 when the store list is null or empty,
		// otherwise the product at that position.
		return datalist == null
				|| datalist != null && datalist.size() < 1
				|| datalist.get(0).getStoreOrderList() == null
				|| datalist.get(0).getStoreOrderList() != null
				&& datalist.get(0).getStoreOrderList().size() < 1 ? 0
				:datalist.get(0).getStoreOrderList().get(groupPosition).getOrderProductList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are just positions.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (child 0 of every group is 0); hasStableIds returning
		// false keeps the list from relying on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Fills one store header; every visibility is set in both branches because a recycled view may
	 * carry the state of another group.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// Views are looked up once when inflated and cached in a GroupViewHolder kept in the
		// view's tag.
		if (null == convertView) {
			holder = new GroupViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_submitorder_group, parent, false);
			holder.rladdress = (RelativeLayout) convertView.findViewById(R.id.rladdress);
			holder.usermobile = (TextView) convertView.findViewById(R.id.usermobile);
			holder.useraddress = (TextView) convertView.findViewById(R.id.useraddress);
			holder.youhui = (RelativeLayout) convertView.findViewById(R.id.youhui);
			holder.tvyueinfo = (TextView) convertView.findViewById(R.id.tvyueinfo);
			holder.imgyue = (ImageView) convertView.findViewById(R.id.imgyue);
			holder.tvcouponinfo = (TextView) convertView.findViewById(R.id.tvcouponinfo);
			holder.couponselect = (ImageView) convertView.findViewById(R.id.couponselect);
			holder.editbeizhu = (EditText) convertView.findViewById(R.id.editbeizhu);
			// The remark box gets its one watcher when the view is made; the watcher writes the
			// adapter's field whichever group the view shows, so a rebind adds none.
			holder.editbeizhu.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if(s.length() > 0){
						edittexts = s.toString();
					}else{
						edittexts = "";
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			holder.rlordermoney = (RelativeLayout) convertView.findViewById(R.id.rlordermoney);
			holder.orderzonge = (TextView) convertView.findViewById(R.id.orderzonge);
			holder.orderyoufei = (TextView) convertView.findViewById(R.id.orderyoufei);
			holder.orderyuepay = (TextView) convertView.findViewById(R.id.orderyuepay);
			holder.ordercouponpay = (TextView) convertView.findViewById(R.id.ordercouponpay);
			holder.orderrealpay = (TextView) convertView.findViewById(R.id.orderrealpay);
			holder.rlstorename = (RelativeLayout) convertView.findViewById(R.id.rlstorename);
			holder.storenametv = (TextView) convertView.findViewById(R.id.storenametv);
			holder.rlshowimg = (RelativeLayout) convertView.findViewById(R.id.rlshowimg);
			holder.tvheji = (TextView) convertView.findViewById(R.id.tvheji);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.numproducttv = (TextView) convertView.findViewById(R.id.numproducttv);
			holder.rlzhangkai = (RelativeLayout) convertView.findViewById(R.id.rlzhangkai);
			holder.rlcoupon = (RelativeLayout) convertView.findViewById(R.id.rlcoupon);
			holder.selectcoupontv = (TextView) convertView.findViewById(R.id.selectcoupontv);
			holder.whitebaricon = (ImageView) convertView.findViewById(R.id.whitebaricon);
			holder.whitebarinfoll = (LinearLayout) convertView.findViewById(R.id.whitebarinfoll);
			holder.tv_whitebarinfo = (TextView) convertView.findViewById(R.id.tv_whitebarinfo);
			
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The white-bar icon follows the store's isIslous flag.
		if(datalist.get(0).getStoreOrderList().get(groupPosition).isIslous()){	
			holder.whitebaricon.setVisibility(View.VISIBLE);
		}else{
			holder.whitebaricon.setVisibility(View.GONE);
		}
		// Store subtotal shown on every group's header.
		holder.tvheji.setText("￥"+ShoppingCartBiz.getnumfromdouble
				(datalist.get(0).getStoreOrderList().get(groupPosition).getProductAmount()));
		// Only group 0 shows the address, discount and order-money sections; the else branch hides
		// them for the rest.
		if(groupPosition == 0){
			holder.rladdress.setVisibility(View.VISIBLE);
			holder.youhui.setVisibility(View.VISIBLE);
			holder.rlordermoney.setVisibility(View.VISIBLE);
			// Expects at least one default address; get(0) throws on an empty list.
			SubmitOrderBean.DefaultShipAddressInfo addressinfo = datalist.get(0).getDefaultShipAddressInfo().get(0);
			holder.usermobile.setText(addressinfo.getConsignee()+"  "+addressinfo.getMobile());
			holder.useraddress.setText(addressinfo.getProvinceName()+" "+addressinfo.getCityName()+" "+addressinfo.getCountyName()+" "+
					addressinfo.getAddress());	
			holder.orderzonge.setText("￥"+ShoppingCartBiz.getnumfromdouble
					(ShoppingCartBiz.getnumtwopoint
							((datalist.get(0).getAllProductAmount()))));
			holder.orderyoufei.setText("+￥"+ShoppingCartBiz.getnumfromdouble
					(ShoppingCartBiz.getnumtwopoint
						(datalist.get(0).getAllShipFee())));
			//订单金额+运费用来求余额付
			String sumcountstr = OrderSubmitHttpBiz.OrderAmountAddShip(datalist.get(0).getAllProductAmount(),
					datalist.get(0).getAllShipFee(),datalist.get(0).getAllFullCut());
			// Double.valueOf throws if OrderAmountAddShip returns text that is not a number;
			// sumcount drives the balance, coupon and real-pay lines below.
			double sumcount = Double.valueOf(sumcountstr);
			// With the balance on there are three cases: sumcount at or above the usable balance
			// uses the whole balance, e.g. 120 against 100 shows 100; below 0.001 uses 0;
			// otherwise uses sumcount itself, e.g. 80 against 100 shows 80.
			if(datalist.get(0).isBalanceon()){
				if(sumcount >= Double.valueOf(datalist.get(0).getMaxUseBalance())){
					holder.orderyuepay.setText("-￥"+ShoppingCartBiz.getnumfromdouble
							(ShoppingCartBiz.getnumtwopoint
									(datalist.get(0).getMaxUseBalance())));
					holder.tvyueinfo.setText("可用￥"+ShoppingCartBiz.getnumfromdouble
							(ShoppingCartBiz.getnumtwopoint
									(datalist.get(0).getMaxUseBalance()))+",本次使用￥"+ShoppingCartBiz.getnumfromdouble
											(ShoppingCartBiz.getnumtwopoint
													(datalist.get(0).getMaxUseBalance())));
				}else if(sumcount < 0.001){
					holder.orderyuepay.setText("-￥0");
					holder.tvyueinfo.setText("可用￥"+ShoppingCartBiz.getnumfromdouble
							(ShoppingCartBiz.getnumtwopoint
									(datalist.get(0).getMaxUseBalance()))+",本次使用￥0");
				}else{
					holder.orderyuepay.setText("-￥"+ShoppingCartBiz.getnumfromdouble
									(OrderSubmitHttpBiz.OrderAmountAddShip(datalist.get(0).getAllProductAmount(),
											datalist.get(0).getAllShipFee(),datalist.get(0).getAllFullCut())));
					holder.tvyueinfo.setText("可用￥"+ShoppingCartBiz.getnumfromdouble
							(ShoppingCartBiz.getnumtwopoint
									(datalist.get(0).getMaxUseBalance()))+",本次使用￥"+ShoppingCartBiz.getnumfromdouble
											(ShoppingCartBiz.getnumtwopoint
													(sumcountstr)));
				}
				// The switch image reflects isBalanceon; clicks on imgyue flip that flag.
				holder.imgyue.setImageResource(R.drawable.on);
			}else{
				// With the balance off the used amount is 0 while the usable amount is still
				// shown.
				holder.orderyuepay.setText("-￥ 0");
				holder.tvyueinfo.setText("可用￥"+ShoppingCartBiz.getnumfromdouble
						(ShoppingCartBiz.getnumtwopoint
								(datalist.get(0).getMaxUseBalance()))+",本次使用￥0");
				holder.imgyue.setImageResource(R.drawable.close);
			}
			// When sumcount is not above 0.001 the deduction line shows the two-argument
			// OrderAmountAddShip of product amount and ship fee instead of the full-cut amount.
			if(sumcount > 0.001){
				holder.ordercouponpay.setText("-￥ "+ShoppingCartBiz.getnumfromdouble
						(ShoppingCartBiz.getnumtwopoint
								(datalist.get(0).getAllFullCut())));
			}else{
				String goodsshipstr = OrderSubmitHttpBiz.OrderAmountAddShip(datalist.get(0).getAllProductAmount(),
						datalist.get(0).getAllShipFee());
				holder.ordercouponpay.setText("-￥ "+ShoppingCartBiz.getnumfromdouble
						(ShoppingCartBiz.getnumtwopoint
								(goodsshipstr)));
			}
			String realpay;
			// RealPay gets the usable balance only when the balance is on, otherwise "0".
			if(datalist.get(0).isBalanceon()){
				realpay = OrderSubmitHttpBiz.RealPay(sumcount, datalist.get(0).getMaxUseBalance());
				// Results under 0.001 are forced to "0" so tiny or negative values do not reach
				// the formatter.
				if(Double.valueOf(realpay) < 0.001){
					realpay = "0";
				}
			}else{
				realpay = OrderSubmitHttpBiz.RealPay(sumcount, "0");
			}
			if(Double.valueOf(realpay) > 0.001){
				holder.orderrealpay.setText("￥ "+ShoppingCartBiz.getnumfromdouble
						(ShoppingCartBiz.getnumtwopoint
								(realpay)));
			}else{
				holder.orderrealpay.setText("￥ 0");
			}
			// parseInt throws on a null or non-integer count. Three cases: coupons available and
			// some used (e.g. 3 and 1) shows both and the full-cut amount; only available shows a
			// prompt; none hides selectcoupontv.
			if(Integer.parseInt(datalist.get(0).getHasusecoupons()) > 0 && Integer.parseInt(datalist.get(0).getCanUseCouponCount()) > 0){
				holder.tvcouponinfo.setText(datalist.get(0).getCanUseCouponCount()+"张可用，已使用"+datalist.get(0).getHasusecoupons()+"张");
				holder.selectcoupontv.setText("-￥"+ShoppingCartBiz.getnumfromdouble
						(ShoppingCartBiz.getnumtwopoint
								(datalist.get(0).getAllFullCut())));
				holder.selectcoupontv.setVisibility(View.VISIBLE);
			}else if(Integer.parseInt(datalist.get(0).getCanUseCouponCount()) > 0){
				holder.tvcouponinfo.setText(datalist.get(0).getCanUseCouponCount()+"张可用");
				holder.selectcoupontv.setText("请选择 ");
				holder.selectcoupontv.setVisibility(View.VISIBLE);
			}else {
				holder.tvcouponinfo.setText("0张可用");
				holder.selectcoupontv.setVisibility(View.GONE);
			}
			// The white-bar text is picked by the 500.00 threshold and by whether balance or
			// full-cut is in use; whitebarinfoll is set GONE in every branch.
			if(ShoppingCartBiz.IsHasWhiteBarOrder(datalist)){
				if(!ShoppingCartBiz.IsGreateThanOrEqual(datalist, 500.00)){
					holder.tv_whitebarinfo.setText("注意，您目前不满足“500元白条起贷”的条件");
					holder.whitebarinfoll.setVisibility(View.GONE);
				}else{
					if(datalist.get(0).isBalanceon() || Double.valueOf(datalist.get(0).getAllFullCut()) > 0){
						holder.tv_whitebarinfo.setText("注意，白条与钱包余额、优惠券不可同时使用");
						holder.whitebarinfoll.setVisibility(View.GONE);
					}else{
						holder.whitebarinfoll.setVisibility(View.GONE);
					}
				}
			}else{
				holder.whitebarinfoll.setVisibility(View.GONE);
			}
			// Puts the remark typed so far back into the box whenever group 0 is rebound: a
			// recycled view may bring another group's box, whose text is not the remark.
			if(!edittexts.equals(holder.editbeizhu.getText().toString())){
				holder.editbeizhu.setText(edittexts);
			}
		}else{
			// Non-zero groups hide what group 0 may have shown in a recycled view.
			holder.rladdress.setVisibility(View.GONE);
			holder.youhui.setVisibility(View.GONE);
			holder.rlordermoney.setVisibility(View.GONE);
			holder.whitebarinfoll.setVisibility(View.GONE);
		}
		// The balance switch listener is set on every group, though the view is visible only in
		// group 0.
		holder.imgyue.setOnClickListener(listener);
		int storegoodsnum = datalist.get(0).getStoreOrderList().get(groupPosition).getOrderProductList().size();
		// A store whose isIsexpandGroup flag is set hides the expand row and thumbnails; otherwise
		// the header shows them with a product total.
		if(datalist.get(0).getStoreOrderList().get(groupPosition).isIsexpandGroup()){
			holder.rlzhangkai.setVisibility(View.GONE);
			holder.rlshowimg.setVisibility(View.GONE);
		}else{
			holder.rlzhangkai.setVisibility(View.VISIBLE);
			holder.rlshowimg.setVisibility(View.VISIBLE);
			// The total comes from GetStoreSumNum over the product list, not from the list size in
			// storegoodsnum.
			int sumnum = OrderSubmitHttpBiz.GetStoreSumNum(datalist.get(0).getStoreOrderList().get(groupPosition).getOrderProductList());
			holder.numproducttv.setText("共"+sumnum+"个商品");
			SubmitOrderBean.StoreOrderList goodslist = datalist.get(0).getStoreOrderList().get(groupPosition);
			// Up to three thumbnails are loaded in product order; with zero products no branch
			// runs and the image views keep whatever a recycled view had.
			if(storegoodsnum == 1){
				ImageLoaderUtil.getInstance().displayImage(goodslist.getOrderProductList().get(0).getSmallImageUrl(),holder.img1);
				holder.img1.setVisibility(View.VISIBLE);
				holder.img2.setVisibility(View.GONE);
				holder.img3.setVisibility(View.GONE);
			}else if(storegoodsnum == 2){
				ImageLoaderUtil.getInstance().displayImage(goodslist.getOrderProductList().get(0).getSmallImageUrl(),holder.img1);
				ImageLoaderUtil.getInstance().displayImage(goodslist.getOrderProductList().get(1).getSmallImageUrl(),holder.img2);
				holder.img1.setVisibility(View.VISIBLE);
				holder.img2.setVisibility(View.VISIBLE);
				holder.img3.setVisibility(View.GONE);
			}else if(storegoodsnum >= 3){
				ImageLoaderUtil.getInstance().displayImage(goodslist.getOrderProductList().get(0).getSmallImageUrl(),holder.img1);
				ImageLoaderUtil.getInstance().displayImage(goodslist.getOrderProductList().get(1).getSmallImageUrl(),holder.img2);
				ImageLoaderUtil.getInstance().displayImage(goodslist.getOrderProductList().get(2).getSmallImageUrl(),holder.img3);
				holder.img1.setVisibility(View.VISIBLE);
				holder.img2.setVisibility(View.VISIBLE);
				holder.img3.setVisibility(View.VISIBLE);
			}
		}
		holder.storenametv.setText(datalist.get(0).getStoreOrderList().get(groupPosition).getName());
		// Group position is stored as an Integer tag and read back in the listener with
		// String.valueOf and parseInt.
		holder.rlzhangkai.setTag(groupPosition);
		holder.rlzhangkai.setOnClickListener(listener);
		
		holder.rlstorename.setTag(groupPosition);
		holder.rlstorename.setOnClickListener(listener);
		holder.rlcoupon.setOnClickListener(listener);
		holder.rladdress.setOnClickListener(listener);
		return convertView;
	}


	
	/**
	 * listener
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id; group rows are tagged with a group index and
			// product rows with "group,child" text.
			switch (v.getId()) {
			// Sets the store's expand flag and reports it with mode 0; the adapter leaves any list
			// refresh to onHideItem.
			case R.id.rlzhangkai:
				int group = Integer.parseInt(String.valueOf(v.getTag()));
				datalist.get(0).getStoreOrderList().get(group).setIsexpandGroup(true);
				mChangeListener.onHideItem(group,0);
				break;
			// The collapse row under a store's last child clears the flag and reports mode 1.
			case R.id.shousuorl:
				int group1 = Integer.parseInt(String.valueOf(v.getTag()));
				datalist.get(0).getStoreOrderList().get(group1).setIsexpandGroup(false);
				mChangeListener.onHideItem(group1,1);
				break;
			// A tag such as "1,2" names store 1, product 2; the product page is opened in
			// WebActivity, which needs mContext to be an Activity or the cast throws.
			case R.id.productrl:
				String groupchild = (String.valueOf(v.getTag()));
				String url;
				if(groupchild.contains(",")){
					int pgroup = Integer.parseInt((groupchild).split(",")[0]);
					int pchild = Integer.parseInt((groupchild).split(",")[1]);
					url = Urls.ProductBuy+datalist.get(0).getStoreOrderList().get(pgroup).getOrderProductList().get(pchild).getPid();
					Intent intent = new Intent(mContext, WebActivity.class);
					intent.putExtra("url", url);
					((Activity)mContext).startActivity(intent);
				}
				break;
			// Same "group,child" tag as productrl, but the link uses the secondpid of the
			// product's first add-price entry.
			case R.id.productrlci:
				String groupchildci = (String.valueOf(v.getTag()));
				String urlci;
				if(groupchildci.contains(",")){
					int pgroup = Integer.parseInt((groupchildci).split(",")[0]);
					int pchild = Integer.parseInt((groupchildci).split(",")[1]);
					urlci = Urls.ProductBuy+datalist.get(0).getStoreOrderList().get(pgroup).getOrderProductList().get(pchild).getAddPriceProInfo().get(0).getSecondpid();
					Intent intent = new Intent(mContext, WebActivity.class);
					intent.putExtra("url", urlci);
					((Activity)mContext).startActivity(intent);
				}
				break;
			// Turning the balance off is always allowed; turning it on needs a usable balance of
			// at least 0.001, else a toast. After either change the listener is told and the list
			// redrawn so group 0 recomputes its totals.
			case R.id.imgyue:
				if(datalist.get(0).isBalanceon()){
					datalist.get(0).setBalanceon(false);
					setSettleInfo();
					notifyDataSetChanged();
				}else{
					if(Double.valueOf(datalist.get(0).getMaxUseBalance()) < 0.001){
						Toast.makeText(mContext, "无可用余额", Toast.LENGTH_LONG).show();
					}else{
						datalist.get(0).setBalanceon(true);
						setSettleInfo();
						notifyDataSetChanged();
					}
					
				}
				break;
			case R.id.rlcoupon:
				// The coupon page link carries the selected cart keys from the first address plus
				// the chosen coupon ids, full-cut amount and used count.
				String selectgoods = datalist.get(0).getDefaultShipAddressInfo().get(0).getSelectedCartItemKeyList();
				url = Urls.baseUrl+"/Coupons/GetValidCouponList?SelectedCartItemKeyList="+selectgoods
						+"&selectedCouponItemKeyList="+datalist.get(0).getCouponsid()+
						"&selectedCouponMoney="+datalist.get(0).getAllFullCut()+
						"&selectedCouponCount="+datalist.get(0).getHasusecoupons();
				Intent intent = new Intent(mContext, SubmitOrderWebActivity.class);
				intent.putExtra("url", url);
				((Activity)mContext).startActivity(intent);
				break;
			case R.id.rlstorename:
				int sgroup = Integer.parseInt(String.valueOf(v.getTag()));
				intent = new Intent(mContext,ShopHomeActivity.class);
				// Integer.valueOf throws if the store id is not an integer text.
				intent.putExtra("storeId", Integer.valueOf(datalist.get(0).getStoreOrderList().get(sgroup).getStoreid()));
				mContext.startActivity(intent);
				break;
			case R.id.rladdress:
				String cartlist = datalist.get(0).getDefaultShipAddressInfo().get(0).getSelectedCartItemKeyList();
				// String concatenation would put the text "null" into the link, so a null key list
				// becomes "".
				if(cartlist == null){
					cartlist = "";
				}
				url = Urls.baseUrl+"/Address/Index?selectedCartItemKeyList="+cartlist+
						"&fromwhere=confirmorder";
				intent = new Intent(mContext, SubmitOrderWebActivity.class);
				intent.putExtra("url", url);
				((Activity)mContext).startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fills one product row and its optional add-price row; views are cached in a ChildViewHolder
	 * in the tag.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildViewHolder holder;
		if (null == convertView) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_submitorder_child, parent, false);
			holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
			holder.productname = (TextView) convertView.findViewById(R.id.productname);
			holder.productguige = (TextView) convertView.findViewById(R.id.productguige);
			holder.productchangjia = (TextView) convertView.findViewById(R.id.productchangjia);
			holder.pricetv = (TextView) convertView.findViewById(R.id.pricetv);
			holder.baynumtv = (TextView) convertView.findViewById(R.id.baynumtv);
			holder.shousuorl = (RelativeLayout) convertView.findViewById(R.id.shousuorl);
			holder.productrl = (RelativeLayout) convertView.findViewById(R.id.productrl);
			holder.spepricetv = (TextView) convertView.findViewById(R.id.spepricetv);
			holder.productrlci = (RelativeLayout) convertView.findViewById(R.id.productrlci);
			holder.productimgci = (ImageView) convertView.findViewById(R.id.productimgci);
			holder.productnameci = (TextView) convertView.findViewById(R.id.productnameci);
			holder.productguigeci = (TextView) convertView.findViewById(R.id.productguigeci);
			holder.productchangjiaci = (TextView) convertView.findViewById(R.id.productchangjiaci);
			holder.baynumtvci = (TextView) convertView.findViewById(R.id.baynumtvci);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		SubmitOrderBean.StoreOrderList storeinfo = datalist.get(0).getStoreOrderList().get(groupPosition);
		int childsize = storeinfo.getOrderProductList().size();
		// Only the last product of a store shows the collapse row, tagged with the group so
		// shousuorl clicks clear that store's flag.
		if((childsize -1) == childPosition){
			holder.shousuorl.setVisibility(View.VISIBLE);
			holder.shousuorl.setTag(groupPosition);
			holder.shousuorl.setOnClickListener(listener);
		}else{
			holder.shousuorl.setVisibility(View.GONE);
		}
		ImageLoaderUtil.getInstance().displayImage
								(storeinfo.getOrderProductList().get(childPosition).getSmallImageUrl(),holder.productimg);
		holder.productname.setText(storeinfo.getOrderProductList().get(childPosition).getPName());
		holder.productguige.setText(storeinfo.getOrderProductList().get(childPosition).getDrugsBase_Specification());
		holder.productchangjia.setText(storeinfo.getOrderProductList().get(childPosition).getDrugsBase_Manufacturer());
		holder.pricetv.setText("￥"+ShoppingCartBiz.getnumfromdouble
				(ShoppingCartBiz.getnumtwopoint(storeinfo.getOrderProductList().get(childPosition).getDiscountPrice())));
		holder.baynumtv.setText("X"+ShoppingCartBiz.getnumpointornone(storeinfo.getOrderProductList().get(childPosition).getBuyCount()));
		// Both product rows share the "group,child" tag, e.g. "0,3", split on the comma in the
		// listener.
		holder.productrl.setTag(groupPosition+","+childPosition);
		holder.productrl.setOnClickListener(listener);
		holder.productrlci.setTag(groupPosition+","+childPosition);
		holder.productrlci.setOnClickListener(listener);
		// The add-price row shows only when the flag is set and at least one add-price entry
		// exists; the first entry is used.
		if(storeinfo.getOrderProductList().get(childPosition).isIsAddPriceBuy() && 
				storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo() != null &&
				storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().size() > 0){
			holder.productrlci.setVisibility(View.VISIBLE);
			ImageLoaderUtil.getInstance().displayImage(storeinfo.getOrderProductList().get(childPosition)
							.getAddPriceProInfo().get(0).getSecondimage(),holder.productimgci);
			holder.productnameci.setText(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondDrugsBase_DrugName());
			holder.productguigeci.setText(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondDrugsBase_Specification()
					+"|"+storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondDrugsBase_Manufacturer());
			// Type 0 shows the fixed second-product count and add price as given.
			if(Integer.parseInt(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getAddPriceType()) == 0){//换购
			holder.baynumtvci.setText("X"+ShoppingCartBiz.getnumfromdouble
					(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondProudctNum())
					+storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondGoods_Unit());
			holder.productchangjiaci.setText("加价￥"+ShoppingCartBiz.getnumfromdouble
					(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getAddPrice())
					+"换购"+ShoppingCartBiz.getnumpointornone(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondProudctNum())
					+storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondGoods_Unit());
			}else{//加价购
				// Other types scale by how many times the per-unit count fits into the bought
				// count, truncated by the int cast: buy 5 with 2 per unit gives 2, so a second
				// count of 1 shows X2 and an add price of 3.5 shows 7.0.
				int addtme = (int)(Double.valueOf(storeinfo.getOrderProductList().get(childPosition).getBuyCount())
					/Double.valueOf(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getFirstProudctPerNum()));
				holder.baynumtvci.setText("X"+ShoppingCartBiz.getnumpointornone
						(Double.valueOf(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondProudctNum())*addtme+"")
						+storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondGoods_Unit());
				holder.productchangjiaci.setText("加价￥"+ShoppingCartBiz.getnumfromdouble
						(Double.valueOf(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getAddPrice())*addtme+"")
						+"换购"+ShoppingCartBiz.getnumpointornone
								(Double.valueOf(storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondProudctNum())*addtme+"")
						+ storeinfo.getOrderProductList().get(childPosition).getAddPriceProInfo().get(0).getSecondGoods_Unit());
				}
		}else{
			holder.productrlci.setVisibility(View.GONE);
		}
		
		// Flags are cleared first because a recycled view may still carry the strike-through from
		// another product.
		holder.pricetv.getPaint().setFlags(0);
		if(storeinfo.getOrderProductList().get(childPosition).isIsSpePrice() && 
				storeinfo.getOrderProductList().get(childPosition).getSpePriceProInfo() != null &&
				storeinfo.getOrderProductList().get(childPosition).getSpePriceProInfo().size() > 0){
			// A special price strikes through the normal price and shows the first special price
			// beside it.
			holder.pricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.spepricetv.setText("￥"+storeinfo.getOrderProductList().get(childPosition).getSpePriceProInfo().get(0).getSpeprice());
		}else{
			holder.spepricetv.setText("");
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; clicks come only from the row views given the shared listener.
		return false;
	}
	
	
	/**
	 * Sets up the global ImageLoader with the nopic drawable for loading, empty and failed images,
	 * memory and disk caching, MD5 file names and last-in-first-out loading.
	 */
	private void configImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.nopic).showImageForEmptyUri(R.drawable.nopic)
				.showImageOnFail(R.drawable.nopic).cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext.getApplicationContext())
				.defaultDisplayImageOptions(options).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * View references for item_submitorder_group, filled once per inflated view and reused through
	 * the tag.
	 */
	class GroupViewHolder {
		RelativeLayout rladdress;
		TextView usermobile,useraddress,tvyueinfo,tvcouponinfo,orderzonge,orderyoufei,orderyuepay,
				ordercouponpay,orderrealpay;
		RelativeLayout youhui,rlordermoney,rlstorename;
		ImageView imgyue,couponselect;
		EditText editbeizhu;
		TextView storenametv,tvheji,numproducttv,selectcoupontv;
		RelativeLayout rlshowimg,rlzhangkai,rlcoupon;
		ImageView img1,img2,img3,whitebaricon;
		TextView tv_whitebarinfo;
		LinearLayout whitebarinfoll;
	}

	/**
	 * View references for item_submitorder_child; fields ending in ci belong to the add-price row.
	 */
	class ChildViewHolder {
		ImageView productimg,productimgci;
		TextView productname,productnameci;
		TextView productguige,productguigeci;
		TextView productchangjia,productchangjiaci;
		TextView pricetv;
		TextView spepricetv;
		TextView baynumtv,baynumtvci;
		RelativeLayout shousuorl;
		RelativeLayout productrl,productrlci;
	}

}
