/*
 * Binds a WhiteBarPayBean to an ExpandableListView, with each entry of its store list as a group
 * and that store's order product list as the group's children. setList swaps in new data and then
 * asks the registered OnWisdomChangeListener to update its title, so that listener has to be
 * registered first. Group and child rows inflate their layout once, cache the looked-up views in a
 * holder stored in the row's tag, and reuse them when the list recycles a row. A store's
 * isIswhitebarpay flag decides whether its rows show full details or a reduced form. Scrolling the
 * list closes any drag view the adapter is tracking.
 */
package com.dalvetix.tbshopcar.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetix.tbshopcar.entity.WhiteBarPayBean;
import com.dalvetix.tbshopcar.listener.OnWisdomChangeListener;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.view.DragView;
import com.normerex.sdk.yyaost.R;

/**
 * 仅支持白条支付购物车适配器
 *
 */

public class WhiteBarPayAdapter extends BaseExpandableListAdapter {

	/**
	 * Starts as an empty bean instead of null. The count methods also treat a null bean or a null
	 * or empty store list as zero groups.
	 */
	private WhiteBarPayBean datalist = new WhiteBarPayBean();

	private Context mContext;
	/**
	 * Must be set through setOnWisdom301ChangeListener before setList is called, because
	 * setSettleInfo calls it without checking for null.
	 */
	private OnWisdomChangeListener mChangeListener;

	private ExpandableListView listView;
	// 当前滑动删除视图
	private DragView slideView = null;

	/**
	 * Takes over the list's scroll listener, so any scroll listener set on the list earlier is
	 * replaced.
	 */
	public WhiteBarPayAdapter(Context context, ExpandableListView listView) {
		mContext = context;
		this.listView = listView;

		// 滚动屏幕时，如果有滑动删除视图打开，则关闭
		this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// A change in scroll state, such as a drag or fling starting or stopping, reverts
				// the open drag view and forgets it, so it is not reverted a second time.
				if (slideView != null) {
					slideView.revert();
					slideView = null;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Replaces the whole data set rather than merging into it, then runs the title callback.
	 */
	public void setList(WhiteBarPayBean datalist) {
		this.datalist = datalist;
		setSettleInfo();
	}

	private void setSettleInfo() {

		mChangeListener.onChangeTitle();
	}

	public void setOnWisdom301ChangeListener(OnWisdomChangeListener changeListener) {
		mChangeListener = changeListener;
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			}
		}
	};

	public View.OnClickListener getAdapterListener() {
		return listener;
	}

	@Override
	public int getGroupCount() {

		// A null bean, a null store list or an empty store list all give zero groups, so the list
		// draws nothing.
		if (datalist == null||datalist.getBlankNoteStoreList() == null
				|| datalist.getBlankNoteStoreList().size() == 0) {
			return 0;
		}

		return datalist.getBlankNoteStoreList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		if (datalist == null||datalist.getBlankNoteStoreList() == null
				|| datalist.getBlankNoteStoreList().size() == 0) {
			return 0;
		}

		// Only the store list is checked. The store at groupPosition must exist, and its product
		// list is used as it is.
		return datalist.getBlankNoteStoreList().get(groupPosition).getOrderProductList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		if (datalist == null||datalist.getBlankNoteStoreList() == null
				|| datalist.getBlankNoteStoreList().size() < 1) {
			// With no data this returns the boxed Integer 0, not a store, so callers cannot assume
			// the result is a store object.
			return 0;
		}

		return datalist.getBlankNoteStoreList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		if (datalist == null||datalist.getBlankNoteStoreList() == null
				|| datalist.getBlankNoteStoreList().size() < 1) {
			return 0;
		}

		return datalist.getBlankNoteStoreList().get(groupPosition)
				.getOrderProductList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are simply positions. Child ids restart at 0 in every group, so the same id appears
		// in several groups, and hasStableIds below reports false.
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
	public View getGroupView(final int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// The layout is inflated only when there is no recycled view. Otherwise the holder saved
		// in the tag gives the cached views without another lookup.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_whitebarpay_group, parent, false);
			holder.whitebarinfoll = (LinearLayout) convertView
					.findViewById(R.id.whitebarinfoll);
			holder.gropstore = (RelativeLayout) convertView
					.findViewById(R.id.gropstore);
			holder.storenametv = (TextView) convertView
					.findViewById(R.id.storenametv);
			holder.youfei = (TextView) convertView.findViewById(R.id.youfei);
			holder.tvheji = (TextView) convertView.findViewById(R.id.tvheji);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Both branches hide whitebarinfoll. White-bar stores show their name, a postage line and
		// a total, each formatted as "￥" followed by the value.
		if (datalist.getBlankNoteStoreList().get(groupPosition).isIswhitebarpay()) {
			holder.whitebarinfoll.setVisibility(View.GONE);
			holder.gropstore.setVisibility(View.VISIBLE);
			holder.storenametv.setText(datalist.getBlankNoteStoreList().get(groupPosition).getStoreName());
			holder.youfei.setText("邮费：￥"+datalist.getBlankNoteStoreList().get(groupPosition)
					.getStoreShipFee());
			holder.tvheji.setText("￥" +datalist.getBlankNoteStoreList().get(groupPosition).getStoreOrderAmount());
		} else {
			// For any other store the group header is hidden completely, leaving only its child
			// rows on screen.
			holder.whitebarinfoll.setVisibility(View.GONE);
			holder.gropstore.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_whitebarpay_child, parent, false);
			holder.whitebarchild = (RelativeLayout) convertView
					.findViewById(R.id.whitebarchild);
			holder.whitebarchildll = (LinearLayout) convertView
					.findViewById(R.id.whitebarchildll);
			holder.tv_storename = (TextView) convertView
					.findViewById(R.id.tv_storename);
			holder.btnline = convertView.findViewById(R.id.btnline);
			holder.btnline1 = (LinearLayout) convertView
					.findViewById(R.id.btnline1);
			holder.tv_storename1 = (TextView) convertView
					.findViewById(R.id.tv_storename1);
			holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			holder.tv_buycount = (TextView) convertView
					.findViewById(R.id.tv_buycount);
			holder.tv_addtag = (TextView) convertView
					.findViewById(R.id.tv_addtag);
			holder.shopprice = (TextView) convertView
					.findViewById(R.id.shopprice);
			holder.spshopprice = (TextView) convertView
					.findViewById(R.id.spshopprice);
			holder.addinfo = (TextView) convertView.findViewById(R.id.addinfo);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Every branch sets the visibility of each view it uses, so a recycled row never keeps the
		// state left by another store or product.
		if (datalist.getBlankNoteStoreList().get(groupPosition).isIswhitebarpay()) {
			holder.whitebarchild.setVisibility(View.VISIBLE);
			holder.whitebarchildll.setVisibility(View.GONE);
			int childsize = datalist.getBlankNoteStoreList().get(groupPosition)
					.getOrderProductList().size();
			// The separator depends on the next product. Example: with 3 products, rows 0 and 1
			// look at rows 1 and 2, and show btnline1 if that next row's add-price tag is 1,
			// otherwise btnline. Row 2 is last and always shows btnline.
			if (childPosition < childsize - 1) {
				if (datalist.getBlankNoteStoreList().get(groupPosition)
						.getOrderProductList().get(childPosition + 1).getAddPriceTag()==1) {
					holder.btnline.setVisibility(View.GONE);
					holder.btnline1.setVisibility(View.VISIBLE);
				}else{
					holder.btnline.setVisibility(View.VISIBLE);
					holder.btnline1.setVisibility(View.GONE);
				}
			} else {
				holder.btnline.setVisibility(View.VISIBLE);
				holder.btnline1.setVisibility(View.GONE);
			}
			holder.tv_storename1.setText(datalist.getBlankNoteStoreList().get(groupPosition)
					.getOrderProductList().get(childPosition).getProductName());
			holder.tv_guige.setText(datalist.getBlankNoteStoreList().get(groupPosition)
					.getOrderProductList().get(childPosition).getDrugsBase_Specification());
			// The buy count is passed through ShoppingCartBiz.FormatDecimal and given an "X"
			// prefix.
			holder.tv_buycount.setText("X" + ShoppingCartBiz.FormatDecimal(datalist.getBlankNoteStoreList().get(groupPosition)
					.getOrderProductList().get(childPosition).getBuyCount()));

			// The add-price tag is checked before the special-price tag, so a product with both
			// set to 1 is shown as an add-price item with its description and no prices.
			if (datalist.getBlankNoteStoreList().get(groupPosition)
					.getOrderProductList().get(childPosition).getAddPriceTag()==1) {
				holder.tv_addtag.setVisibility(View.VISIBLE);
				holder.shopprice.setVisibility(View.GONE);
				holder.spshopprice.setVisibility(View.GONE);
				holder.addinfo.setVisibility(View.VISIBLE);
				holder.addinfo
						.setText(datalist.getBlankNoteStoreList().get(groupPosition)
								.getOrderProductList().get(childPosition).getAddPriceDes());
			} else if(datalist.getBlankNoteStoreList().get(groupPosition)
					.getOrderProductList().get(childPosition).getSpelPriceTag()==1){
				holder.tv_addtag.setVisibility(View.GONE);
				holder.shopprice.setVisibility(View.VISIBLE);
				// For special-price products the shop price is drawn struck through, with the
				// discount price shown beside it.
				holder.shopprice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.shopprice.setText("￥" + datalist.getBlankNoteStoreList().get(groupPosition)
						.getOrderProductList().get(childPosition).getShopPrice());
				holder.spshopprice.setVisibility(View.VISIBLE);
				holder.spshopprice.setText("￥"
						+ datalist.getBlankNoteStoreList().get(groupPosition)
						.getOrderProductList().get(childPosition).getDiscountPrice());
				holder.addinfo.setVisibility(View.GONE);
			}else {
				holder.tv_addtag.setVisibility(View.GONE);
				holder.shopprice.setVisibility(View.VISIBLE);
				// Setting the paint flags to 0 removes the strike-through that a recycled
				// special-price row may have left. In this case the discount price is shown in the
				// shopprice view.
				holder.shopprice.getPaint().setFlags(
						0);
				holder.shopprice.setText("￥" +
						datalist.getBlankNoteStoreList().get(groupPosition)
								.getOrderProductList().get(childPosition).getDiscountPrice());
				holder.spshopprice.setVisibility(View.GONE);
				holder.addinfo.setVisibility(View.GONE);
			}
		} else {
			// Products of stores that are not white-bar show only their name, in the other layout.
			holder.whitebarchild.setVisibility(View.GONE);
			holder.whitebarchildll.setVisibility(View.VISIBLE);
			holder.tv_storename.setText(datalist.getBlankNoteStoreList().get(groupPosition)
					.getOrderProductList().get(childPosition).getProductName());
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows do not take selection or click events from the list.
		return false;
	}

	/**
	 * Caches the views of a group row. It is created when the row is inflated and stored in that
	 * row's tag.
	 */
	class GroupViewHolder {
		LinearLayout whitebarinfoll;
		RelativeLayout gropstore;
		TextView storenametv;
		TextView youfei;
		TextView tvheji;
	}

	/**
	 * Caches the views of a child row, covering both the white-bar layout and the reduced layout,
	 * since a recycled row can be used for either.
	 */
	class ChildViewHolder {
		RelativeLayout whitebarchild;
		LinearLayout whitebarchildll;
		TextView tv_storename;
		View btnline;
		LinearLayout btnline1;
		TextView tv_storename1;
		TextView tv_guige;
		TextView tv_buycount;
		TextView tv_addtag;
		TextView shopprice;
		TextView spshopprice;
		TextView addinfo;
	}
}
