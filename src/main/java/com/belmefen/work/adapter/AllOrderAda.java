/*
 * Renders a two-level expandable list of orders from a Bean: each group is one entry of
 * getData().getList(), and its children come from that entry's getLi(). getGroupView draws a month
 * divider, the order time, and a pending-payment panel for unpaid orders; getChildView draws each
 * order's store, amount, invoice and credit badges and a colour-coded state. Clicks either start
 * ShopCartDetails or WalletItemDetailsAct1 directly, or write a position or id into one of the
 * public static fields and then call the OpenItems listener, so the host reads those fields to
 * learn which action was chosen. OpenItemsItems must be called before setList or before any button
 * is clicked, because both call mOpenItems.onOpenItems() without a null check.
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

public class AllOrderAda extends BaseExpandableListAdapter{
	private Context mContext;
	/**
	 * Starts as a fresh Bean rather than null; the two count methods check each level, so a Bean
	 * without data or list reports zero groups instead of throwing.
	 */
	private Bean list = new Bean();
	/**
	 * These fields are static, so their values are shared by every adapter instance and can be
	 * read by the host without a reference to the adapter; the click handlers below set srtPay,
	 * srtDel or strWaiOid just before calling onOpenItems, and -1 is their starting value.
	 */
	public static int strAllOid = -1;
	public static String strAllPay = "";
	public static int srtPay = -1;//去支付
	public static int srtDel = -1;//删除订单
	public static int strWaiOid = -1;//去搭配
	
	private OpenItems mOpenItems;
	private ExpandableListView listView;

	/**
	 * Overwritten on every group bind with that group's isCancel string, then tested with
	 * contains("true") in the unpaid branch.
	 */
	String isCance = "false";
	
	public AllOrderAda(Context context,ExpandableListView listView) {
		super();
		this.mContext = context;
		this.listView = listView;
	}

	/**
	 * Reading size() means a Bean whose data or list is null throws here, unlike the guarded count
	 * methods; the listener is then told through onOpenItems, which throws if OpenItemsItems has
	 * not been called yet.
	 */
	public void setList(Bean list) {
		this.list = list;
		int size = list.getData().getList().size();
		mOpenItems.onOpenItems();
	}

	/**
	 * Stores the single callback used by setList and by the pay, delete and match click handlers.
	 */
	public void OpenItemsItems(
			OpenItems changeListener) {
		this.mOpenItems = changeListener;
	}	
	
	/**
	 * Data数据一级item数组
	 * */
	@Override
	public int getGroupCount() {
		// Each level is checked in turn, so a null Bean, null data, null list or empty list all
		// return 0.
		if(list != null){
			if (list.getData() != null) {
				if (list.getData().getList() != null) {
					if (list.getData().getList().size() != 0) {
						
						return list.getData().getList().size();
					}
				}
			}
		}
		return 0;
	}
	
	
	/**
	 * 获取二级子items的个数
	 * */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Only the outer list is checked; getLi() of the chosen group is assumed non-null, and an
		// empty getLi() gives a group with no children.
		if(list != null){
		if (list.getData() != null) {
			if (list.getData().getList() != null) {
				if (list.getData().getList().size() != 0) {
					return list.getData().getList().get(groupPosition).getLi().size();
				}
			}
		}}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Not guarded: it expects a loaded list and a groupPosition below getGroupCount().
		return list.getData().getList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child data is never served through this method; getChildView reads it straight from
		// list.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every id is 0 and hasStableIds returns false, so the list view cannot rely on ids to
		// match rows across data changes.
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
//	获取一级标签视图
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GpViewHolder gpviewholder;
		// View-holder pattern: the layout is inflated once and its views are cached in the tag. A
		// recycled row keeps the visibility, text and colours of the order it showed before, which
		// is why every visibility and colour is set again on each bind below.
		if (convertView == null) {
			convertView = View.inflate(mContext,R.layout.shoppcart_chritems_redgro, null);
			gpviewholder = new GpViewHolder();
			
			gpviewholder.shopShowHideGro = (LinearLayout) convertView.findViewById(R.id.shopShowHideGro);//立即支付 布局
			gpviewholder.ll_isPay1 = (LinearLayout) convertView.findViewById(R.id.ll_isPay1);//待付款 布局
			gpviewholder.ll_ItemeGro = (LinearLayout) convertView.findViewById(R.id.ll_ItemeGro);//跳转待付款详情页

			gpviewholder.waiTopTime = (TextView) convertView.findViewById(R.id.waiTopTime);//分隔日期
			gpviewholder.shopTime = (TextView) convertView.findViewById(R.id.shopTime);//交易流水顶部暂无支付时显示
			gpviewholder.waiZhiHui = (TextView) convertView.findViewById(R.id.waiZhiHui);
			gpviewholder.waiZhiHui2 = (TextView) convertView.findViewById(R.id.waiZhiHui2);//智慧采购件标识
			gpviewholder.shoPorderstateInfo1 = (TextView) convertView.findViewById(R.id.shoPorderstateInfo1);//待付款筛选 已取消/待付款 文字提示
			gpviewholder.shopCompanyName1 = (TextView) convertView.findViewById(R.id.shopCompanyName1);//需付款：¥详情
			gpviewholder.shopProductcount1 = (TextView) convertView.findViewById(R.id.shopProductcount1);//共**种商品详情
			gpviewholder.shopDiffCount1 = (TextView) convertView.findViewById(R.id.shopDiffCount1);
			gpviewholder.shopingTimeData1 = (TextView) convertView.findViewById(R.id.shopingTimeData1);
			gpviewholder.shopingTime1 = (TextView) convertView.findViewById(R.id.shopingTime1);//交易流水左边展示的日期
			gpviewholder.penPayBtn1 = (TextView) convertView.findViewById(R.id.penPayBtn1);//待支付 立即支付按钮
			gpviewholder.penPayBtn2 = (TextView) convertView.findViewById(R.id.penPayBtn2);//待支付 删除订单按钮
			convertView.setTag(gpviewholder);
		}else{
			gpviewholder = (GpViewHolder) convertView.getTag();
		}
		isCance = list.getData().getList().get(groupPosition).getIsCancel();//是否取消
		// Both channel badges start hidden on each bind; the branches below show at most one of
		// them.
		gpviewholder.waiZhiHui.setVisibility(View.GONE);
		gpviewholder.waiZhiHui2.setVisibility(View.GONE);
		//将时间获取到TextView
		gpviewholder.waiTopTime.setText(list.getData().getList().get(groupPosition).getAddtime().substring
				(0, 4)+"年"+list.getData().getList().get(groupPosition).getAddtime().substring
				(5, 7)+"月");
		//订单生成时间到数日期的 跟随条目时间变化而变化
		gpviewholder.shopTime.setText(list.getData().getList().get(groupPosition).getAddtime());
		
		//判断与上一条的月份是否相同
		if(groupPosition > 0 ){ 
			// Year and month are compared; the check assumes the list is sorted by time.
			if(list.getData().getList().get(groupPosition).getAddtime().substring
					(0, 7).equals(list.getData().getList().get(groupPosition-1).getAddtime().substring
							(0, 7))){
		    	// getAddtime() is read by fixed offsets as "YYYY-MM-DD hh:mm:ss": 0-4 year, 5-7
		    	// month, 8-10 day, 11-19 time. The divider is shown only on the first group and
		    	// wherever the "YYYY-MM" prefix differs from the previous group's, so consecutive
		    	// orders from the same month share one header.
		    	gpviewholder.waiTopTime.setVisibility(View.GONE);
		       } else { 
		    	   gpviewholder.waiTopTime.setVisibility(View.VISIBLE);
		    	   } 
		}else{
			 gpviewholder.waiTopTime.setVisibility(View.VISIBLE);
		}
		
		// Resets to grey because the unpaid, not-cancelled branch turns this text orange, and a
		// recycled row would otherwise keep that colour.
		gpviewholder.shopTime.setTextColor(Color.parseColor("#555555"));
		// For the "智慧采购" channel, waiZhiHui2 is the badge shown for paid and cancelled orders; the
		// unpaid, not-cancelled branch hides it again and shows waiZhiHui instead.
		if("智慧采购".equals(list.getData().getList().get(groupPosition).getChannelTypeInfo())){
			gpviewholder.waiZhiHui2.setVisibility(View.VISIBLE);
		}else{
			gpviewholder.waiZhiHui2.setVisibility(View.GONE);
		}
		//判断是否为待支付，若是含有false 表示为待付款提示
		if(list.getData().getList().get(groupPosition).getIsPay().contains("false")){
			//展示待付款布局
			gpviewholder.ll_ItemeGro.setVisibility(View.VISIBLE);
			// The pay panel is shown by default here and hidden again in the cancelled branch, so
			// only unpaid orders that are not cancelled keep the pay and delete buttons.
			gpviewholder.ll_isPay1.setVisibility(View.VISIBLE);
			//显示详情数量
			gpviewholder.shopProductcount1.setText("共"+list.getData().getList().get(groupPosition).getCount()+"种商品");
			//周数展示
					 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					 Date date;
					// Only the "YYYY-MM-DD" part is parsed to get the weekday label; on a
					// ParseException the trace is printed and shopingTimeData1 keeps whatever text
					// the recycled row had.
					try {
						date = format.parse(list.getData().getList().get(groupPosition).getAddtime().substring
								(0, 10));
						gpviewholder.shopingTimeData1.setText(DateUtilsl.getWeekOfDate(date));
					} catch (ParseException e) {
						e.printStackTrace();
					}

			//日期显示
			gpviewholder.shopingTime1.setText(list.getData().getList().get(groupPosition).getAddtime().substring(8, 10));
			// An unpaid order counts as cancelled when isCancel contains "true": it shows its
			// total amount in grey with "已取消" and loses the pay panel.
			if(isCance.contains("true")){
				//总金额显示
				gpviewholder.shopCompanyName1.setText("总金额：￥"+list.getData().getList().get(groupPosition).getSurplusmoney());
				//下单时间
				gpviewholder.shopTime.setText(list.getData().getList().get(groupPosition).getAddtime());
				//底部提示信息
				gpviewholder.shoPorderstateInfo1.setText("已取消");
				gpviewholder.shoPorderstateInfo1.setTextColor(Color.parseColor("#999999"));
				//不用显示 没有需要付款的订单
				gpviewholder.ll_isPay1.setVisibility(View.GONE);
				
			}else{
				//隐藏智慧采购标识
				gpviewholder.waiZhiHui2.setVisibility(View.GONE);
				
				//有倒计时则显示倒计时，否则显示下单时间
				if(list.getData().getList().get(groupPosition).getCountDownInfo() != null){
					// A non-null countdown string takes the place of the order time; otherwise the
					// date and time parts are joined with one space.
					gpviewholder.shopTime.setText(list.getData().getList().get(groupPosition).getCountDownInfo());
				}else{
					//截取 天
					gpviewholder.shopTime.setText(list.getData().getList().get(groupPosition).getAddtime().substring(0,10)+" "+
							list.getData().getList().get(groupPosition).getAddtime().substring(11,19));
				}
				
				//需付款
				gpviewholder.shopCompanyName1.setText("需付款：￥"+list.getData().getList().get(groupPosition).getSurplusmoney());
				//底部提示信息
				gpviewholder.shoPorderstateInfo1.setText("待付款");
				//交易流水 跟随时间变色
				gpviewholder.shopTime.setTextColor(Color.parseColor("#EA5413"));
				// Time and state share the orange colour so a pending order stands out from the
				// grey paid and cancelled rows.
				gpviewholder.shoPorderstateInfo1.setTextColor(Color.parseColor("#EA5413"));
					if("智慧采购".equals(list.getData().getList().get(groupPosition).getChannelTypeInfo())){
						gpviewholder.waiZhiHui.setVisibility(View.VISIBLE);
					}else{
						gpviewholder.waiZhiHui.setVisibility(View.GONE);
					}
			}
			
		}else{
			//隐藏待付款布局
			gpviewholder.ll_ItemeGro.setVisibility(View.GONE);
			//日期
			gpviewholder.shopTime.setText(list.getData().getList().get(groupPosition).getAddtime());
			
			
		}
		
	//待支付 立即支付 删除订单
		//待支付 立即支付
		gpviewholder.penPayBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				    // groupPosition is captured per bind, so the recorded index is that of the row
				    // whose button was tapped; the host reads srtPay in onOpenItems.
				    srtPay=groupPosition;
					mOpenItems.onOpenItems();
			}
		});
		//待支付删除取消订单
		gpviewholder.penPayBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same handshake as the pay button, but through srtDel, so the host can tell the
				// two actions apart by which field holds a position.
				srtDel = groupPosition;
				mOpenItems.onOpenItems();
			}
		});

		//跳转待支付详情页
				gpviewholder.ll_ItemeGro.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the pending-order detail screen: parentId carries the parent order
						// id, isPay carries the group's isCancel value, and positons is fixed at
						// "3" to tell the detail screen which tab to return to.
						Intent intent = new Intent(mContext, ShopCartDetails.class);
						//父订单ID
						intent.putExtra("parentId", list.getData().getList().get(groupPosition).getParentid());
						//是否取消
						intent.putExtra("isPay", list.getData().getList().get(groupPosition).getIsCancel());
						//标题判断交易类型 消费 传入需要的文字参数
						intent.putExtra("cartTitles", "待付款详情");
						//所处位置，根据选择的标签返回
				    	intent.putExtra("positons", "3");
						mContext.startActivity(intent);
					}
				});
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GpViewHolder gpviewholder;
		if (convertView == null) {
			// Child rows use their own layout but the same holder class; only the child-side
			// fields of the holder are filled here.
			convertView = View.inflate(mContext, R.layout.shoppcart_chritems_redchi, null);
			gpviewholder = new GpViewHolder();
			gpviewholder.shopingTime = (TextView) convertView.findViewById(R.id.shopingTime);//交易流水左边展示的日期
			gpviewholder.shopingTimeData = (TextView) convertView.findViewById(R.id.shopingTimeData);//周数
			gpviewholder.shopCompanyName = (TextView) convertView.findViewById(R.id.shopCompanyName);//公司名字
			gpviewholder.shopSurplusMoney = (TextView) convertView.findViewById(R.id.shopSurplusMoney);//总金额
			gpviewholder.shopProductcount = (TextView) convertView.findViewById(R.id.shopProductcount);//共**种商品
			gpviewholder.shoPorderstateInfo = (TextView) convertView.findViewById(R.id.shoPorderstateInfo);//底部状态提示
			gpviewholder.shopDiffCount = (TextView) convertView.findViewById(R.id.shopDiffCount);//出现异常个数
			gpviewholder.shopDiffCounterr = (TextView) convertView.findViewById(R.id.shopDiffCounterr);//商品个数
			gpviewholder.shopShowHide = (LinearLayout) convertView.findViewById(R.id.shopShowHide);//展开和隐藏条目处理
			gpviewholder.shopBtn = (LinearLayout) convertView.findViewById(R.id.shopBtn);//列表跳转详情
			gpviewholder.ll_BuyAgain = (LinearLayout) convertView.findViewById(R.id.ll_BuyAgain);//搭配
			gpviewholder.tv_AddShop = (TextView) convertView.findViewById(R.id.tv_AddShop);
			gpviewholder.tv_Invoice = (TextView) convertView.findViewById(R.id.tv_Invoice);//有需要开具发票处理标识
			gpviewholder.tv_lous_logo = (TextView) convertView.findViewById(R.id.tv_lous_logo);//白条支付标识
			
			// 将多个控件同时存放在一个对象上
			convertView.setTag(gpviewholder);
		} else {
			gpviewholder = (GpViewHolder) convertView.getTag();
		}
		// Hidden and reset parts are set first so that recycled rows start clean; shopDiffCount
		// and shopShowHide are shown again only by the checks further down.
		gpviewholder.ll_BuyAgain.setVisibility(View.GONE);
		//总金额
		gpviewholder.shopSurplusMoney.setVisibility(View.VISIBLE);
		//差异商品个数
		gpviewholder.shopDiffCount.setVisibility(View.GONE);
		//进展入口
		gpviewholder.shopShowHide.setVisibility(View.GONE);
			//日期
		gpviewholder.shopingTime.setText(list.getData().getList().get(groupPosition).getLi().get(childPosition).getAddtime().substring
				(8, 10));
		String str = list.getData().getList().get(groupPosition).getLi().get(childPosition).getAddtime().substring
				(8, 10);
		String strDay = list.getData().getList().get(groupPosition).getLi().get(childPosition).getAddtime().substring
				(0, 10);
		  
		 //格式化对象
		 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		 Date date;
		try {
			date = format.parse(list.getData().getList().get(groupPosition).getLi().get(childPosition).getAddtime().substring
					(0, 10));
			// The weekday label is worked out the same way as for groups: from the first ten
			// characters of addtime, with a printed trace and unchanged text if parsing fails.
			gpviewholder.shopingTimeData.setText(DateUtilsl.getWeekOfDate(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//判断是否需要开具发票
				if("2".equals(  list.getData().getList().get(groupPosition).getLi().get(childPosition).getFpTag()  )){
					gpviewholder.tv_Invoice.setVisibility(View.VISIBLE);
					gpviewholder.tv_Invoice.setTextColor(Color.parseColor("#219EFF"));
					gpviewholder.tv_Invoice.setBackgroundResource(R.drawable.shapedel3031);
				}else if("1".equals(  list.getData().getList().get(groupPosition).getLi().get(childPosition).getFpTag()  )){
					gpviewholder.tv_Invoice.setTextColor(Color.parseColor("#777777"));
					gpviewholder.tv_Invoice.setBackgroundResource(R.drawable.tv_invoice_bg);
					gpviewholder.tv_Invoice.setVisibility(View.VISIBLE);
				}else{
					gpviewholder.tv_Invoice.setVisibility(View.GONE);
				}
				//判断是否为白条支付
				if("1".equals(  list.getData().getList().get(groupPosition).getLi().get(childPosition).getBlanknotepay()  )){
					gpviewholder.tv_lous_logo.setVisibility(View.VISIBLE);
				}else{
					gpviewholder.tv_lous_logo.setVisibility(View.GONE);
				}
		//总金额
		gpviewholder.shopSurplusMoney.setText("总金额：￥"+list.getData().getList().get(groupPosition).getLi().get(childPosition).getSurplusmoney());
		//共**种
		gpviewholder.shopProductcount.setText("共"+list.getData().getList().get(groupPosition).getLi().get(childPosition).
				getProductcount()+"种商品");
		//公司名
		gpviewholder.shopCompanyName.setText(list.getData().getList().get(groupPosition).getLi().get(childPosition).getStorename());
		//订单商品
		gpviewholder.shopDiffCounterr.setText(list.getData().getList().get(groupPosition).getLi().get(childPosition).getDiffCount()+"商品");
		//订单状态
		gpviewholder.shoPorderstateInfo.setText(list.getData().getList().get(groupPosition).getLi().get(childPosition).getOrderstateInfo());
		//底部提示信息
		gpviewholder.shoPorderstateInfo.setTextColor(Color.parseColor("#999999"));
		//条目隐藏显示判断
		
		
		if(list.getData().getList().get(groupPosition).getLi().get(childPosition).getOrderstateInfo().contains("已取消")){
			// A cancelled order hides the progress entry only when it is paid and its cancel-flow
			// id is "0"; every other cancelled order shows it, and tapping it passes that id to
			// WalletItemDetailsAct1. States that match none of these branches keep the grey colour
			// and hidden entry set above.
			if(list.getData().getList().get(groupPosition).getLi().get(childPosition).getIsPay().contains("true")
		    		&&
		    list.getData().getList().get(groupPosition).getLi().get(childPosition).getTransactionflow_userCancelId().equals("0")) {
				gpviewholder.shopShowHide.setVisibility(View.GONE);
				}else{
					gpviewholder.shopShowHide.setVisibility(View.VISIBLE);
				}
		}else if(list.getData().getList().get(groupPosition).getLi().get(childPosition).getOrderstateInfo().contains("已完成")
				||list.getData().getList().get(groupPosition).getLi().get(childPosition).getOrderstateInfo().contains("已处理") ){
			gpviewholder.shoPorderstateInfo.setTextColor(Color.parseColor("#5AB85A"));
			gpviewholder.shopShowHide.setVisibility(View.GONE);
		}else if(list.getData().getList().get(groupPosition).getLi().get(childPosition).getOrderstateInfo().contains("待收货")){
			gpviewholder.shoPorderstateInfo.setTextColor(Color.parseColor("#EA5413"));
			gpviewholder.shopShowHide.setVisibility(View.GONE);
		}


		//判断是否为异常状态下
		if (Integer.parseInt(list.getData().getList().get(groupPosition).getLi().get(childPosition).getDiffCount())>=1) {
			gpviewholder.shopDiffCount.setVisibility(View.VISIBLE);
			gpviewholder.shopDiffCount.setText(",有"+list.getData().getList().get(groupPosition).getLi().get(childPosition).getDiffCount()+
					"种商品出库异常");
		}
		//点击列表跳转订单详情
		gpviewholder.shopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The child's own oid is sent as parentId, together with its isPay flag and QQ
				// value, so the detail screen opens the single order and not its parent.
				Intent intent = new Intent(mContext, ShopCartDetails.class);
				intent.putExtra("parentId", list.getData().getList().get(groupPosition).getLi().get(childPosition).getOid());
				intent.putExtra("isPay", list.getData().getList().get(groupPosition).getLi().get(childPosition).getIsPay());
				//标题判断交易类型 消费 传入需要的文字参数
				intent.putExtra("cartTitles", "全部订单详情");
				//所处位置，根据选择的标签返回
		    	intent.putExtra("positons", "3");
		    	intent.putExtra("QQ", list.getData().getList().get(groupPosition).getLi().get(childPosition).getQq());
				mContext.startActivity(intent);
			}
		});
		
		// The parameters are never reassigned, so these copies hold the same values that the other
		// handlers capture directly.
		final int groupPositionsRegain = groupPosition;
		final int childPositionsRegain = childPosition;
		
		//跳转进展
		gpviewholder.shopShowHide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WalletItemDetailsAct1.class);
				intent.putExtra("itemsID", list.getData().getList().get(groupPositionsRegain).getLi().get(childPositionsRegain).getTransactionflow_userCancelId());
				mContext.startActivity(intent);
			}
		});
		
		
		//搭配按钮点击
		gpviewholder.tv_AddShop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//全部订单中的Oid  搭配
				strWaiOid = Integer.parseInt(list.getData().getList().get(groupPosition).getLi().get(childPosition).getOid());
				mOpenItems.onOpenItems();
			}
		});
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable through the list; each child row reacts only through the
		// click listeners attached in getChildView.
		return false;
	}
	
	/**
	 * One holder type serves both row layouts: group rows fill the fields ending in 1 and the
	 * group-only views, child rows fill the rest, and any field a layout does not use stays null.
	 */
	static class GpViewHolder {
		private LinearLayout shopShowHideGro;//立即支付 布局
		private LinearLayout ll_isPay1;//待付款 布局
		private LinearLayout ll_ItemeGro;//跳转待付款详情页

		private TextView waiTopTime;//时间
		private TextView shopTime;//交易流水顶部数据
		private TextView waiZhiHui;
		private TextView waiZhiHui2;//智慧采购件标识
		private TextView shoPorderstateInfo1;//待付款筛选 已取消/待付款 文字提示
		private TextView shopCompanyName1;//需付款：¥详情
		private TextView shopProductcount1;//共**种商品详情
		private TextView shopDiffCount1;
		private TextView shopDiffCounterr1;
		private TextView shopIsPay1;
		private TextView shopSurplusMoney1;
		private TextView shopingTime1;//交易流水左边展示的日期
		private TextView shopingTimeData1;//周数
		private TextView penPayBtn1;//待支付 立即支付按钮
		private TextView penPayBtn2;//待支付 删除订单按钮
		
		
		private TextView shopingTime;//交易流水左边展示的日期
		private TextView shopProductcount;//共**种商品
		private LinearLayout shopBtn;//列表跳转详情
		private LinearLayout shopShowHide;//展开和隐藏条目处理
		private LinearLayout ll_BuyAgain;//搭配
		private LinearLayout ll_isPay;
		private TextView shopIsPay;
		private TextView shopingTimeData;//周数
		private TextView shopCompanyName;//公司名字
		private TextView shopSurplusMoney;//总金额
		private TextView shoPorderstateInfo;//底部状态提示
		private TextView shopDiffCount;//出现异常个数
		private TextView shopDiffCounterr;//商品个数
		private TextView tv_AddShop;
		private TextView tv_Invoice;//有需要开具发票处理标识
		private TextView tv_lous_logo;//白条支付标识
	}
}
