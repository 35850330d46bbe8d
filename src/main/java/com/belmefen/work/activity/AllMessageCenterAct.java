/*
 * Shows a pull-to-refresh list of message groups fetched as JSON from the server. onCreate,
 * onRefresh and onRestart each send the same request through VolleyTools, and the reply reaches
 * handler. There it is parsed with Gson into AllMessageBean; on success a fresh listadaper is set
 * on the list, otherwise the reply's info text is shown as a toast. Each row shows a title, first
 * message, date, unread badge and icon, and tapping it opens AllNewsAct with the row's title as
 * "strPos".
 */
package com.belmefen.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvetix.tbshopcar.entity.AllMessageBean;
import com.dalvetix.tbshopcar.utils.DateUtilsl;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.belmefen.work.BaseActivity;

import me.maxwin.view.XListView;

public class AllMessageCenterAct extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	private XListView listView = null;
	private ImageView iv_AllMessCenBack;
	private VolleyTools volleyTools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_message_center_lay);
		MainActivity.activityStack.add(this);
		initViews();
		// Volley replies are posted to handler, so list updates run on the main thread. The same
		// URL, request code 1 and null parameters are used on create, refresh and restart.
		volleyTools = new VolleyTools(handler);
		volleyTools.StringRequest(
				getResources().getString(R.string.barUrl) + "WebApi/GetMessageBoxInfoList", AllMessageCenterAct.this,
				1, null, 1);
	}

	public void initViews() {
		iv_AllMessCenBack = (ImageView) findViewById(R.id.iv_AllMessCenBack);
		iv_AllMessCenBack.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.msgcenter_list);
		// Only pull-down refresh is used; onLoadMore is empty, so enabling load-more would fetch
		// nothing.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
	}

	/**
	 * Starts AllNewsAct for a result with request code 0, unlike the row click, which uses plain
	 * startActivity.
	 */
	public void initFromAct(String strPos) {
		Intent intent = new Intent(this, AllNewsAct.class);
		intent.putExtra("strPos", strPos);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_AllMessCenBack:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		volleyTools.StringRequest(
				getResources().getString(R.string.barUrl) + "WebApi/GetMessageBoxInfoList", AllMessageCenterAct.this,
				1, null, 1);
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onLoadIndex(int flage) {
		
	}
	@Override
	protected void onRestart() {
		// The list is fetched again each time the user comes back to this screen, for example from
		// AllNewsAct.
		volleyTools.StringRequest(
				getResources().getString(R.string.barUrl) + "WebApi/GetMessageBoxInfoList", AllMessageCenterAct.this,
				1, null, 1);
		super.onRestart();
	}

	public class listadaper extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		private AllMessageBean data;

		public listadaper(AllMessageBean data, Context context) {
			this.data = data;
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Relies on getData() being non-null; handler only builds an adapter when isSuccess()
			// is true.
			return data.getData().size();
		}

		@Override
		public Object getItem(int position) {
			return data.getData().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** 显示每行数据的布局 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A recycled row reuses the children cached in its ViewHolder tag, so findViewById
			// runs once per inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.msg_all_adaper, null);
				holder = new ViewHolder();
				holder.tvitem = (TextView) convertView.findViewById(R.id.tvitem);
				holder.tvmsgcount = (TextView) convertView.findViewById(R.id.tvmsgcount);
				holder.FirstMessage = (TextView) convertView.findViewById(R.id.FirstMessage);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.imgitem = (ImageView) convertView.findViewById(R.id.imgitem);
				holder.ll_messageBtn = (LinearLayout) convertView.findViewById(R.id.ll_messageBtn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Badge rule: a count of 0 or less hides the badge, 1 to 9 shows the number, and 10 or
			// more shows "9+" (12 gives "9+").
			if (data.getData().get(position).getCount() > 0) {
				holder.tvmsgcount.setVisibility(View.VISIBLE);
				if (data.getData().get(position).getCount() > 9) {
					holder.tvmsgcount.setText("9+");
				} else
					holder.tvmsgcount.setText(data.getData().get(position).getCount() + "");
			} else
				holder.tvmsgcount.setVisibility(View.GONE);
			holder.tvitem.setText(data.getData().get(position).getTitle());
			holder.FirstMessage.setText(data.getData().get(position).getFirstMessage());
			holder.date.setText(data.getData().get(position).getDataTime());
			// If the title matches neither keyword, the row shows no icon, as a new row does.
			if (data.getData().get(position).getTitle() != null
					&& data.getData().get(position).getTitle().contains("通知消息")) {
				holder.imgitem.setImageResource(R.drawable.tongzhi);
			} else if (data.getData().get(position).getTitle() != null
					&& data.getData().get(position).getTitle().contains("电子发票")) {
				holder.imgitem.setImageResource(R.drawable.fapiao);
			} else {
				holder.imgitem.setImageDrawable(null);
			}
			// The position is written to the tag on every bind, so a recycled row always opens its
			// current item.
			holder.ll_messageBtn.setTag(position);
			holder.ll_messageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reads the position back from the tag as a string and parses it to index the
					// data list.
					int item = Integer.parseInt(view.getTag().toString());
					Intent intent = new Intent(AllMessageCenterAct.this, AllNewsAct.class);
					intent.putExtra("strPos", data.getData().get(item).getTitle());
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches one row's child views; getView stores it on the row through setTag.
	 */
	public static final class ViewHolder {
		public  TextView tvitem,date,tvmsgcount,FirstMessage;
		
		public  ImageView imgitem;
		public LinearLayout ll_messageBtn;
		
	}
	private listadaper msgadapter;
	// 处理XListView上拉加载，下拉刷新的效果
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Gson gson = new Gson();
			// Called before the switch, so the refresh indicator stops for every reply, whether it
			// succeeds or fails.
			listView.stopRefresh();// 停止下拉刷新
			switch (msg.what) {
			case 1:
				String jsonString = (String) msg.obj;
				AllMessageBean jsonBean = gson.fromJson(jsonString, AllMessageBean.class);
				if (jsonBean.isSuccess()) {
					// Each successful reply builds a new adapter over the new bean, so the list
					// shows only the latest data.
					msgadapter = new listadaper(jsonBean,AllMessageCenterAct.this);
					msgadapter.notifyDataSetChanged();
					listView.setAdapter(msgadapter);
					// The refresh time is updated only on success, so a failed reload keeps the
					// last successful time.
					listView.setRefreshTime(DateUtilsl.getCurrentTime());
				} else {
					Toast.makeText(AllMessageCenterAct.this, jsonBean.getInfo(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
}
