/*
 * Feeds an ExpandableListView with billing records: each group is one period from a list of
 * WallWholeFBeanchild2 beans, and its children are that period's bill_list entries. setList swaps
 * in the data and then fires the OpenItems callback, so OpenItemsItems must be called first.
 * getGroupView turns the period's yearmonth text into a header and a spending total, and
 * getChildView shows each bill's time, signed amount and type. A tap on a child opens one of two
 * detail activities, depending on whether the entry is income. Row views are reused through a
 * GpViewHolder kept as the view's tag.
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
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.belmefen.work.activity.WalletItemDetailsAct1;
import com.belmefen.work.activity.WalletItemDetailsAct2;
import com.belmefen.work.bean.WallWholeFBeanchild2;

import java.util.Date;
import java.util.List;

public class BillingRecAda extends BaseExpandableListAdapter  {
	
	private Context mContext;
	private ExpandableListView listView;
	/**
	 * Callback fired after every setList; it is null until OpenItemsItems is called.
	 */
	private OpenItems mOpenItems;
	/**
	 * Groups of the list; null before the first setList, which every count method treats as empty.
	 */
	private List<WallWholeFBeanchild2> list ;
	/**
	 * Keeps the context used to inflate rows and start activities; the list view is only stored.
	 */
	public BillingRecAda(Context mContext, ExpandableListView listView) {
		super();
		this.mContext = mContext;
		this.listView = listView;
	}
	
	/**
	 * Replaces the data without copying it, then calls mOpenItems, so the listener must already be
	 * registered or this throws a NullPointerException.
	 */
	public void setList(List<WallWholeFBeanchild2> lists) {
		this.list = lists;
		mOpenItems.onOpenItems();
	}
	
	public void OpenItemsItems(OpenItems changeListener) {
		this.mOpenItems = changeListener;
	}

	@Override
	public int getGroupCount() {
		// A null or empty list yields zero groups, so the list can be shown before any data
		// arrives.
		if(list==null||list.size()==0||list.size()==0){
			return 0;
		}else {
			return list.size();
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Same empty guard as the group count; otherwise the size of the group's bill_list is the
		// child count.
		if(list==null||list.size()==0||list.size()==0){
			return 0;
		}else {
			return list.get(groupPosition).getBill_list().size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * Every id is 0 and hasStableIds is false, so the list cannot use ids to match rows across
	 * data changes.
	 */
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
	public View getGroupView(final int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {
		
		GpViewHolder gpviewholder;
		// Only a new row is inflated and has its TextViews looked up; a reused row brings its
		// holder back through its tag.
		if (convertView == null) {
			
				convertView = View.inflate(mContext,
						R.layout.wallet_main_groitems, null);
				gpviewholder = new GpViewHolder();
				gpviewholder.tv_wallGroNam = (TextView) convertView.findViewById(R.id.tv_wallGroNam);
				
				gpviewholder.tv_dide = (TextView) convertView.findViewById(R.id.tv_dide);
				convertView.setTag(gpviewholder);
			
			
		} else {
			gpviewholder = (GpViewHolder) convertView.getTag();
		}
		
		// The 本月 check runs first, so a value containing both 本月 and 年 counts as the current
		// month. A value with only 年 keeps its first four characters plus 年 and gets the yearly
		// spending label. Any other value is read as yyyy-MM..., so characters 5 and 6 give the
		// month: a value shaped yyyy-MM shows MM月.
		if(list.get(groupPosition).getYearmonth().contains("本月")){
			gpviewholder.tv_wallGroNam.setText("本月");
			gpviewholder.tv_dide.setText("本月支出："+list.get(groupPosition).getExpendmonths());
		}else if(list.get(groupPosition).getYearmonth().contains("年")){
			gpviewholder.tv_wallGroNam.setText(list.get(groupPosition).getYearmonth().substring(0, 4)+"年");
			gpviewholder.tv_dide.setText("本年支出："+list.get(groupPosition).getExpendmonths());
		}else {
			gpviewholder.tv_wallGroNam.setText(list.get(groupPosition).getYearmonth().substring(5, 7)+"月");
			gpviewholder.tv_dide.setText("本月支出："+list.get(groupPosition).getExpendmonths());
		}
		
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows reuse the same holder class and fill only the fields found in the child
		// layout.
		GpViewHolder gpviewholder;
		Date date =new Date() ;
		if (convertView == null) {
			convertView = View.inflate(mContext,R.layout.wallet_main_chiitems, null);
					gpviewholder = new GpViewHolder();
					gpviewholder.itemSearchSubclass = (TextView) convertView.findViewById(R.id.whoChiName);
					gpviewholder.itemSearchSuperClass = (TextView) convertView.findViewById(R.id.tv_wallGroNam);
					gpviewholder.whoChi = (LinearLayout) convertView.findViewById(R.id.whoChi);
					
					
					gpviewholder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
					gpviewholder.tvExpenditure = (TextView) convertView.findViewById(R.id.tvExpenditure);
					gpviewholder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);
					convertView.setTag(gpviewholder);
			
		} else {
			gpviewholder = (GpViewHolder) convertView.getTag();
		}
		
		// A null payfriendname gets an empty label instead of being trimmed, which also clears
		// text left in a reused row.
		if(list.get(groupPosition).getBill_list().get(childPosition).getPayfriendname()!=null){
			gpviewholder.tvBalance.setText(list.get(groupPosition).getBill_list().get(childPosition).getPayfriendname().trim());
		}else {
			gpviewholder.tvBalance.setText("");
		}
		// For a creat_time laid out as yyyy-MM-dd HH:mm..., characters 5 to 9 give MM-dd and
		// characters 11 to 15 give HH:mm, joined by two spaces. A string shorter than 16
		// characters throws StringIndexOutOfBoundsException.
		gpviewholder.tvTime.setText(list.get(groupPosition).getBill_list().get(childPosition).getCreat_time().substring(5, 10)+"  "+list.get(groupPosition).getBill_list().get(childPosition).getCreat_time().substring(11, 16));
		
		// A positive income_money marks income, shown as + and that amount. Otherwise, including
		// 0, the row shows - and expenditure_money. For example, income 12.5 gives +12.5, while
		// income 0 with expenditure 3 gives -3. income_money must parse as a number, or
		// Double.valueOf throws.
		if(Double.valueOf(list.get(groupPosition).getBill_list().get(childPosition).getIncome_money())>0){
			gpviewholder.tvExpenditure.setText("+"+list.get(groupPosition).getBill_list().get(childPosition).getIncome_money());
			gpviewholder.tvExpenditure.setTextColor(Color.parseColor("#EA5413"));
			if("其他原因".equals(list.get(groupPosition).getBill_list().get(childPosition).getPayfriendname())){
				gpviewholder.itemSearchSubclass.setText("退款");
			}else {
				gpviewholder.itemSearchSubclass.setText("退款");
			}
		}else {
			gpviewholder.tvExpenditure.setText("-"+list.get(groupPosition).getBill_list().get(childPosition).getExpenditure_money());
			gpviewholder.tvExpenditure.setTextColor(Color.parseColor("#555555"));
			if("其他原因".equals(list.get(groupPosition).getBill_list().get(childPosition).getPayfriendname())){
				gpviewholder.itemSearchSubclass.setText("其他原因");
			}else {
				gpviewholder.itemSearchSubclass.setText("在线支付");
			}
			
			
		}
		// The listener is set on whoChi at every bind, replacing the one a reused row had. It
		// reads the list again at tap time for the captured positions.
		gpviewholder.whoChi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An entry whose payfriendname equals 其他原因 only shows a toast. Other income
				// entries open WalletItemDetailsAct1 and other expenses open
				// WalletItemDetailsAct2, both with the bill id as the itemsID extra.
				if(Double.valueOf(list.get(groupPosition).getBill_list().get(childPosition).getIncome_money())>0){
					if("其他原因".equals(list.get(groupPosition).getBill_list().get(childPosition).getPayfriendname())){
						Toast.makeText(mContext, "暂无该订单详细信息", Toast.LENGTH_SHORT).show();
					}else {
						Intent intent = new Intent(mContext, WalletItemDetailsAct1.class);
						intent.putExtra("itemsID", list.get(groupPosition).getBill_list().get(childPosition).getId().toString());
						mContext.startActivity(intent);
					}
				}else {
					if("其他原因".equals(list.get(groupPosition).getBill_list().get(childPosition).getPayfriendname())){
						Toast.makeText(mContext, "暂无该订单详细信息", Toast.LENGTH_SHORT).show();
					}else {
						Intent intent = new Intent(mContext, WalletItemDetailsAct2.class);
						intent.putExtra("itemsID", list.get(groupPosition).getBill_list().get(childPosition).getId().toString());
						mContext.startActivity(intent);
					}
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Children report themselves as not selectable, and taps are handled by the whoChi listener
	 * set in getChildView.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}


	/**
	 * One holder type serves both group and child rows, and each row fills only the fields that
	 * its layout has.
	 */
	static class GpViewHolder {
		TextView tv_wallGroNam;
		TextView tv_dide;
		TextView itemSearchSubclass;
		TextView itemSearchSuperClass;
		LinearLayout shopShowHide;
		LinearLayout shopBtn;
		LinearLayout whoChi;
		TextView tvTime;
		TextView tvExpenditure;
		TextView tvBalance ;
		
	}

	
	
	
}
