/*
 * Turns a three-level message bean (data, then a list of groups, each with its own item list) into
 * an expandable list with one header per group, showing the group title, and one row per item.
 * Which child layout is inflated and filled depends on the static AllNewsAct.posType string. If it
 * contains either of two category labels, a title/summary row opens AllPlayMotionDetails.
 * Otherwise an info row has two tap targets that open ElectronicInvoiceAct or ShopCartDetails with
 * that item's fields. The listener must be registered through OpenItemsItems before setList, which
 * notifies it after swapping the data.
 */
package com.belmefen.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetix.tbshopcar.listener.OpenItems;
import com.normerex.sdk.yyaost.R;
import com.belmefen.work.activity.AllNewsAct;
import com.belmefen.work.activity.AllPlayMotionDetails;
import com.belmefen.work.activity.ElectronicInvoiceAct;
import com.belmefen.work.activity.ShopCartDetails;
import com.belmefen.work.bean.AllMessFirstBean;
import com.belmefen.work.bean.AllMessSecondBean;
import com.belmefen.work.bean.AllMessageBean;

/**
 * 
 * 
 * 我的消息Adapter
 * 
 * 
 */
public class AllNewsAda extends BaseExpandableListAdapter {
	private ExpandableListView listView;
	private Context mContext;
	public static int strHotOid = -1;
	/**
	 * Starts as an empty bean rather than null, so the count methods can run before setList is
	 * called.
	 */
	private AllMessageBean list = new AllMessageBean();
	private OpenItems mOpenItems;

	/**
	 * mOpenItems is called without a null check, so OpenItemsItems must have been called first.
	 */
	public void setList(AllMessageBean list) {
		this.list = list;
		mOpenItems.onOpenItems();
	}

	public void OpenItemsItems(OpenItems changeListener) {
		this.mOpenItems = changeListener;
	}

	public AllNewsAda(Context mContext, ExpandableListView listView) {
		this.mContext = mContext;
		this.listView = listView;
	}

	@Override
	public int getGroupCount() {
		// Returns 0 when any link in the chain is null or the group list is empty; with three
		// groups it returns 3.
		if (list != null && list.getData() != null && list.getData().getList() != null && list.getData().getList().size() != 0)
			return list.getData().getList().size();
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Only the outer chain is guarded; the group's own item list is read directly and must be
		// non-null.
		if (list != null && list.getData() != null && list.getData().getList() != null && list.getData().getList().size() != 0)
			return list.getData().getList().get(groupPosition).getList().size();
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Unguarded, so callers may only pass positions below getGroupCount().
		return list.getData().getList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GpViewHolder holder = null;
		// Recycled views carry their holder in the tag, so the row is inflated and its views
		// looked up only once.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.all_news_groitems, null);
			holder = new GpViewHolder();
			holder.tv_newsTime = (TextView) convertView.findViewById(R.id.tv_newsTime);
			convertView.setTag(holder);
		} else
			holder = (GpViewHolder) convertView.getTag();
		holder.tv_newsTime.setText(list.getData().getList().get(groupPosition).getGroupTitle());

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		GpViewHolder holder = null;
		if (convertView == null) {
			// The holder only gets the fields of the layout it is inflated with. A recycled row is
			// reused as is, so the same posType test below must pick the same branch for its
			// fields to be non-null.
			if (AllNewsAct.posType.contains("通知消息") || AllNewsAct.posType.contains("平台活动")) {
				convertView = View.inflate(mContext, R.layout.all_news_chiitems, null);
				holder = new GpViewHolder();
				holder.tv_allNewsTitle = (TextView) convertView.findViewById(R.id.tv_allNewsTitle);
				holder.tv_allNewsContent = (TextView) convertView.findViewById(R.id.tv_allNewsContent);
				holder.ll_allNewsBtn = (LinearLayout) convertView.findViewById(R.id.ll_allNewsBtn);
				convertView.setTag(holder);
			} else {
				convertView = View.inflate(mContext, R.layout.all_news_info_chiitems, null);
				holder = new GpViewHolder();
				holder.tv_allInfoTime = (TextView) convertView.findViewById(R.id.tv_allInfoTime);
				holder.tv_allInfoName = (TextView) convertView.findViewById(R.id.tv_allInfoName);
				holder.tv_allInfoNum = (TextView) convertView.findViewById(R.id.tv_allInfoNum);
				holder.tv_allInfoType = (TextView) convertView.findViewById(R.id.tv_allInfoType);
				holder.tv_allInfoPrice = (TextView) convertView.findViewById(R.id.tv_allInfoPrice);
				holder.tv_allInfoBianHao = (TextView) convertView.findViewById(R.id.tv_allInfoBianHao);
				holder.tv_allLockBtn = (TextView) convertView.findViewById(R.id.tv_allLockBtn);
				holder.ll_allInfoBtn = (LinearLayout) convertView.findViewById(R.id.ll_allInfoBtn);
				convertView.setTag(holder);
			}
		} else
			holder = (GpViewHolder) convertView.getTag();

		if (AllNewsAct.posType.contains("通知消息") || AllNewsAct.posType.contains("平台活动")) {
			holder.tv_allNewsTitle.setText(list.getData().getList().get(groupPosition).getList().get(childPosition).getTitle());
			holder.tv_allNewsContent.setText(list.getData().getList().get(groupPosition).getList().get(childPosition).getShort_body());

			// Set on every bind, so a recycled row's click handler is replaced. Only posType is
			// passed on, not the clicked item.
			holder.ll_allNewsBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AllPlayMotionDetails.class);
					intent.putExtra("showTitlePos", AllNewsAct.posType);
					mContext.startActivity(intent);
				}
			});
		} else {
			holder.tv_allInfoTime.setText(list.getData().getList().get(groupPosition).getList().get(childPosition).getTitle());
			holder.tv_allInfoName.setText(list.getData().getList().get(groupPosition).getList().get(childPosition).getShort_body());

			// groupPosition and childPosition are final so the handler reads the item at these
			// positions when tapped, not when bound.
			holder.tv_allLockBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ElectronicInvoiceAct.class);
					// The item's Action_Value goes out as strUrlpdf and its Action as strUrlimg.
					intent.putExtra("strUrlpdf", list.getData().getList().get(groupPosition).getList().get(childPosition).getAction_Value());
					intent.putExtra("strUrlimg", list.getData().getList().get(groupPosition).getList().get(childPosition).getAction());
					mContext.startActivity(intent);
				}
			});

			holder.tv_allInfoBianHao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the detail screen for the item's oid as parentId, with an empty isPay
					// and a fixed title.
					Intent intent = new Intent(mContext, ShopCartDetails.class);
					intent.putExtra("isPay", "");
					intent.putExtra("parentId", list.getData().getList().get(groupPosition).getList().get(childPosition).getOid());
					intent.putExtra("cartTitles", "钱包收入详情");
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable, so taps reach only the listeners set on the inner views.
		return false;
	}

	/**
	 * Shared by group and child rows; each inflated view fills only the fields its layout has, and
	 * the rest stay null.
	 */
	static class GpViewHolder {
		TextView tv_newsTime;
		// 通知 || 平台活动
		TextView tv_allNewsTitle, tv_allNewsContent;
		TextView tv_allInfoTime, tv_allInfoName, tv_allInfoNum, tv_allInfoType, tv_allInfoPrice, tv_allInfoBianHao, tv_allLockBtn;
		LinearLayout ll_allInfoBtn, ll_allNewsBtn;
	}
}
