/*
 * Fetches paged records with balance, income and expenditure fields from Urls.WALLWHOL with type=1
 * and shows them in a pull-to-refresh expandable list, grouped under 本月, a two-digit month or a
 * four-digit year. onCreateView builds the views and calls lazyLoad, which sends the first request
 * once the fragment is prepared and visible. Pull-to-refresh and load-more both call initAfter,
 * and its callback groups the rows into datalit before handing them to the adapter. datalit,
 * WholPage and isaddall are shared by the request, the callback and the listeners: isaddall
 * decides whether a response replaces or extends datalit, and WholPage holds the next page number
 * to request. A pinned header, fed through the OnHeaderUpdateListener methods, shows the label of
 * the first visible group.
 */
package com.belmefen.work.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.listener.OpenItems;
import com.dalvetix.tbshopcar.utils.DateUtilsl;
import com.dalvetix.tbshopcar.utils.LazyFragment;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.st.untill.JsonUtils;
import com.belmefen.work.adapter.WallWholeAda2;
import com.belmefen.work.bean.WallWholeFBean;
import com.belmefen.work.bean.WallWholeFBeanchild;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XExpandableListView;
import me.maxwin.view.XListView;

import okhttp3.Call;

/**钱包==〉全部权益
 * 全部交易的Fragment
 *
 */	
public class WalletWholeFra2  extends LazyFragment implements XListView.IXListViewListener ,XExpandableListView.IXListViewListener, XExpandableListView.OnHeaderUpdateListener
{
	/**控件是否已初始化**/
	private boolean isPrepared;
	/**
	 * Loading popup; initAfter shows it and both callback methods dismiss it.
	 */
	private ToastPopupwindows mToastPopupwindows = null;
	/**控件**/
	private LinearLayout ll_NullWall;
	//expandableListView
	private ExpandableListView walletwholeOrderView;
	/**数据的适配器**/
	private WallWholeAda2 mWallWholeAda2;
	/**VOLLEY工具类**/
	private VolleyTools volleyTools;
	/**存储数据**/
	private List<WallWholeFBeanchild> datalit = new  ArrayList<WallWholeFBeanchild>();
	/**是否加载所有数据**/
	private boolean isaddall = true;
	/**请求页面**/
	private int WholPage = 1;
	/**记录滑动的点**/
	private int topPos = 0;
	/**
	 * Inflates the layout, wires the list, then marks the views ready before calling lazyLoad,
	 * because lazyLoad returns early while isPrepared is false.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// With a null root the layout's own root layout_* attributes are not applied here; the
		// view is returned for the framework to attach.
		View view=inflater.inflate(R.layout.wallet_whole,null);
		initViews(view);
		isPrepared = true;  
		lazyLoad();
		return view;
	}
	
	/**初始化控件**/
	private void initViews(View v)
	{
		//初始化请求的浮动
		mToastPopupwindows=ToastPopupwindows.createDialog(getActivity(), 1);
		/*********************************控件******************************************/
		ll_NullWall=(LinearLayout)v.findViewById(R.id.ll_NullWall);
		// The later casts to XExpandableListView require this id to be that widget in the layout,
		// otherwise they throw ClassCastException.
		walletwholeOrderView = (ExpandableListView)v.findViewById(R.id.walletwholeOrderView);
		/**ExpandableListView**/
		((XExpandableListView) walletwholeOrderView).setXListViewListener(this);
		((XExpandableListView) walletwholeOrderView).setPullLoadEnable(true);//设置加载更多
		((XExpandableListView) walletwholeOrderView).setPullRefreshEnable(true);//设置刷新可用
		walletwholeOrderView.setFocusable(false);
		//设置expandableListView
		walletwholeOrderView.setGroupIndicator(null);//去掉自带的图标
		walletwholeOrderView.setDivider(null);//去掉自带的分割线
		walletwholeOrderView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id)
			{
				return true;//拦截分组点击，分组不收起
			}
		});
		/**设置适配器**/
		mWallWholeAda2 = new WallWholeAda2(getActivity(),walletwholeOrderView);
		walletwholeOrderView.setAdapter(mWallWholeAda2);
		//打开组
		mWallWholeAda2.OpenItemsItems(new OpenItems()
		{
			// Whenever the adapter invokes this callback, group indices 0 to datalit.size()-1 are
			// expanded, so children show without a tap; since group clicks are consumed above,
			// they also stay open.
			@Override
			public void onOpenItems()
			{
				// Uses datalit's size as the group count, which matches the adapter only because
				// updateListView gives the adapter this same list.
				for (int i = 0; i < datalit.size(); i++)
				{
					walletwholeOrderView.expandGroup(i);
				}
			}
		});
		
		// Tracks only whether the list is at its top, for updatePinnedHeader.
		walletwholeOrderView.setOnScrollListener(new AbsListView.OnScrollListener(){
		    @Override
		    public void onScrollStateChanged(AbsListView view, int scrollState)
		    {
		      switch(scrollState){ 
		         case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: 
		            int lastItemPosition=walletwholeOrderView.getLastVisiblePosition(); 
		            int count=walletwholeOrderView.getCount();//数据总数 
		            int showPosition=walletwholeOrderView.getFirstVisiblePosition();
		            break; 
		        } 
		    }
		    @Override
		    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
		                         int totalItemCount) {
		        // topPos is 0 only while the very first list item is visible; any scroll past it
		        // sets 1, and updatePinnedHeader then draws the header's background and text.
		        if(firstVisibleItem==0){
		        	//第一条
		        	topPos = 0;
		        }else{
		            //否则，显示
		        	topPos = 1;
		        }
		    }
		});
				
	}
	
	/**Fragment的懒加载**/
	@Override
	protected void lazyLoad()
	{
		// isVisible is inherited from LazyFragment; both flags must be true, so a call before the
		// views exist or while hidden does nothing.
		if (!isPrepared || !isVisible) 
		{  
			return;  
		}
		// A request is sent only when nothing is loaded yet, so switching back to this tab keeps
		// the existing list and its next page.
		if (datalit.size() <= 0)
		{
			// Resetting to 1 makes the request ask for page 1 and leaves WholPage at 2 afterwards,
			// because getPage post-increments.
			WholPage = 1;
			//请求全部
			initAfter();
		}
	}
	
	/**加载请求的数据**/
	private void initAfter()
	{
		// The popup stays up until onResponse or onError dismisses it.
		mToastPopupwindows.show();
		// getPage returns WholPage and then adds one, so the URL carries the current page while
		// the field moves to the next; for example WholPage 2 sends pageindex=2 and leaves 3.
		NetworkController.getNoParamObj(Urls.WALLWHOL+"pageindex="+getPage()+"&type=1",WalletWholeNetCont);
	}
	/**数据网络请求回调**/
	StringCallback WalletWholeNetCont=new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			// As on an answer, the list is shown again and the indicators stop; the page that
			// failed is asked for again by the next load-more.
			walletwholeOrderView.setVisibility(View.VISIBLE);
			onLoad();
			// isaddall is still false after a failed refresh, so WholPage is not decremented, and
			// the old rows remain because datalit is only cleared in onResponse.
			if (isaddall)
			{
				WholPage--;
			}
			mToastPopupwindows.dismiss();
			Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			// onRefresh hid the list; it is shown again here, and updateListView below hides it
			// again when datalit ends up empty.
			walletwholeOrderView.setVisibility(View.VISIBLE);
			mToastPopupwindows.dismiss();
			onLoad();
			// A refresh drops all earlier groups before parsing, so its page is grouped from
			// scratch in the branch below.
			if (!isaddall)
			{
				datalit.clear();
			}
			try {
				// getBalance_list gives the rows in server order, and that order decides grouping,
				// since only consecutive rows with the same label are merged.
				WallWholeFBean entity = JsonUtils.fromJson( response, WallWholeFBean.class);
				List<WallWholeFBean.BalanceBean> rows = entity.getBalance_list();
				// Both counts arrive as strings. If parsing fails, or the response does not parse,
				// the catch below shows the list as it is (empty after a refresh) and says so.
				int PageCounts = Integer.parseInt(entity.getPageCount());
				int PageIndexs = Integer.parseInt(entity.getPageIndex());
				// An empty list, on the first load or after the refresh clear above, is grouped
				// fresh; otherwise this page is appended and may extend the last group.
				if (datalit == null || datalit.size() <= 0)
				{
					for(int i = 0; i < rows.size();i++)
					{
						// Year is read from characters 0-3 and month from 5-6 of both creat_time
						// and DateUtilsl.getCurrentTime(); a shorter or non-numeric value makes
						// parseInt or substring throw into the catch.
						WallWholeFBeanchild datainfo = new WallWholeFBeanchild();
						/**数据的年**/
						int year = Integer.parseInt(rows.get(i).getCreat_time().substring(0, 4));
						/**当前年**/
						int yearnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
						/**数据的月**/
						int month = Integer.parseInt(rows.get(i).getCreat_time().substring(5, 7));
						/**当前月**/
						int monthnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
						// Label rule: current year and month gives 本月, another month of the
						// current year gives its two digits such as "03", and any other year gives
						// its four digits.
						if (year == yearnow)
						{
							//说明是本年，使用月份分组
							if(month == monthnow)
							{
								//本月
								datainfo.setYearmonth("本月");
							}
							else
							{
								datainfo.setYearmonth(rows.get(i).getCreat_time().substring(5, 7));
							}
						}
						else
						{
							datainfo.setYearmonth(rows.get(i).getCreat_time().substring(0, 4));
						}
						
						// Collects the run of rows starting at i that share datainfo's label; row
						// i always matches itself, so the run holds at least one row.
						List<WallWholeFBeanchild.BalanceBean> childlist=new ArrayList<WallWholeFBeanchild.BalanceBean>();
						int flag = 0;
						// The label is recomputed for each row j, including the current time, with
						// the same rule as above.
						for (int j = i; j < rows.size(); j++) 
						{
							WallWholeFBeanchild.BalanceBean childinfo = new WallWholeFBeanchild.BalanceBean();
							/**数据的年**/
							int year1 = Integer.parseInt(rows.get(j).getCreat_time().substring(0, 4));
							/**当前年**/
							int yearnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));

							/**数据的月**/
							int month1 = Integer.parseInt(rows.get(j).getCreat_time().substring(5, 7));
							/**当前月**/
							int monthnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
							
							String yorm = "";
							
							if (year1 == yearnow1)
							{
								//说明是本年，使用月份分组
								if(month1 == monthnow1)
								{
									//本月
									yorm = "本月";
								}
								else
								{
									yorm = rows.get(j).getCreat_time().substring(5, 7);
								}
							}
							else
							{
								yorm = rows.get(j).getCreat_time().substring(0, 4);
							}
							
							// The first row with a different label ends the run; a later row with
							// this label starts a separate group.
							if(datainfo.getYearmonth().trim().equals(yorm))
							{
								// Each matching row is copied field by field into the child bean
								// type that the adapter's groups hold.
								childinfo.setBalance(rows.get(j).getBalance());
								childinfo.setBusiness_type(rows.get(j).getBusiness_type());
								childinfo.setCreat_time(rows.get(j).getCreat_time());
								childinfo.setExpenditure_money(rows.get(j).getExpenditure_money());
								childinfo.setFrom_uid(rows.get(j).getFrom_uid());
								childinfo.setId(rows.get(j).getId());
								childinfo.setIncome_money(rows.get(j).getIncome_money());
								childinfo.setOid(rows.get(j).getOid());
								childinfo.setPayfriendname(rows.get(j).getPayfriendname());
								childinfo.setRemark(rows.get(j).getRemark());
								childinfo.setRow(rows.get(j).getRow());
								childinfo.setState(rows.get(j).getState());
								childinfo.setTo_uid(rows.get(j).getTo_uid());
								childinfo.setTransactionnumber(rows.get(j).getTransactionnumber());
								childinfo.setUid(rows.get(j).getUid());
								childlist.add(childinfo);
								// flag counts the rows taken into this group.
								flag++;
							}
							else
							{
								//分组不同
								break;
							}
						}
						//读取到不同的地方了
						i=i+(flag-1);
						// After i += flag-1 and the loop's i++, i lands on the first row of the
						// next run; with labels 本月, 本月, 03 the pass at i=0 takes two rows, then i
						// becomes 2 and a "03" group is built.
						datainfo.setBalance_list(childlist);
						datalit.add(datainfo);
					}
				}
				else
				{
					//说明有值
					for(int i = 0; i < rows.size();i++)
					{
						// Appending page: each run is either merged into the last existing group
						// or added as a new group.
						WallWholeFBeanchild datainfo = new WallWholeFBeanchild();
						/**数据的年**/
						int year = Integer.parseInt(rows.get(i).getCreat_time().substring(0, 4));
						/**当前年**/
						int yearnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
						/**数据的月**/
						int month = Integer.parseInt(rows.get(i).getCreat_time().substring(5, 7));
						/**当前月**/
						int monthnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
						// Label of row i, computed with the same rule, to compare with the last
						// group in datalit.
						String yorm = "";
						if (year == yearnow)
						{
							//说明是本年，使用月份分组
							if(month == monthnow)
							{
								//本月
								yorm = "本月";
							}
							else
							{
								yorm = rows.get(i).getCreat_time().substring(5, 7);
							}
						}
						else
						{
							yorm = rows.get(i).getCreat_time().substring(0, 4);
						}
						//拿到上一次的年月
						if (datalit.get(datalit.size()-1).getYearmonth().trim().equals(yorm))
						{
							//>>>>>合并数组
							List<WallWholeFBeanchild.BalanceBean> childlist;
							// When the page continues the last group's label, that group's child
							// list is taken and the group removed, then re-added below with the
							// new rows appended.
							List<WallWholeFBeanchild.BalanceBean> childlist1 = datalit.get(datalit.size()-1).Balance_list;
							datalit.remove(datalit.size()-1);//移除最后一个
							//先拿出来，数组合并
							if (year == yearnow)
							{
								//说明是本年，使用月份分组
								if(month == monthnow)
								{
									//本月
									datainfo.setYearmonth("本月");
								}
								else
								{
									datainfo.setYearmonth(rows.get(i).getCreat_time().substring(5, 7));
								}
							}
							else
							{
								datainfo.setYearmonth(rows.get(i).getCreat_time().substring(0, 4));
							}
							// The new empty list is replaced right away by the old group's list,
							// so the appended rows go after the rows already loaded.
							childlist = new ArrayList<WallWholeFBeanchild.BalanceBean>();
							childlist = childlist1;
							int flag = 0;
							// Example: the last group "03" holds 4 rows and the page starts with 2
							// rows labelled "03" and then "02": this run adds 2 rows, giving "03"
							// 6 children, and the "02" row then takes the branch below.
							for (int j = i; j < rows.size(); j++) 
							{
								WallWholeFBeanchild.BalanceBean childinfo = new WallWholeFBeanchild.BalanceBean();
								/**数据的年**/
								int year1 = Integer.parseInt(rows.get(j).getCreat_time().substring(0, 4));
								/**当前年**/
								int yearnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));

								/**数据的月**/
								int month1 = Integer.parseInt(rows.get(j).getCreat_time().substring(5, 7));
								/**当前月**/
								int monthnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
								
								String yorm1 = "";
								if (year1 == yearnow1)
								{
									//说明是本年，使用月份分组
									if(month1 == monthnow1)
									{
										//本月
										yorm1 = "本月";
									}
									else
									{
										yorm1 = rows.get(j).getCreat_time().substring(5, 7);
									}
								}
								else
								{
									yorm1 = rows.get(j).getCreat_time().substring(0, 4);
								}
								
								// datainfo's label equals yorm here, so this stops at the first
								// row of another label just as in the fresh grouping.
								if(datainfo.getYearmonth().trim().equals(yorm1))
								{
									childinfo.setBalance(rows.get(j).getBalance());
									childinfo.setBusiness_type(rows.get(j).getBusiness_type());
									childinfo.setCreat_time(rows.get(j).getCreat_time());
									childinfo.setExpenditure_money(rows.get(j).getExpenditure_money());
									childinfo.setFrom_uid(rows.get(j).getFrom_uid());
									childinfo.setId(rows.get(j).getId());
									childinfo.setIncome_money(rows.get(j).getIncome_money());
									childinfo.setOid(rows.get(j).getOid());
									childinfo.setPayfriendname(rows.get(j).getPayfriendname());
									childinfo.setRemark(rows.get(j).getRemark());
									childinfo.setRow(rows.get(j).getRow());
									childinfo.setState(rows.get(j).getState());
									childinfo.setTo_uid(rows.get(j).getTo_uid());
									childinfo.setTransactionnumber(rows.get(j).getTransactionnumber());
									childinfo.setUid(rows.get(j).getUid());
									childlist.add(childinfo);
									flag++;
								}
								else
								{
									//分组不同
									break;
								}
							}
							//读取到不同的地方了
							i=i+(flag-1);
							// The merged group goes back to the end of datalit, keeping the group
							// order unchanged.
							datainfo.setBalance_list(childlist);
							datalit.add(datainfo);
							//>>>>
						}
						else
						{
							// A run whose label differs from the last group becomes a new group at
							// the end of datalit.
							List<WallWholeFBeanchild.BalanceBean> childlist;
							childlist = new ArrayList<WallWholeFBeanchild.BalanceBean>();
							int flag = 0;
							for (int j = i; j < rows.size(); j++) 
							{
								WallWholeFBeanchild.BalanceBean childinfo = new WallWholeFBeanchild.BalanceBean();
								/**数据的年**/
								int year1 = Integer.parseInt(rows.get(j).getCreat_time().substring(0, 4));
								/**当前年**/
								int yearnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));

								/**数据的月**/
								int month1 = Integer.parseInt(rows.get(j).getCreat_time().substring(5, 7));
								/**当前月**/
								int monthnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
								
								String yorm1 = "";
								
								if (year1 == yearnow1)
								{
									//说明是本年，使用月份分组
									if(month1 == monthnow1)
									{
										//本月
										yorm1 = "本月";
									}
									else
									{
										yorm1 = rows.get(j).getCreat_time().substring(5, 7);
									}
								}
								else
								{
									yorm1 = rows.get(j).getCreat_time().substring(0, 4);
								}
								
								// Compares with the label of row i; row i always matches, so the
								// label is set at least once before the group is added.
								if(yorm1.trim().equals(yorm))
								{
									// Set on every matching row, always to the same value as yorm.
									datainfo.setYearmonth(yorm1);
									childinfo.setBalance(rows.get(j).getBalance());
									childinfo.setBusiness_type(rows.get(j).getBusiness_type());
									childinfo.setCreat_time(rows.get(j).getCreat_time());
									childinfo.setExpenditure_money(rows.get(j).getExpenditure_money());
									childinfo.setFrom_uid(rows.get(j).getFrom_uid());
									childinfo.setId(rows.get(j).getId());
									childinfo.setIncome_money(rows.get(j).getIncome_money());
									childinfo.setOid(rows.get(j).getOid());
									childinfo.setPayfriendname(rows.get(j).getPayfriendname());
									childinfo.setRemark(rows.get(j).getRemark());
									childinfo.setRow(rows.get(j).getRow());
									childinfo.setState(rows.get(j).getState());
									childinfo.setTo_uid(rows.get(j).getTo_uid());
									childinfo.setTransactionnumber(rows.get(j).getTransactionnumber());
									childinfo.setUid(rows.get(j).getUid());
									childlist.add(childinfo);
									flag++;
								}
								else
								{
									//分组不同
									break;
								}
							}
							//读取到不同的地方了
							i=i+(flag-1);
							datainfo.setBalance_list(childlist);
							datalit.add(datainfo);
						}
					}
				}
				// Load-more state follows: after a refresh it is on only when pageCount > 1;
				// otherwise, including the first lazy load since isaddall starts true, it turns
				// off when pageIndex equals pageCount, with the no-more-data toast only if
				// pageCount > 1. For example, pageIndex 1 of pageCount 1 turns it off silently.
				updateListView();
				//设置当前页面显示情况
				if (!isaddall)
				{
					//刷新
					if (PageCounts <= 1)
					{
						((XExpandableListView) walletwholeOrderView).setPullLoadEnable(false);
					}
					else
					{
						((XExpandableListView) walletwholeOrderView).setPullLoadEnable(true);
					}
				}
				else
				{
					//加载更多
					if (PageIndexs == PageCounts)
					{
						//是否有多余的
						if (PageCounts <= 1)
						{
							//没有更多
							((XExpandableListView) walletwholeOrderView).setPullLoadEnable(false);
							//停止
							onLoad();
						}
						else
						{
							//禁用加载更多
							((XExpandableListView) walletwholeOrderView).setPullLoadEnable(false);
							//并且
							Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
							//停止
							onLoad();
						}
					}
					else
					{
						//可以加载更多
						((XExpandableListView) walletwholeOrderView).setPullLoadEnable(true);
						onLoad();
					}
				}
			} catch (Exception e) {
				// Only a load-more gives its page number back; WholPage was already advanced by
				// getPage when the request was built.
				if (isaddall)
				{
					WholPage--;
				}
				// Still refreshes the adapter, so an empty datalit shows the empty view.
				updateListView();
				Toast.makeText(getActivity(), "数据异常，请联系客服", Toast.LENGTH_SHORT).show();
			}
		}
	};


	/**初始化请求的数据**/
	private void initData()
	{
		mToastPopupwindows.show();
		volleyTools.StringRequest(Urls.WALLWHOL+"pageindex="+getPage()+"&type=1", getActivity(), 2, null, 1);
	}
	
	/**加载页面处理**/
	protected Object getPage()
	{
		//全部
		return WholPage++;
	}
	
	/**刷新和加载停止**/
	private void onLoad() 
	{
		((XExpandableListView) walletwholeOrderView).stopRefresh();
		((XExpandableListView) walletwholeOrderView).stopLoadMore();
		((XExpandableListView) walletwholeOrderView).setRefreshTime(DateUtilsl.getCurrentTime());
	}
	
	/**更新列表的数据--全部**/
	public void updateListView() 
	{
		// The adapter receives datalit itself, so later changes to datalit reach the adapter on
		// the next notify.
		if (datalit != null) 
		{
			mWallWholeAda2.setList(datalit);
			//适配器刷新数据集并重新绘制
			mWallWholeAda2.notifyDataSetChanged();
		}
		else
		{
			mWallWholeAda2.notifyDataSetChanged();
		}
		// The empty view is hidden first and shown again only when no group exists; the list is
		// then hidden, and only the request callbacks make it visible again.
		ll_NullWall.setVisibility(View.GONE);
		if (datalit.size() <= 0)
		{
			ll_NullWall.setVisibility(View.VISIBLE);
			((XExpandableListView) walletwholeOrderView).setVisibility(View.GONE);
		}
		((XExpandableListView) walletwholeOrderView).setOnHeaderUpdateListener(this);
	}
	/**ExpandableListView的监听**/
	@Override
	public void onRefresh()
	{
		// The list is hidden while refreshing. onResponse or onError makes it visible again.
		walletwholeOrderView.setVisibility(View.GONE);//刷新即把当前页面隐藏
		// Starting from page 1 with isaddall false makes the response clear datalit and regroup
		// from scratch.
		WholPage=1;
		isaddall=false;
		initAfter();
		if(datalit!=null)
		{
			// Collapses each current group index; groups are expanded again through the adapter's
			// OpenItems callback.
			for(int i=0;i<datalit.size();i++)
			{
				walletwholeOrderView.collapseGroup(i);
			}
		}
	}

	/**
	 * With isaddall true the response appends to datalit and a failure gives the page number back;
	 * WholPage already names the next page, for example 2 after the first page loaded.
	 */
	@Override
	public void onLoadMore()
	{
		isaddall=true;
		initAfter();
	}

	
	@Override
	public void onLoadIndex(int flage)
	{
		
	}

	/**悬浮的View**/
	@Override
	public View getPinnedHeader() 
	{
		// Inflated without a parent, so the layout params set on the next line define its size:
		// full width, content height.
		View headerView = (ViewGroup) getLayoutInflater(getArguments()).inflate(R.layout.wallet_main_groitems, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	/**悬浮的View的数据修改的处理**/
	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) 
	{
		// A negative position is clamped to group 0.
		int i = firstVisibleGroupPos<0 ? 0 : firstVisibleGroupPos;
		WallWholeFBeanchild firstVisibleGroup = (WallWholeFBeanchild)mWallWholeAda2.getGroup(i);
		/**悬浮Title**/
		LinearLayout whoGroGro=(LinearLayout)headerView.findViewById(R.id.whoGroGro);
		/**悬浮的Tilte中的文本**/
		TextView tv_wallGroNam = (TextView) headerView.findViewById(R.id.tv_wallGroNam);
		TextView tv_dide = (TextView) headerView.findViewById(R.id.tv_dide);
		// The divider view in the header is always hidden.
		tv_dide.setVisibility(View.GONE);
		// At the top of the list the header has no background and no text, so it does not cover
		// the first group's own title.
		if (topPos == 0)
		{
			//列表在顶部时，title消失
			whoGroGro.setBackground(null);
			tv_wallGroNam.setVisibility(View.GONE);
		}
		else
		{
			tv_wallGroNam.setVisibility(View.VISIBLE);
			whoGroGro.setBackgroundResource(R.color.tab_top_bac);
			//判断是否是本月
			if("本月".equals(firstVisibleGroup.getYearmonth()))
			{
				tv_wallGroNam.setText("本月");
			}
			else
			{
				// Labels of at most two characters are months and get 月, such as "03" giving
				// "03月"; four-digit years get 年.
				if (firstVisibleGroup.getYearmonth().length() <= 2)
				{
					//是月份
					tv_wallGroNam.setText(firstVisibleGroup.getYearmonth()+"月");
				}
				else
				{
					//是年
					tv_wallGroNam.setText(firstVisibleGroup.getYearmonth()+"年");
				}
			}
		}
	}
}
