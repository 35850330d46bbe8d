/*
 * Flattens month groups of wallet balance entries into one ListView, with a header row before each
 * group's entries. updateData works out the total row count and the flat positions of the headers
 * in toplist. getView maps each position back to a group index and child index, either to label a
 * header or to fill an entry row with time, amount and counterparty. A tapped entry's
 * "group,child" tag is parsed in GotoDetill, which opens the income or expenditure detail screen.
 * setSelectLocation marks one entry as selected.
 */
package com.belmefen.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normerex.sdk.yyaost.R;
import com.belmefen.work.activity.WalletItemDetailsAct1;
import com.belmefen.work.activity.WalletItemDetailsAct2;
import com.belmefen.work.bean.WallWholeFBeanchild;

import java.util.ArrayList;
import java.util.List;

public class WallWholAda extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<WallWholeFBeanchild> data;
	/**
	 * Holds the flat position of each header row, and the index of a position within the list is
	 * its group index.
	 */
	public List<Integer> toplist;

	/**
	 * num is the total row count that getCount reports; count is the running total of entries,
	 * used only while toplist is being built.
	 */
	private int num, count;

	private int group, child; // 选择的值

	public int getGroup() {
		return group;
	}

	public int getChild() {
		return child;
	}

	public WallWholAda(Context context,
			List<WallWholeFBeanchild> wallWholeFBeanchilds) {
		this.context = context;
		this.data = wallWholeFBeanchilds;
		toplist = new ArrayList<Integer>();
	}

	/**
	 * Only the data is replaced or appended here; num and toplist stay stale until updateData is
	 * called. With isaddall, the new items are added into the current list object itself.
	 */
	public void fresh(List<WallWholeFBeanchild> data, boolean isaddall) {
		if (isaddall) {
			this.data.addAll(data);
		} else {
			this.data = data;
		}
		notifyDataSetChanged();
	}

	/**
	 * Records which group and child getView should draw as selected.
	 */
	public void setSelectLocation(int group, int child) {
		this.group = group;
		this.child = child;
		notifyDataSetChanged();
	}

	/**
	 * Starts num at the group count and adds every entry. For groups of 2, 3 and 1 entries,
	 * toplist becomes [0, 3, 7] and num becomes 9: headers sit at 0, 3 and 7, and entries fill
	 * 1–2, 4–6 and 8.
	 */
	public void updateData() {
		num = 0;
		count = 0;
		toplist.clear();

		if (data != null && data.size() > 0) {
			num = data.size();
			if (num > 0) {
				toplist.add(0);
			}

			for (int i = 0; i < data.size() - 1; i++) {
				if (data.get(i).getBalance_list() != null) {
					toplist.add(data.get(i).getBalance_list().size() + count
							+ toplist.size());
					count += data.get(i).getBalance_list().size();
					num += data.get(i).getBalance_list().size();
				}
			}

			if (data.size() > 0) {
				// The last group's balance_list is read without a null check, so it must be
				// non-null.
				num += data.get(data.size() - 1).getBalance_list().size();
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return num;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.wallet_whole_main,
					null);
			holder = new ViewHolder();
			holder.itemSearch = convertView.findViewById(R.id.whoChi);
			holder.itemSearchMain = convertView.findViewById(R.id.whoGro);
			holder.itemSearchSubclass = (TextView) convertView
					.findViewById(R.id.whoChiName);
			holder.itemSearchSuperClass = (TextView) convertView
					.findViewById(R.id.tv_wallGroNam);
			holder.whoChi = (LinearLayout) convertView
					.findViewById(R.id.whoChi);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvExpenditure = (TextView) convertView
					.findViewById(R.id.tvExpenditure);
			holder.tvBalance = (TextView) convertView
					.findViewById(R.id.tvBalance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// contains and indexOf both use the boxed position, so a match gives the group whose
		// header sits at this row.
		if (toplist.contains(position)) { // 表示是分组名称
			holder.itemSearchMain.setVisibility(View.VISIBLE);
			holder.itemSearch.setVisibility(View.GONE);

			int gro = toplist.indexOf(position);

			// A label containing "本月" is shown as it is. A one- or two-character label is treated
			// as a month and gets "月"; anything longer gets "年".
			if (data.get(gro).getYearmonth().contains("本月")) {
				holder.itemSearchSuperClass.setText(data.get(gro)
						.getYearmonth());
			} else if (data.get(gro).getYearmonth().length() == 1
					|| data.get(gro).getYearmonth().length() == 2) {
				holder.itemSearchSuperClass.setText(data.get(gro)
						.getYearmonth() + "月");
			} else {
				holder.itemSearchSuperClass.setText(data.get(gro)
						.getYearmonth() + "年");
			}
		} else {
			holder.itemSearchMain.setVisibility(View.GONE);
			holder.itemSearch.setVisibility(View.VISIBLE);
			holder.itemSearch.setOnClickListener(this);

			boolean isfind = false;
			boolean isOpenSelect = false;
			int gro = toplist.size() - 1; // the row's group: the last, unless the loop finds an earlier one
			for (int i = 0; i < toplist.size() - 1; i++) {
				int top = toplist.get(i);
				int nextTop = toplist.get(i + 1);

				// A position lying strictly between two headers belongs to the earlier group, for
				// example position 5 with toplist [0, 3, 7] is group 1, child 1.
				if (position > top && position < nextTop) {
					int child_i = position - top - 1;

					if (group == i && child == child_i) {
						isOpenSelect = true;
						holder.itemSearch.setSelected(true);
						holder.itemSearchSubclass.setSelected(true);
					}
					gro = i;
					isfind = true;
				}
			}

			if (!isfind) { // 最后一组
				int group_i = toplist.size() - 1;

				// Positions past the last header belong to the last group, for example position 8
				// is group 2, child 0.
				int child_i = position - toplist.get(group_i) - 1;
				if (group == toplist.size() - 1 && child == child_i) {
					isOpenSelect = true;
					holder.itemSearch.setSelected(true);
					holder.itemSearchSubclass.setSelected(true);
				}
			}

			// Every row is filled in from its own group and gets a click tag.
			int group_i = gro;
			int child_i = position - toplist.get(group_i) - 1;
			holder.itemSearch.setTag(group_i + "=" + child_i + "="
					+ data.get(group_i).getBalance_list()
							.get(child_i).getOid());

			holder.tvBalance.setText("余额:"
					+ data.get(group_i).getBalance_list()
							.get(child_i).getBalance());
			// 显示的时间
			holder.tvTime.setText(data.get(group_i)
					.getBalance_list().get(child_i).getCreat_time()
					.substring(5, 10)
					+ "  "
					+ data.get(group_i).getBalance_list()
							.get(child_i).getCreat_time()
							.substring(11, 16));

			// income_money must parse as a double. A positive income is shown as a refund in
			// orange; otherwise the expenditure is shown in dark gray.
			if (Double.valueOf(data.get(group_i)
					.getBalance_list().get(child_i).getIncome_money()) > 0) {
				holder.tvExpenditure.setText("+"
						+ data.get(group_i).getBalance_list()
								.get(child_i).getIncome_money());
				holder.itemSearchSubclass.setText("退款-"
						+ data.get(group_i).getBalance_list()
								.get(child_i).getPayfriendname());
				holder.tvExpenditure.setTextColor(Color
						.parseColor("#EA5413"));

			} else {
				holder.tvExpenditure.setText("-"
						+ data.get(group_i).getBalance_list()
								.get(child_i).getExpenditure_money());
				holder.itemSearchSubclass.setText(data
						.get(group_i).getBalance_list()
						.get(child_i).getPayfriendname());
				holder.tvExpenditure.setTextColor(Color
						.parseColor("#555555"));
			}

			// itemSearch is this same view, so the "group,child" tag that both click handlers
			// parse replaces the "=" tag above.
			holder.whoChi.setTag(group_i + "," + child_i);
			// Because whoChi and itemSearch are the same view, this listener replaces the
			// adapter-wide one set above; both parse the tag the same way.
			holder.whoChi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int group = 0, child = 0;
					// A tag without a comma falls back to group 0, child 0.
					if (v.getTag().toString().contains(",")) {
						group = Integer.parseInt(v.getTag().toString()
								.split(",")[0]);
						child = Integer.parseInt(v.getTag().toString()
								.split(",")[1]);
					}
					GotoDetill(group, child);
				}
			});

			// Clears any selected state that a recycled view carried over from another row.
			if (!isOpenSelect) {
				holder.itemSearch.setSelected(false);
				holder.itemSearchSubclass.setSelected(false);
			}
		}

		return convertView;
	}

	public class ViewHolder {
		View itemSearch, itemSearchMain;
		TextView itemSearchSubclass, itemSearchSuperClass;
		LinearLayout whoChi;
		TextView tvTime, tvExpenditure, tvBalance;

	}

	@Override
	public void onClick(View v) {
		int group = 0, child = 0;
		if (v.getTag().toString().contains(",")) {
			group = Integer.parseInt(v.getTag().toString().split(",")[0]);
			child = Integer.parseInt(v.getTag().toString().split(",")[1]);
		}

		GotoDetill(group, child);
	}

	/**
	 * Entries whose payfriendname contains "其他原因" open nothing. Otherwise a positive income opens
	 * WalletItemDetailsAct1 and any other entry opens WalletItemDetailsAct2, each passing the
	 * entry id.
	 */
	public void GotoDetill(int group_, int child_) {
		Intent intent;
		if (Double.valueOf(data.get(group_).getBalance_list().get(child_)
				.getIncome_money()) > 0) {
			if (!data.get(group_).getBalance_list().get(child_)
					.getPayfriendname().contains("其他原因")) {
				intent = new Intent(context, WalletItemDetailsAct1.class);
				intent.putExtra("itemsID",
						data.get(group_).getBalance_list().get(child_).getId()
								.toString());
				context.startActivity(intent);
			}
		} else {
			if (!data.get(group_).getBalance_list().get(child_)
					.getPayfriendname().contains("其他原因")) {
				intent = new Intent(context, WalletItemDetailsAct2.class);
				intent.putExtra("itemsID",
						data.get(group_).getBalance_list().get(child_).getId()
								.toString());
				context.startActivity(intent);
			}
		}
	}

}
