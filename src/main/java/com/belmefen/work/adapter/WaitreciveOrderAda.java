/*
 * Shows orders as an expandable list: each group is one entry of the bean's list, keyed by its add
 * time, and its children are that entry's li orders. The host calls OpenItemsItems to register an
 * OpenItems listener, then setList with the loaded Bean. The group and child views read everything
 * straight from that bean by position, and recycled views are reset on every bind. The "add"
 * button stores the tapped order's oid in the static strWaiOid and fires the same listener, which
 * is how the host learns which order was picked.
 */
package com.belmefen.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetix.tbshopcar.listener.OpenItems;
import com.dalvetix.tbshopcar.utils.DateUtilsl;
import com.normerex.sdk.yyaost.R;
import com.belmefen.work.activity.ShopCartDetails;
import com.belmefen.work.activity.WalletItemDetailsAct1;
import com.belmefen.work.bean.Bean;
import com.belmefen.work.bean.ListBean;
import com.belmefen.work.bean.ListLiBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WaitreciveOrderAda extends BaseExpandableListAdapter {

	// 外部传进来
	private Context mContext;
	/**
	 * Stored by the constructor but not read by any method shown here.
	 */
	private ExpandableListView listView;
	private Bean list = new Bean();

	/**
	 * Written by the tv_AddShop click just before the OpenItems callback, so the listener reads
	 * the picked order's oid here. Being static, it is shared by every instance and keeps the last
	 * value (initially -1) until overwritten.
	 */
	public static int strWaiOid = -1;
	public static  int striTEMSWaiOid =-1;

	public WaitreciveOrderAda(Context context, ExpandableListView listView) {
		this.mContext = context;
		this.listView = listView;
	}

	/**
	 * The bean must have non-null data and list, since their size is read without a guard. The
	 * registered listener is notified instead of notifyDataSetChanged, so OpenItemsItems has to be
	 * called first or mOpenItems is still null.
	 */
	public void setList(Bean list) {
		this.list = list;
		int size = list.getData().getList().size();
		mOpenItems.onOpenItems();
	}

	private OpenItems mOpenItems;

	public void OpenItemsItems(OpenItems changeListener) {
		mOpenItems = changeListener;
	}

	// 父的
	@Override
	public int getGroupCount() {
		// Returning 0 for a null or empty bean at any level lets the list be attached before
		// setList delivers data.
		int size = 0;
		if (list == null || list.getData() == null
				|| list.getData().getList() == null
				|| list.getData().getList().size() == 0) {
			size = 0;
		} else {
			size = list.getData().getList().size();
		}
		return size;
	}

	// 子的
	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		if (list == null || list.getData() == null
				|| list.getData().getList() == null
				|| list.getData().getList().size() == 0) {
			size = 0;
		} else {
			// Only the outer levels are guarded, so each group's li must be non-null once the list
			// has entries.
			size = list.getData().getList().get(groupPosition).getLi().size();
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.getData().getList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child data is read straight from the bean in getChildView, so no child object or id is
		// exposed.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GpViewHolder gpviewholder;
		if (convertView == null) {
			// Standard holder reuse: the views are looked up once on inflate and fetched from the
			// tag on every later bind.
			convertView = View.inflate(mContext,
					R.layout.shoppcart_chritems_redgro, null);
			gpviewholder = new GpViewHolder();

			gpviewholder.waiTopTime = ((TextView) convertView
					.findViewById(R.id.waiTopTime));
			gpviewholder.shopTime = ((TextView) convertView
					.findViewById(R.id.shopTime));
			gpviewholder.waiZhiHui2 = ((TextView) convertView
					.findViewById(R.id.waiZhiHui2));

			convertView.setTag(gpviewholder);
		} else {
			gpviewholder = (GpViewHolder) convertView.getTag();
		}

		// Takes characters 0–4 and 5–7 of addtime, so addtime must start with "yyyy-MM"; a
		// "yyyy-MM-dd …" value shows as "yyyy年MM月".
		gpviewholder.waiTopTime.setText((list.getData().getList()
				.get(groupPosition).getAddtime().substring(0, 4))
				+ "年"
				+ list.getData().getList().get(groupPosition).getAddtime()
						.substring(5, 7) + "月");
		gpviewholder.shopTime.setText(list.getData().getList()
				.get(groupPosition).getAddtime());

		// The month header is shown only when this group's year and month differ from the
		// previous group's, so groups are expected in date order.
		if (groupPosition > 0) {
			// 获取月份，如果不等于上月月份，就显示
			if (list.getData().getList().get(groupPosition).getAddtime()
					.substring(0, 7)
					.equals(list.getData().getList().get(groupPosition - 1)
							.getAddtime().substring(0, 7))) {
				gpviewholder.waiTopTime.setVisibility(View.GONE);
			} else {
				gpviewholder.waiTopTime.setVisibility(View.VISIBLE);
			}
		} else {
			gpviewholder.waiTopTime.setVisibility(View.VISIBLE);
		}

		// The waiZhiHui2 badge appears only for groups that carry channelTypeInfo; the else branch
		// clears it on a recycled view.
		if (list.getData().getList().get(groupPosition).getChannelTypeInfo() != null) {
			gpviewholder.waiZhiHui2.setVisibility(View.VISIBLE);
		} else {
			gpviewholder.waiZhiHui2.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Date date = new Date(); 
		GpViewHolder gpviewholder;
		if (convertView == null) {
			// The child layout reuses the same holder class but fills a different set of its
			// fields.
			convertView = View.inflate(mContext,
					R.layout.shoppcart_chritems_redchi, null);
			gpviewholder = new GpViewHolder();

			gpviewholder.shopingTime = ((TextView) convertView
					.findViewById(R.id.shopingTime));
			gpviewholder.shopingTimeData = ((TextView) convertView
					.findViewById(R.id.shopingTimeData));
			gpviewholder.shopCompanyName = ((TextView) convertView
					.findViewById(R.id.shopCompanyName));
			gpviewholder.shopSurplusMoney = ((TextView) convertView
					.findViewById(R.id.shopSurplusMoney));
			gpviewholder.shopProductcount = ((TextView) convertView
					.findViewById(R.id.shopProductcount));
			gpviewholder.shoPorderstateInfo = ((TextView) convertView
					.findViewById(R.id.shoPorderstateInfo));
			gpviewholder.shopDiffCount = ((TextView) convertView
					.findViewById(R.id.shopDiffCount));
			gpviewholder.shopDiffCounterr = ((TextView) convertView
					.findViewById(R.id.shopDiffCounterr));
			gpviewholder.shopShowHide = ((LinearLayout) convertView
					.findViewById(R.id.shopShowHide));
			gpviewholder.shopBtn = ((LinearLayout) convertView
					.findViewById(R.id.shopBtn));
			gpviewholder.ll_BuyAgain = ((LinearLayout) convertView
					.findViewById(R.id.ll_BuyAgain));
			gpviewholder.tv_AddShop = ((TextView) convertView
					.findViewById(R.id.tv_AddShop));
			gpviewholder.tv_Invoice = ((TextView) convertView
					.findViewById(R.id.tv_Invoice));
			gpviewholder.tv_lous_logo = ((TextView) convertView
					.findViewById(R.id.tv_lous_logo));
			convertView.setTag(gpviewholder);
		} else {
			gpviewholder = (GpViewHolder) convertView.getTag();
		}

		// 初始化状态
		gpviewholder.shopShowHide.setVisibility(View.GONE);
		// Both rows start hidden because a recycled view may still show them from an earlier
		// order; the branches below only ever turn them on.
		gpviewholder.shopDiffCount.setVisibility(View.GONE);

		// Characters 8–10 of addtime are the day of the month.
		gpviewholder.shopingTime.setText(list.getData().getList()
				.get(groupPosition).getLi().get(childPosition).getAddtime()
				.substring(8, 10));// 日
		// The first ten characters are parsed as yyyy-MM-dd to get a weekday; on ParseException
		// the weekday text is left as the recycled view had it.
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date_ = format.parse(list.getData().getList()
					.get(groupPosition).getLi().get(childPosition).getAddtime()
					.substring(0, 10));
			gpviewholder.shopingTimeData.setText(DateUtilsl.getWeekOfDate(date_));// 周几
		} catch (ParseException e) {
			e.printStackTrace();
		}
		gpviewholder.shopCompanyName.setText(list.getData().getList()
				.get(groupPosition).getLi().get(childPosition).getStorename());
		gpviewholder.shopSurplusMoney.setText("总金额："
				+ "￥"
				+ list.getData().getList().get(groupPosition).getLi()
						.get(childPosition).getSurplusmoney());
		gpviewholder.shopProductcount.setText("共"
				+ list.getData().getList().get(groupPosition).getLi()
						.get(childPosition).getProductcount() + "种商品");
		// 底部的

		gpviewholder.shopDiffCounterr.setText(list.getData().getList()
				.get(groupPosition).getLi().get(childPosition).getDiffCount()
				+ "商品");
		;
		// diffCount must be a numeric string, since Integer.parseInt throws otherwise; a value of
		// 1 or more adds the outbound-exception warning.
		if (Integer.parseInt(list.getData().getList().get(groupPosition)
				.getLi().get(childPosition).getDiffCount()) >= 1) {
			gpviewholder.shopDiffCount.setVisibility(View.VISIBLE);
			gpviewholder.shopDiffCount.setText(",有"
					+ list.getData().getList().get(groupPosition).getLi()
							.get(childPosition).getDiffCount() + "种商品出库异常");
		}

		// 控制下面样式交易状态
		gpviewholder.shoPorderstateInfo.setText(list.getData().getList().get(groupPosition)
						.getLi().get(childPosition).getOrderstateInfo());
		// Gray is reset on every bind, then the checks below override it in order. A cancelled
		// order with a cancel id other than "0" shows the refund link and stays gray. A cancelled
		// order whose id is "0" falls through to the other checks. "待收货" turns orange, and "已处理"
		// or "已完成" turns green.
		gpviewholder.shoPorderstateInfo.setTextColor(Color.parseColor("#999999"));

		if (list.getData().getList().get(groupPosition).getLi()
				.get(childPosition).getOrderstateInfo().contains("已取消")
				&& !"0".equals(list.getData().getList().get(groupPosition).getLi()
						.get(childPosition)
						.getTransactionflow_userCancelId())) {
			gpviewholder.shopShowHide.setVisibility(View.VISIBLE);
		} else if (list.getData().getList().get(groupPosition).getLi()
				.get(childPosition).getOrderstateInfo().contains("待收货")) {
			gpviewholder.shoPorderstateInfo.setTextColor(Color.parseColor("#EA5413"));
		} else if (list.getData().getList().get(groupPosition).getLi()
				.get(childPosition).getOrderstateInfo().contains("已处理")
				|| list.getData().getList().get(groupPosition).getLi()
						.get(childPosition).getOrderstateInfo().contains("已完成")) {
			gpviewholder.shoPorderstateInfo.setTextColor(Color.parseColor("#5AB85A")); 
		}

		// fpTag "2" and "1" both show the invoice tag, with different text colour and background;
		// any other value, null included, hides it.
		if ("2".equals(list.getData().getList().get(groupPosition).getLi()
				.get(childPosition).getFpTag())) {
			gpviewholder.tv_Invoice.setVisibility(View.VISIBLE);
			gpviewholder.tv_Invoice.setTextColor(Color.parseColor("#219EFF"));
			gpviewholder.tv_Invoice.setBackgroundResource(R.drawable.shapedel3031);
		} else if ("1".equals(list.getData().getList().get(groupPosition)
				.getLi().get(childPosition).getFpTag())) {
			gpviewholder.tv_Invoice.setTextColor(Color.parseColor("#777777"));
			gpviewholder.tv_Invoice.setBackgroundResource(R.drawable.tv_invoice_bg);
			gpviewholder.tv_Invoice.setVisibility(View.VISIBLE);
		}else{
			gpviewholder.tv_Invoice.setVisibility(View.GONE);
		}

		// Only blanknotepay "1" shows tv_lous_logo; every other value hides it, so recycled views
		// are cleared.
		if ("1".equals(list.getData().getList().get(groupPosition).getLi()
				.get(childPosition).getBlanknotepay())) {
			gpviewholder.tv_lous_logo.setVisibility(View.VISIBLE);
		}else{
			gpviewholder.tv_lous_logo.setVisibility(View.GONE);
		}
		
		// Listeners are reattached on each bind, so the captured final positions always match the
		// row now displayed.
		gpviewholder.shopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShopCartDetails.class);
				intent.putExtra("isPay", "");
				intent.putExtra("parentId", list.getData().getList()
						.get(groupPosition).getLi().get(childPosition).getOid());
				intent.putExtra("cartTitles", "待收货详情");
				intent.putExtra("positons", "1");
				intent.putExtra("QQ", list.getData().getList()
						.get(groupPosition).getLi().get(childPosition).getQq());
				mContext.startActivity(intent);
			}
		});

		gpviewholder.shopShowHide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The refund link is only visible for cancelled orders, and it opens wallet
				// details with their cancel id.
				Intent intent = new Intent(mContext, WalletItemDetailsAct1.class);
				intent.putExtra("itemsID", list.getData().getList()
						.get(groupPosition).getLi().get(childPosition)
						.getTransactionflow_userCancelId());
				mContext.startActivity(intent);
			}
		});

		gpviewholder.tv_AddShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The oid must be numeric. It is parked in the static field and then the host is
				// notified through the same listener that setList uses.
				strWaiOid = Integer.parseInt(list.getData().getList()
						.get(groupPosition).getLi().get(childPosition).getOid());
				mOpenItems.onOpenItems();
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; taps are handled by the buttons inside each child view.
		return false;
	}

	/**
	 * One holder class serves both layouts: group views fill waiTopTime, shopTime and waiZhiHui2,
	 * and child views fill the rest.
	 */
	static class GpViewHolder {
		TextView waiTopTime, shopTime;
		TextView shopIsPay, shopSurplusMoney, shopCompanyName,
				shopProductcount;
		TextView shoPorderstateInfo, shopDiffCount, shopDiffCounterr;

		LinearLayout shopShowHide, shopBtn;
		TextView shopingTime, shopingTimeData;

		LinearLayout ll_BuyAgain;
		TextView tv_AddShop;
		TextView waiZhiHui2;
		TextView tv_Invoice,tv_lous_logo;
	}

}
