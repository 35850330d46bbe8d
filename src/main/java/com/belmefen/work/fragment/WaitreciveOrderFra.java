/*
 * Shows a paged, pull-to-refresh expandable list of orders fetched from the order-list endpoint
 * with tab=1. Refresh and load-more both go through initAfter, which asks for the page handed out
 * by getPage. WaitreciveOrderNetCont then either replaces or extends the shared Bean entity,
 * depending on isaddall, and updateListView passes it to the adapter. The adapter's OpenItems
 * callback expands the groups and may send a one-off request whose reply arrives through handler.
 * The progress popup is shown before each request and dismissed in the callbacks.
 */
package com.belmefen.work.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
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
import com.belmefen.work.adapter.WaitreciveOrderAda;
import com.belmefen.work.bean.Bean;
import com.zhy.http.okhttp.callback.StringCallback;

import me.maxwin.view.XExpandableListView;

import okhttp3.Call;

import org.json.JSONObject;

public class WaitreciveOrderFra extends LazyFragment implements XExpandableListView.IXListViewListener,
		XExpandableListView.OnHeaderUpdateListener{
	private ExpandableListView waiOrderView = null;
	private boolean isPrepared;
	private LinearLayout ll_NullWai;
	private WaitreciveOrderAda mWaitreciveOrderAda = null;
	private VolleyTools volleyTools;
	private ToastPopupwindows mToastPopupwindows=null;
	/**
	 * False while a refresh replaces the list and true while load-more appends to it; it also
	 * decides whether a failed request rolls back WholPage.
	 */
	private boolean isaddall = true;
	/**
	 * Next page number to request; getPage hands it out and advances it.
	 */
	private int WholPage = 1;
	/**
	 * Parsed result built up across pages; load-more appends to its list rather than replacing it.
	 */
	private Bean entity = null;

	public WaitreciveOrderFra(){
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.waitrecive_oederfra, null);
		// 初始化Views
		initViews(view);
		// isPrepared must be set before lazyLoad, which returns early without it, so the first
		// load can only start after the views exist.
		isPrepared = true;
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}		
		onRefresh();
	}
	
   
	/**
	 * 初始化Views
	 * 
	 * @param v
	 */
	private void initViews(View v) {
		mToastPopupwindows=ToastPopupwindows.createDialog(getActivity(), 1);
		volleyTools = new VolleyTools(handler);
		ll_NullWai=(LinearLayout)v.findViewById(R.id.ll_NullWai);
		waiOrderView = (ExpandableListView) v.findViewById(R.id.waiOrderView);
		 ((XExpandableListView)waiOrderView).setXListViewListener(this);
		 ((XExpandableListView)waiOrderView).setPullLoadEnable(true);
		 ((XExpandableListView)waiOrderView).setPullRefreshEnable(true);
		 waiOrderView.setFocusable(false);
		 waiOrderView.setGroupIndicator(null);
         waiOrderView.setDivider(null);
         // 分组不能点击
         waiOrderView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so tapping a group header never toggles it;
				// groups are expanded and collapsed in code instead.
				return true;
			}
		});
         
		mWaitreciveOrderAda=new WaitreciveOrderAda(getActivity(),waiOrderView);
		waiOrderView.setAdapter(mWaitreciveOrderAda);

		mWaitreciveOrderAda.OpenItemsItems(new OpenItems() {
			@Override
			public void onOpenItems() {
				// Expands one group per order in entity, so entity must already hold a response
				// when the adapter calls this.
				for (int i = 0; i < entity.getData().getList().size(); i++) {
					waiOrderView.expandGroup(i);
				}
				if(WaitreciveOrderAda.strWaiOid!=-1){
					mToastPopupwindows.show();

	                	volleyTools.StringRequest(Urls.ADDPRODUCTSFORAPP+"oid="+WaitreciveOrderAda.strWaiOid,getActivity(),2, null,2);
					
					// Resetting the static marker to -1 keeps the same oid from being sent again
					// on the next onOpenItems.
					WaitreciveOrderAda.strWaiOid=-1;
				}
				
			}
		});
		
	}

	/**
	 * 搭配的结果: what 2 is the server's answer, -1 a failed request.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mToastPopupwindows.dismiss();
			try {
				if (msg.what == 2) {
					// The reply is parsed as JSON and its info field is shown; any parse failure
					// is swallowed by the empty catch, so only the popup is dismissed.
					Toast.makeText(getActivity(), JSONObjectInstrumentation.init((String) msg.obj).getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * 订单列表网络回调
	 */
	private StringCallback WaitreciveOrderNetCont=new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			waiOrderView.setVisibility(View.VISIBLE);
			onLoad();
			if(isaddall){
				// Load-more already advanced WholPage in getPage, so stepping it back makes the
				// next pull request the same page again; for example, page 3 fails and WholPage
				// goes from 4 back to 3.
				WholPage--;
			}
			mToastPopupwindows.dismiss();
			Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			waiOrderView.setVisibility(View.VISIBLE);
			onLoad();
			mToastPopupwindows.dismiss();
			try {
				JSONObject json = JSONObjectInstrumentation.init(response);
				// Only the literal strings false and FALSE count as failure; any other success
				// value is handled as a good response.
				if ("false".equals(json.getString("success"))||"FALSE".equals(json.getString("success"))) {
					if(isaddall){
						WholPage--;
					}
					Toast.makeText(getActivity(), json.getString("info"), Toast.LENGTH_SHORT).show();
				}else {
				  if(!isaddall){
					  // A refresh drops the old result, so the branch below parses the response as
					  // a new entity instead of appending to it.
					  entity=null;
				  }
				if (entity != null && entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() > 0) {
			            Bean entity1 = JsonUtils.fromJson(response, Bean.class);
			            entity.getData().getList().addAll(entity1.getData().getList());
			            // Only the page index is copied from the new page; the page count kept in
			            // entity stays the one from the first page.
			            entity.getData().setPageIndex(entity1.getData().getPageIndex());
			        } else {
			            entity = JsonUtils.fromJson(response, Bean.class);
			        } 
				int PageCounts = Integer.parseInt(entity.getData().getPageCount());
				int PageIndexs = Integer.parseInt(entity.getData().getPageIndex());
			    updateListView();
			    if(!isaddall){
			    	 // After a refresh, more pages can be pulled unless the server reports a
			    	 // single page.
			    	 if (PageCounts == 1) {
		                    ((XExpandableListView) waiOrderView).setPullLoadEnable(false);
		                } else {
		                	  ((XExpandableListView) waiOrderView).setPullLoadEnable(true);
		                }
			    }else{
			    	  // On load-more, reaching the last page turns pull-to-load off; for example,
			    	  // index 3 of count 3 disables it and shows a no-more-data toast, while index
			    	  // 2 of 3 leaves it on.
			    	  if (PageIndexs == PageCounts) {
		                    if (PageCounts == 1) {
		                    	((XExpandableListView) waiOrderView).setPullLoadEnable(false);
				                onLoad();
		                    } else {
		                        ((XExpandableListView) waiOrderView).setPullLoadEnable(false);
						        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
				                onLoad();
		                    }
		                } else {
		                	((XExpandableListView) waiOrderView).setPullLoadEnable(true);
		    				onLoad();
		                } 
			    } 
				}
			} catch (Exception e) {
				// A response that fails to parse also rolls back the page number for load-more, as
				// onError does.
				if(isaddall){
					WholPage--;
				}
				Toast.makeText(getActivity(), "数据异常，请联系客服", Toast.LENGTH_SHORT).show();
			}
			
		}
	}; 
	private void initAfter() {
		mToastPopupwindows.show();
		NetworkController.getNoParamObj(Urls.GETORDERSLIST + "tab=1"
				+ "&pageindex=" + getPage(), WaitreciveOrderNetCont);

	}

	   private void initData() {
		   mToastPopupwindows.show();
		   volleyTools.StringRequest(Urls.GETORDERSLIST
					+ "tab=1" + "&pageindex=" + getPage(),getActivity(), 2, null,1); 
	    }
	   protected Object getPage() {
		   // Post-increment returns the current page and then advances it, so after onRefresh sets
		   // 1 the request asks for page 1 and WholPage becomes 2.
		   return WholPage++;
	   }
	   /**
	    * Ends both the refresh and the load-more indicators and stamps the header with the current
	    * time; onError and onResponse both call it.
	    */
	   private void onLoad() {
			((XExpandableListView)waiOrderView).stopRefresh();
			((XExpandableListView)waiOrderView).stopLoadMore();
			((XExpandableListView)waiOrderView).setRefreshTime(DateUtilsl
					.getCurrentTime());
		}
	   @Override
	public void onRefresh() {
		// The list stays hidden until the response (or its failure) arrives and makes it visible again.
		waiOrderView.setVisibility(View.GONE);
		// Reset before initAfter so that getPage returns 1.
		WholPage = 1;
		isaddall = false;
		initAfter();
		// Collapses the groups of the previous result while the new request is in flight;
		// onOpenItems expands them again later.
		if (entity != null) {
			for (int i = 0; i < entity.getData().getList().size(); i++) {
				waiOrderView.collapseGroup(i);
			}
		}
	}

	@Override
	public void onLoadMore() {
		isaddall = true;
		initAfter();
	}

	public void updateListView() {
        if (entity != null) {
        	mWaitreciveOrderAda.setList(entity);
        	mWaitreciveOrderAda.notifyDataSetChanged();
        } else {
        	mWaitreciveOrderAda.notifyDataSetChanged();
        }
        ll_NullWai.setVisibility(View.GONE);
        // An empty list hides the list view and shows the ll_NullWai placeholder in its place.
        if(entity.getData().getList().size()<=0){
        	 ll_NullWai.setVisibility(View.VISIBLE);
        	 ((XExpandableListView) waiOrderView).setVisibility(View.GONE);
        }
        ((XExpandableListView)waiOrderView).setOnHeaderUpdateListener(this);
    } 
         public void searchBack(){
        	 // Reloads from page 1 through the same path as pull-to-refresh.
        	 onRefresh();
         }



	@Override
	public View getPinnedHeader() {
		// No pinned header view is supplied, and updatePinnedHeader does nothing.
		return null;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		return;
	}
}
