/*
 * Feeds an ExpandableListView with orders from a Bean: each entry of data.list is a group with an
 * addtime, and its li entries are the child orders. setList swaps in the bean and fires the
 * OpenItems callback, so OpenItemsItems must be called first. A group row shows a year-month
 * header, hidden when the previous group falls in the same month. A child row shows the order's
 * day, weekday, store, amount, product counts, state and invoice and payment badges. Tapping a
 * child's button opens ShopCartDetails with that order's fields.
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
import com.belmefen.work.bean.Bean;
import com.belmefen.work.bean.ListBean;
import com.belmefen.work.bean.ListLiBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HotOrderAda extends BaseExpandableListAdapter  {
	
	private Context mContext;
	private ExpandableListView listView;
	private OpenItems mOpenItems;
	/**
	 * Starts as an empty Bean, so the count methods can run before setList; their null checks on
	 * data and its list cover that case.
	 */
	private Bean list = new Bean();
	
	public HotOrderAda(Context mContext, ExpandableListView listView) {
		super();
		this.mContext = mContext;
		this.listView = listView;
	}
	
	/**
	 * Reads data.list, so lists, its data and that list must all be non-null here. It then
	 * notifies mOpenItems, which must already be set.
	 */
	public void setList(Bean lists) {
		this.list = lists;
		int size = list.getData().getList().size();
		mOpenItems.onOpenItems();
	}
	
	/**
	 * Static, so one value is shared by every instance of this adapter; it starts at -1.
	 */
	public  static  int strHotOid = -1;

	public void OpenItemsItems(OpenItems changeListener) {
		this.mOpenItems = changeListener;
	}

	@Override
	public int getGroupCount() {
		// Zero groups when any level of the bean is missing or when the list is empty.
		if(list==null||list.getData()==null||list.getData().getList()==null||list.getData().getList().size()==0||list.getData().getList().size()==0){
			return 0;
		}else {
			return list.getData().getList().size();
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Same guard as the group count. A group's li list must be non-null, because its size is
		// read directly.
		if(list==null||list.getData()==null||list.getData().getList()==null||list.getData().getList().size()==0||list.getData().getList().size()==0){
			return 0;
		}else {
			return list.getData().getList().get(groupPosition).getLi().size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.getData().getList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// All ids are 0 and hasStableIds is false, so ids do not identify rows.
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
	public View getGroupView(final int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {
		
		GpViewHolder gpviewholder;
		// Only a new row is inflated and looked up; a reused row gets its holder back from the
		// tag.
		if (convertView == null) {
			
				convertView = View.inflate(mContext,
						R.layout.shoppcart_chritems_redgro, null);
				gpviewholder = new GpViewHolder();
				gpviewholder.waiTopTime = (TextView) convertView.findViewById(R.id.waiTopTime);
				
				gpviewholder.shopTime = (TextView) convertView.findViewById(R.id.shopTime);
				gpviewholder.waiZhiHui2 = (TextView) convertView.findViewById(R.id.waiZhiHui2);
				convertView.setTag(gpviewholder);
			
			
		} else {
			gpviewholder = (GpViewHolder) convertView.getTag();
		}
		// addtime is read as yyyy-MM...: characters 0 to 3 and 5 to 6 build a yyyy年MM月 header,
		// while shopTime shows the whole addtime.
		gpviewholder.waiTopTime.setText(list.getData().getList().get(groupPosition).getAddtime().substring(0, 4)+"年"+list.getData().getList().get(groupPosition).getAddtime().substring(5, 7)+"月");
		gpviewholder.shopTime.setText(list.getData().getList().get(groupPosition).getAddtime());
		// The month header is hidden when this group has the same year and month as the previous
		// one. Groups are therefore expected to be ordered by date.
		if(groupPosition>0){
			// Only the first seven characters are compared, and every branch sets visibility, so a
			// reused row never keeps a stale header state.
			if(list.getData().getList().get(groupPosition).getAddtime().substring(0, 7).equals(list.getData().getList().get(groupPosition-1).getAddtime().substring(0, 7))){
				gpviewholder.waiTopTime.setVisibility(View.GONE);
			}else {
				gpviewholder.waiTopTime.setVisibility(View.VISIBLE);
			}
		}else {
			gpviewholder.waiTopTime.setVisibility(View.VISIBLE);
		}
		
		// waiZhiHui2 is shown only when the group's channelTypeInfo is non-null; both branches set
		// visibility, for the same reuse reason.
		if(list.getData().getList().get(groupPosition).getChannelTypeInfo()!=null){
			gpviewholder.waiZhiHui2.setVisibility(View.VISIBLE);
		}else {
			gpviewholder.waiZhiHui2.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GpViewHolder gpviewholder;
		Date date =new Date() ;
		if (convertView == null) {
			convertView = View.inflate(mContext,R.layout.shoppcart_chritems_redchi, null);
					gpviewholder = new GpViewHolder();
					gpviewholder.shopingTime = (TextView) convertView.findViewById(R.id.shopingTime);
					gpviewholder.shopingTimeData = (TextView) convertView.findViewById(R.id.shopingTimeData);
					gpviewholder.shopCompanyName = (TextView) convertView.findViewById(R.id.shopCompanyName);
					gpviewholder.shopSurplusMoney = (TextView) convertView.findViewById(R.id.shopSurplusMoney);
					
					gpviewholder.shopProductcount = (TextView) convertView.findViewById(R.id.shopProductcount);
					gpviewholder.shoPorderstateInfo = (TextView) convertView.findViewById(R.id.shoPorderstateInfo);
					gpviewholder.shopDiffCount = (TextView) convertView.findViewById(R.id.shopDiffCount);
					gpviewholder.shopDiffCounterr = (TextView) convertView.findViewById(R.id.shopDiffCounterr);
					
					gpviewholder.shopShowHide = (LinearLayout) convertView.findViewById(R.id.shopShowHide);
					gpviewholder.shopBtn = (LinearLayout) convertView.findViewById(R.id.shopBtn);
					gpviewholder.tv_Invoice = (TextView) convertView.findViewById(R.id.tv_Invoice);
					gpviewholder.tv_lous_logo = (TextView) convertView.findViewById(R.id.tv_lous_logo);
					convertView.setTag(gpviewholder);
			
		} else {
			gpviewholder = (GpViewHolder) convertView.getTag();
		}
		// These two are reset at every bind: shopDiffCounterr is always visible and shopShowHide
		// is always gone, whatever a reused row had.
		gpviewholder.shopDiffCounterr.setVisibility(View.VISIBLE);
		gpviewholder.shopShowHide.setVisibility(View.GONE);
		
		// For an addtime laid out as yyyy-MM-dd..., characters 8 and 9 are the day of the month.
		gpviewholder.shopingTime.setText(list.getData().getList().get(groupPosition).getLi().get(childPosition).getAddtime().substring(8, 10));
		
		// The first ten characters are parsed as yyyy-MM-dd, and the Date is passed to
		// DateUtilsl.getWeekOfDate for shopingTimeData. On a ParseException only the stack trace
		// is printed, and that text keeps whatever the reused view last showed.
		try {
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			date=format.parse(list.getData().getList().get(groupPosition).getLi().get(childPosition).getAddtime().substring(0,10));
			gpviewholder.shopingTimeData.setText(DateUtilsl.getWeekOfDate(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		gpviewholder.shopCompanyName.setText(list.getData().getList().get(groupPosition).getLi().get(childPosition).getStorename());
		// The amount line is the label, then ￥, then surplusmoney as returned. The product count
		// is wrapped as 共N种商品, so a count of 3 gives 共3种商品.
		gpviewholder.shopSurplusMoney.setText("总金额："+"￥"+list.getData().getList().get(groupPosition).getLi().get(childPosition).getSurplusmoney());
		gpviewholder.shopProductcount.setText("共"+list.getData().getList().get(groupPosition).getLi().get(childPosition).getProductcount()+"种商品");
		
		gpviewholder.shopDiffCounterr.setText(list.getData().getList().get(groupPosition).getLi().get(childPosition).getOrderproduct_hot()+"商品");
		
		
		// A count of "0" hides the notice; any other count, 10 included, is shown.
		if(list.getData().getList().get(groupPosition).getLi().get(childPosition).getDiffCount().toString().equals("0")){
			gpviewholder.shopDiffCount.setVisibility(View.GONE);
		}else {
			gpviewholder.shopDiffCount.setVisibility(View.VISIBLE);
			gpviewholder.shopDiffCount.setText(",有"+list.getData().getList().get(groupPosition).getLi().get(childPosition).getDiffCount()+"种商品出库异常");
		}
		gpviewholder.shoPorderstateInfo.setText(list.getData().getList().get(groupPosition).getLi().get(childPosition).getOrderstate_hot());
		// State text containing 已完成 or 已处理 gets one color and any other state another. This is a
		// substring match, so longer state texts that include either word also match.
		if(list.getData().getList().get(groupPosition).getLi().get(childPosition).getOrderstate_hot().contains("已完成")||list.getData().getList().get(groupPosition).getLi().get(childPosition).getOrderstate_hot().contains("已处理")){
			gpviewholder.shoPorderstateInfo.setTextColor(Color.parseColor("#5AB85A"));
		}else {
			gpviewholder.shoPorderstateInfo.setTextColor(Color.parseColor("#999999"));
		}
		// fpTag 2 and 1 show the invoice label with two different text colors and backgrounds; any
		// other value, null included, hides it. Comparing from the literal keeps a null tag from
		// throwing.
		if("2".equals(list.getData().getList().get(groupPosition).getLi().get(childPosition).getFpTag())){
			gpviewholder.tv_Invoice.setVisibility(View.VISIBLE);
			gpviewholder.tv_Invoice.setTextColor(Color.parseColor("#219EFF"));
			gpviewholder.tv_Invoice.setBackgroundResource(R.drawable.shapedel3031);
		}else if("1".equals(list.getData().getList().get(groupPosition).getLi().get(childPosition).getFpTag())){
			gpviewholder.tv_Invoice.setTextColor(Color.parseColor("#777777"));
			gpviewholder.tv_Invoice.setBackgroundResource(R.drawable.tv_invoice_bg);
			gpviewholder.tv_Invoice.setVisibility(View.VISIBLE);
		}else{
			gpviewholder.tv_Invoice.setVisibility(View.GONE);
		}
		
		
		// The tv_lous_logo badge appears only when blanknotepay equals 1, and it is hidden
		// otherwise so reused rows reset.
		if("1".equals(list.getData().getList().get(groupPosition).getLi().get(childPosition).getBlanknotepay())){
			gpviewholder.tv_lous_logo.setVisibility(View.VISIBLE);
		}else {
			gpviewholder.tv_lous_logo.setVisibility(View.GONE);
		}
		
		// The listener is set on shopBtn at every bind and reads the order again at tap time. It
		// passes an empty isPay, the order oid as parentId, positons 2, a fixed cartTitles text
		// and one more field of the order.
		gpviewholder.shopBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ShopCartDetails.class);
				intent.putExtra("isPay", "");
				intent.putExtra("parentId", list.getData().getList().get(groupPosition).getLi().get(childPosition).getOid());
				intent.putExtra("positons", "2");
				intent.putExtra("cartTitles", "冲红详情");
				
				intent.putExtra("QQ", list.getData().getList().get(groupPosition).getLi().get(childPosition).getQq());
				
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Children are not selectable through the list; taps go through the shopBtn listener instead.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}


	/**
	 * Shared by group and child rows; each binds only the fields its own layout inflates, and the
	 * rest stay null.
	 */
	static class GpViewHolder {

		TextView shoPorderstateInfo;
		TextView waiTopTime;
		TextView waiZhiHui2;
		TextView shopIsPay;
		TextView shopTime;
		TextView shopingTime;
		TextView shopingTimeData;
		TextView shopCompanyName;
		TextView shopSurplusMoney;
		TextView shopProductcount;
		TextView shopDiffCount;
		TextView shopDiffCounterr;
		LinearLayout shopShowHide;
		LinearLayout shopBtn;
		TextView tv_Invoice;
		TextView tv_lous_logo;


		
	}

	
	
	
}
