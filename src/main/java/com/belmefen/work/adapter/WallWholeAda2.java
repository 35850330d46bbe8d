/*
 * Shows wallet balance records in an ExpandableListView, one group per WallWholeFBeanchild
 * (labelled by its year-month) whose children are the entries of its balance_list. Each child row
 * shows date and time, a signed amount coloured by whether it is income, and the counterparty
 * name. Tapping a row opens one of two detail screens with the record id, or shows a toast when no
 * details exist. OpenItemsItems must be called before setList, because setList notifies the
 * listener and mOpenItems is otherwise null.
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
import com.belmefen.work.bean.WallWholeFBeanchild;

import java.util.Date;
import java.util.List;

public class WallWholeAda2 extends BaseExpandableListAdapter {

	/**
	 * Used both to inflate row layouts and to start the detail activities and toasts from row
	 * clicks.
	 */
	private Context mContext;
	private List<WallWholeFBeanchild> list;
	private ExpandableListView listView;
	/**
	 * Listener told every time setList swaps in new data.
	 */
	private OpenItems mOpenItems;

	public WallWholeAda2(Context context, ExpandableListView listView) {
		super();
		this.mContext = context;
		this.listView = listView;
	}

	public void setList(List<WallWholeFBeanchild> list) {
		this.list = list;
		// Dereferenced without a null check, so setList fails until OpenItemsItems has registered
		// a listener.
		mOpenItems.onOpenItems();
	}

	public void OpenItemsItems(OpenItems changeListener) {
		this.mOpenItems = changeListener;
	}

	@Override
	public int getGroupCount() {

		// Zero groups when the list is null or empty; otherwise there is one group per bean.
		return (list == null || list.size() == 0 || list.size() == 0) ? 0
				: list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// The null or empty check guards only the outer list; a group whose balance_list is null
		// still fails here.
		return (list == null || list.size() == 0 || list.size() == 0) ? 0
				: list.get(groupPosition).getBalance_list().size();

	}

	@Override
	public Object getGroup(int groupPosition) {

		return list.get(groupPosition);
	}

	/**
	 * Returns null and constant ids, so callers cannot look rows up through the adapter; the views
	 * read the list directly.
	 */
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
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GpViewHolder gpviewholder = null;
		if (convertView == null) {

			convertView = View.inflate(mContext, R.layout.wallet_main_groitems,
					null);
			gpviewholder = new GpViewHolder();

			gpviewholder.tv_wallGroNam = (TextView) convertView
					.findViewById(R.id.tv_wallGroNam);

			gpviewholder.tv_dide = (TextView) convertView
					.findViewById(R.id.tv_dide);

			convertView.setTag(gpviewholder);

		} else {
			gpviewholder = (GpViewHolder) convertView.getTag();
		}

		// The divider is hidden on every bind, including recycled views.
		gpviewholder.tv_dide.setVisibility(View.GONE);

		// "本月" (this month) is shown unchanged; a value of at most two characters such as "11"
		// becomes "11月", and longer values get "年" appended.
		if ("本月".equals(list.get(groupPosition).getYearmonth())) {

			gpviewholder.tv_wallGroNam.setText(""
					+ list.get(groupPosition).getYearmonth());
		} else {
			if (list.get(groupPosition).getYearmonth().length() <= 2) {
				gpviewholder.tv_wallGroNam.setText(""
						+ list.get(groupPosition).getYearmonth() + "月");
			} else {
				gpviewholder.tv_wallGroNam.setText(""
						+ list.get(groupPosition).getYearmonth() + "年");
			}
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		Date date = new Date();
		GpViewHolder gpviewholder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.wallet_main_chiitems,
					null);
			gpviewholder = new GpViewHolder();

			gpviewholder.itemSearchSubclass = (TextView) convertView
					.findViewById(R.id.whoChiName);

			gpviewholder.itemSearchSuperClass = (TextView) convertView
					.findViewById(R.id.tv_wallGroNam);

			gpviewholder.whoChi = (LinearLayout) convertView
					.findViewById(R.id.whoChi);

			gpviewholder.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);

			gpviewholder.tvExpenditure = (TextView) convertView
					.findViewById(R.id.tvExpenditure);

			gpviewholder.tvBalance = (TextView) convertView
					.findViewById(R.id.tvBalance);

			convertView.setTag(gpviewholder);
		} else {

			gpviewholder = (GpViewHolder) convertView.getTag();
		}

		// The balance text is still set below, but the view stays hidden, so it never shows.
		gpviewholder.tvBalance.setVisibility(View.GONE);

		String blance = "余额:"
				+ list.get(groupPosition).getBalance_list().get(childPosition)
						.getBalance();
		gpviewholder.tvBalance.setText(blance);

		// Needs a creat_time of at least 16 characters; it takes characters 5–9 and 11–15, which
		// for a "yyyy-MM-dd HH:mm..." layout give month-day and hour-minute, joined by two spaces.
		gpviewholder.tvTime.setText(list.get(groupPosition).getBalance_list()
				.get(childPosition).getCreat_time().substring(5, 10)
				+ "  "
				+ list.get(groupPosition).getBalance_list().get(childPosition)
						.getCreat_time().substring(11, 16));

		// Income_money is parsed as a number on every bind; a positive value marks the row as a
		// refund, and null or non-numeric text throws here.
		if (Double.valueOf(list.get(groupPosition).getBalance_list()
				.get(childPosition).getIncome_money()) > 0) {

			gpviewholder.tvExpenditure.setText("+"
					+ list.get(groupPosition).getBalance_list()
							.get(childPosition).getIncome_money());

			// Refund rows prefix the counterparty name with "退款-" (refund) and show the income
			// amount with "+".
			gpviewholder.itemSearchSubclass.setText("退款-"
					+ list.get(groupPosition).getBalance_list()
							.get(childPosition).getPayfriendname());

			gpviewholder.tvExpenditure
					.setTextColor(Color.parseColor("#EA5413"));
		} else {

			// Any other row shows expenditure_money with "-" and the plain counterparty name.
			gpviewholder.tvExpenditure.setText("-"
					+ list.get(groupPosition).getBalance_list()
							.get(childPosition).getExpenditure_money());

			gpviewholder.itemSearchSubclass.setText(list.get(groupPosition)
					.getBalance_list().get(childPosition).getPayfriendname());

			gpviewholder.tvExpenditure
					.setTextColor(Color.parseColor("#555555"));
		}

		// A new listener is set on every bind so a recycled view opens the record it now shows,
		// not the one captured earlier.
		gpviewholder.whoChi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Repeats the income test from the bind so refunds open WalletItemDetailsAct1 and
				// other entries open WalletItemDetailsAct2.
				if (Double.valueOf(list.get(groupPosition).getBalance_list()
						.get(childPosition).getIncome_money()) > 0) {

					// Entries whose counterparty name contains "其他原因" (other reason) have no
					// detail screen, so only a toast is shown.
					if (list.get(groupPosition).getBalance_list()
							.get(childPosition).getPayfriendname()
							.contains("其他原因")) {
						Toast.makeText(mContext, "暂无该订单详细信息", Toast.LENGTH_SHORT)
								.show();

					} else {
						Intent intent = new Intent(mContext,
								WalletItemDetailsAct1.class);
						// The detail screen gets the record id as a string under the "itemsID"
						// key.
						intent.putExtra("itemsID", list.get(groupPosition)
								.getBalance_list().get(childPosition).getId()
								.toString());
						mContext.startActivity(intent);
					}
				} else {

					if (list.get(groupPosition).getBalance_list()
							.get(childPosition).getPayfriendname()
							.contains("其他原因")) {
						Toast.makeText(mContext, "暂无该订单详细信息", Toast.LENGTH_SHORT)
								.show();

					} else {
						Intent intent = new Intent(mContext,
								WalletItemDetailsAct2.class);
						intent.putExtra("itemsID", list.get(groupPosition)
								.getBalance_list().get(childPosition).getId()
								.toString());
						mContext.startActivity(intent);
					}
				}

			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child selection is off; row clicks come only from the listener on whoChi.
		return false;
	}

	/**
	 * One holder type serves both row kinds: group rows fill only tv_wallGroNam and tv_dide, child
	 * rows fill the rest.
	 */
	static class GpViewHolder {

		// 店铺按钮
		LinearLayout shopBtn;

		TextView itemSearchSuperClass;
		TextView itemSearchSubclass;
		LinearLayout shopShowHide;
		LinearLayout whoChi;
		TextView tvTime;
		TextView tvExpenditure;
		TextView tvBalance;
		// 这是分割线
		TextView tv_dide;
		// 这是钱包main,,,一组的大标题
		TextView tv_wallGroNam;
	}

}
