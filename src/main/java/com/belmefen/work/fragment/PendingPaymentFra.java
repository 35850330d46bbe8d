/*
 * Shows the user's unpaid orders in a pull-to-refresh expandable list, grouped by the first seven
 * characters (year and month) of each order's add time, and lets the user pay or cancel a single
 * order. onCreateView builds the views and calls lazyLoad, which calls onRefresh once the views
 * exist and the fragment is visible. onRefresh and onLoadMore set the isaddall mode and the
 * WholPage counter, then initAfter requests a page; PendingPaymentNetCont merges the returned rows
 * into datalit and calls updateListView. updateListView passes datalit to the inner adapter, whose
 * setList fires the OpenItems callback that expands every group. Child rows open the details
 * screen, confirm and send a cancel request (refreshing on success), or fetch payment data and
 * start the online pay activity.
 */
package com.belmefen.work.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.st.work.pay.PayOnLineActivity;
import com.belmefen.work.activity.ShopCartDetails;
import com.belmefen.work.bean.AppPay;
import com.belmefen.work.bean.PendingPaymentBean;
import com.belmefen.work.bean.PendingPaymentBeanChild;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XExpandableListView;
import me.maxwin.view.XListView;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Serves as the list's refresh and load-more listener and registers as its header listener, but
 * returns no pinned header.
 */
public class PendingPaymentFra extends LazyFragment implements XListView.IXListViewListener,
        XExpandableListView.IXListViewListener, XExpandableListView.OnHeaderUpdateListener {
    /**
     * Declared as the base type, but initViews and the callbacks cast it to XExpandableListView,
     * so the layout must supply that widget.
     */
    private ExpandableListView penpayListView;
    private PenPaymentAda mPenPaymentAda;
    private VolleyTools volleyTools;
    /**
     * Loading popup, shown before each request and dismissed in every response and error callback.
     */
    private ToastPopupwindows mToastPopupwindows = null;
    /**
     * Merge mode for the next response: false after a refresh, which replaces datalit, and true
     * after a load-more, which appends to it.
     */
    private boolean isaddall = true;
    /**
     * Page number the next request will send; getPage returns it and then increments it, and
     * failed appends decrement it again.
     */
    private int WholPage = 1;
    /**
     * Placeholder shown in place of the list when datalit is empty.
     */
    private LinearLayout ll_NullPay;
    /**
     * Month groups built from the server rows; the adapter receives this same list object, so
     * later changes to it reach the adapter.
     */
    private List<PendingPaymentBeanChild> datalit = new ArrayList<>();
    /**
     * Set only after initViews, so lazyLoad never touches views that do not exist yet.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pending_paymentfra, null);
        initViews(view);
        isPrepared = true;
        // Covers the case where the fragment is already visible when its view is created;
        // otherwise LazyFragment is left to call lazyLoad later.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            onRefresh();
        }
    }

    private void initViews(View v) {
        mToastPopupwindows = ToastPopupwindows.createDialog(getActivity(), 1);
        ll_NullPay = (LinearLayout) v.findViewById(R.id.ll_NullPay);
        penpayListView = (ExpandableListView) v.findViewById(R.id.penpayListView);
        // Pull-to-refresh and pull-to-load are both enabled at first; the response handler later
        // turns load-more off when no pages remain.
        penpayListView.setFocusable(false);
        ((XExpandableListView) penpayListView).setXListViewListener(this);
        ((XExpandableListView) penpayListView).setPullLoadEnable(true);
        ((XExpandableListView) penpayListView).setPullRefreshEnable(true);
        penpayListView.setFocusable(false);
        penpayListView.setGroupIndicator(null); //不显示箭头
        penpayListView.setDivider(null);
        // Group clicks are consumed so tapping a month header cannot collapse it; groups are
        // opened only through the OpenItems callback below.
        penpayListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;//表示是否执行操作  true则表示该事件已经操作完毕，不会再向下层传递
            }
        });
        mPenPaymentAda = new PenPaymentAda(getActivity(), penpayListView);
        penpayListView.setAdapter(mPenPaymentAda);
        // Runs each time the adapter gets a list and expands every group, so all orders stay
        // visible; datalit.size() matches the adapter's group count because both hold the same
        // list.
        mPenPaymentAda.OpenItemsItems(new OpenItems() {
            @Override
            public void onOpenItems() {
                for (int i = 0; i < datalit.size(); i++) {
                    penpayListView.expandGroup(i);
                }
            }
        });
    }

    /**
     * Handles a page of unpaid orders and folds it into datalit, one group per run of consecutive
     * rows that share a year-month prefix.
     */
    StringCallback PendingPaymentNetCont = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // onRefresh hid the list, so it is shown again even when the request fails.
            penpayListView.setVisibility(View.VISIBLE);
            onLoad();
            // Undoes the increment made by getPage, so the next load-more asks for the same page
            // again; a failed refresh leaves WholPage at 2.
            if (isaddall) {
                WholPage--;
            }
            mToastPopupwindows.dismiss();
            Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            mToastPopupwindows.dismiss();
            penpayListView.setVisibility(View.VISIBLE);
            mToastPopupwindows.dismiss();
            onLoad();
            // A refresh replaces the groups, so the old ones are cleared before merging; a
            // load-more keeps them and appends.
            if (!isaddall) {
                datalit.clear();
            }
            try {
                PendingPaymentBean entity = JsonUtils.fromJson(response, PendingPaymentBean.class);
                List<PendingPaymentBean.NoPayOrderListBean> rows = entity.getNopayorderlist();
                // Page counters come back as strings; a non-numeric value throws here, and the
                // catch below shows the list as it is (empty after a refresh) and says so.
                int PageCounts = Integer.parseInt(entity.getPageCount());
                int PageIndexs = Integer.parseInt(entity.getPageIndex());
                // Starting from an empty list, groups are built from scratch; the grouping only
                // merges adjacent rows, so it relies on the server returning rows ordered by
                // month.
                if (datalit == null || datalit.size() <= 0) {
                    //需解析成月分类,在最新月份记录添加到集合中
                    for (int i = 0; i < rows.size(); i++) {
                        PendingPaymentBeanChild datainfo = new PendingPaymentBeanChild();
                        String yorm = "";
                        // Both branches store the same seven-character prefix of the add time; for
                        // a value shaped like yyyy-MM-dd HH:mm:ss the group key is yyyy-MM.
                        if (rows.get(i).getAddtime().substring(0, 7).equals(DateUtilsl.getCurrentTime().substring(0, 7))) {
                            yorm = rows.get(i).getAddtime().substring(0, 7);
                            datainfo.setYearmonth(rows.get(i).getAddtime().substring(0, 7));
                        } else {
                            yorm = rows.get(i).getAddtime().substring(0, 7);
                            datainfo.setYearmonth(rows.get(i).getAddtime().substring(0, 7));
                        }
                        List<PendingPaymentBeanChild.NoPayOrderListBean> childlist = new ArrayList<>();
                        int flag = 0; //记着循环次数
                        // Scans forward from row i while the month matches the group key, copying
                        // each row into a child item; flag counts the rows taken.
                        for (int j = i; j < rows.size(); j++) {
                            PendingPaymentBeanChild.NoPayOrderListBean childinfo = new PendingPaymentBeanChild.NoPayOrderListBean();
                            if (rows.get(i).getAddtime().substring(0, 7).equals(DateUtilsl.getCurrentTime().substring(0, 7))) {
                                yorm = rows.get(j).getAddtime().substring(0, 7);
                            } else {
                                yorm = rows.get(j).getAddtime().substring(0, 7);
                            }
                            if (datainfo.getYearmonth().trim().equals(yorm)) {
                                childinfo.setAddtime(rows.get(j).getAddtime());
                                childinfo.setSurplusmoney(rows.get(j).getSurplusmoney());
                                childinfo.setParentid(rows.get(j).getParentid());
                                childinfo.setProductcount(rows.get(j).getProductcount());
                                childinfo.setChannelType(rows.get(j).getChannelType());
                                childinfo.setCountDownInfo(rows.get(j).getCountDownInfo());
                                childlist.add(childinfo);
                                flag++;
                            } else {
                                break;
                            }
                        }
                        // Skips the rows just grouped; for row months A, A, B, the pass at i = 0
                        // takes two rows, sets i to 1, and the loop's increment moves to 2, which
                        // starts group B. Row i always matches its own key, so flag is at least 1.
                        i = i + flag - 1;
                        datainfo.setNopayorderlist(childlist);
                        datalit.add(datainfo);
                    }
                } else {
                    // Appending a page: the page's first run of rows may belong to the same month
                    // as the last group already shown.
                    for (int i = 0; i < rows.size(); i++) {
                        PendingPaymentBeanChild datainfo = new PendingPaymentBeanChild();
                        String yorm = "";
                        if (rows.get(i).getAddtime().substring(0, 7).equals(DateUtilsl.getCurrentTime().substring(0, 7))) {
                            yorm = rows.get(i).getAddtime().substring(0, 7);
                        } else {
                            yorm = rows.get(i).getAddtime().substring(0, 7);
                        }
                        // If this row's month equals the last group's month, the rows are added to
                        // that group's existing child list, so a month split across two pages
                        // still shows as one group.
                        if (datalit.get(datalit.size() - 1).getYearmonth().trim().equals(yorm)) {
                            // Reads the field directly and keeps the same list object; the new
                            // rows are appended to it.
                            List<PendingPaymentBeanChild.NoPayOrderListBean> childlist = datalit.get(datalit.size() - 1).nopayorderlist;

                            // The old last group is removed and a new group carrying the combined
                            // list is added in its place at the end.
                            datalit.remove(datalit.size() - 1);//移出最新添加到集合中的数据
                            if (rows.get(i).getAddtime().substring(0, 7).equals(DateUtilsl.getCurrentTime().substring(0, 7))) {
                                datainfo.setYearmonth(rows.get(i).getAddtime().substring(0, 7));
                            } else {
                                datainfo.setYearmonth(rows.get(i).getAddtime().substring(0, 7));
                            }
                            int flag = 0;
                            for (int j = i; j < rows.size(); j++) {
                                PendingPaymentBeanChild.NoPayOrderListBean childinfo = new PendingPaymentBeanChild.NoPayOrderListBean();
                                if (rows.get(i).getAddtime().substring(0, 7).equals(DateUtilsl.getCurrentTime().substring(0, 4))) {
                                    yorm = rows.get(j).getAddtime().substring(0, 7);
                                } else {
                                    yorm = rows.get(j).getAddtime().substring(0, 7);
                                }
                                if (datainfo.getYearmonth().trim().equals(yorm)) {
                                    childinfo.setAddtime(rows.get(j).getAddtime());
                                    childinfo.setSurplusmoney(rows.get(j).getSurplusmoney());
                                    childinfo.setParentid(rows.get(j).getParentid());
                                    childinfo.setProductcount(rows.get(j).getProductcount());
                                    childinfo.setChannelType(rows.get(j).getChannelType());
                                    childinfo.setCountDownInfo(rows.get(j).getCountDownInfo());
                                    childlist.add(childinfo);
                                    flag++;
                                } else {
                                    break;
                                }
                            }
                            // Same skip as above: i moves past the rows merged into the continued
                            // month.
                            i = i + flag - 1;
                            datainfo.setNopayorderlist(childlist);
                            datalit.add(datainfo);
                        } else {
                            // A month not seen before starts a new group, whose key is set from
                            // the first matching row.
                            List<PendingPaymentBeanChild.NoPayOrderListBean> childlist = new ArrayList<>();
                            int flag = 0;//记着循环次数
                            for (int j = i; j < rows.size(); j++) {
                                String yorm1 = "";
                                PendingPaymentBeanChild.NoPayOrderListBean childinfo = new PendingPaymentBeanChild.NoPayOrderListBean();
                                if (rows.get(i).getAddtime().substring(0, 7).equals(DateUtilsl.getCurrentTime().substring(0, 7))) {
                                    yorm1 = rows.get(j).getAddtime().substring(0, 7);
                                } else {
                                    yorm1 = rows.get(j).getAddtime().substring(0, 7);
                                }
                                if (yorm1.trim().equals(yorm)) {
                                    datainfo.setYearmonth(yorm1);
                                    childinfo.setAddtime(rows.get(j).getAddtime());
                                    childinfo.setSurplusmoney(rows.get(j).getSurplusmoney());
                                    childinfo.setParentid(rows.get(j).getParentid());
                                    childinfo.setProductcount(rows.get(j).getProductcount());
                                    childinfo.setChannelType(rows.get(j).getChannelType());
                                    childinfo.setCountDownInfo(rows.get(j).getCountDownInfo());
                                    childlist.add(childinfo);
                                    flag++;
                                } else {
                                    break;
                                }
                            }
                            i = i + flag - 1;
                            datainfo.setNopayorderlist(childlist);
                            datalit.add(datainfo);
                        }
                    }
                }
                // The list is refreshed before the pager flags are set, so the rows appear even
                // when the paging branch below decides nothing.
                updateListView();
                if (!isaddall) {
                    // After a refresh, load-more stays on only if the server reports more than one
                    // page.
                    if (PageCounts <= 1) {
                        ((XExpandableListView) penpayListView).setPullLoadEnable(false);
                    } else {
                        ((XExpandableListView) penpayListView).setPullLoadEnable(true);
                    }
                } else {
                    if (PageIndexs == PageCounts) {//相等,没有更过数据加载,防止反复调用
                        // On a load-more that reaches the last page, further loading is turned
                        // off, and the "no more data" toast appears only when there was more than
                        // one page.
                        if (PageCounts <= 1) {
                            ((XExpandableListView) penpayListView).setPullLoadEnable(false);//设置不让上拉刷新
                            onLoad();
                        } else {
                            ((XExpandableListView) penpayListView).setPullLoadEnable(false);
                            com.st.toast.Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                            onLoad();
                        }
                    } else {
                        ((XExpandableListView) penpayListView).setPullLoadEnable(true);
                        onLoad();
                    }
                }
            } catch (Exception e) {
                // Any exception during parsing or grouping, such as a missing field or an add time
                // too short for substring, ends here; an append gives back its page number, and
                // the list shows whatever datalit holds.
                if (isaddall) {
                    WholPage--;
                }
                updateListView();
                Toast.makeText(getActivity(), "数据异常，请联系客服", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Handles the payment lookup for one order and passes the amount and the two master lists from
     * the response data as extras to PayOnLineActivity, tagged with the comeAppPay marker.
     */
    StringCallback AppPayNetCont = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mToastPopupwindows.dismiss();
            Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            mToastPopupwindows.dismiss();
            // If the response cannot be parsed, the popup has already been dismissed and the
            // screen stays as it is, with no message.
            try {
                AppPay entity = JsonUtils.fromJson(response, AppPay.class);
                String WaitPayMoney = entity.getData().getWaitPayMoney();
                String MasterOidList = entity.getData().getMasterOidList();
                String MasterOsnList = entity.getData().getMasterOsnList();
                Intent intent = new Intent(getActivity(), PayOnLineActivity.class);
                intent.putExtra("comeAppPay", "comeAppPay");
                intent.putExtra("WaitPayMoney", WaitPayMoney);
                intent.putExtra("MasterOidList", MasterOidList);
                intent.putExtra("MasterOsnList", MasterOsnList);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Handles a cancel request; only a success value of "false" or "FALSE" counts as failure and
     * shows the server's info text, and any other value reloads the list from page 1.
     */
    StringCallback CanceloRderNetCont = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mToastPopupwindows.dismiss();
            Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            mToastPopupwindows.dismiss();
            try {
                JSONObject json = new JSONObject(response);
                if ("false".equals(json.getString("success")) || "FALSE".equals(json.getString("success"))) {
                    Toast.makeText(getActivity(), json.getString("info"), Toast.LENGTH_SHORT).show();
                } else {
                    onRefresh();
                    Toast.makeText(getActivity(), "订单已成功取消", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Also reached when the response has no success or info field, because
                // JSONObject.getString throws for a missing key.
                Toast.makeText(getActivity(), "数据异常，请联系客服", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Shared request path for refresh and load-more; calling getPage here uses up the page number
     * whether or not the request succeeds.
     */
    private void initAfter() {
        mToastPopupwindows.show();
        NetworkController.getNoParamObj(Urls.GETORDERNOPAY + "pageindex=" + getPage(), PendingPaymentNetCont);
    }

    private void initData() {
        mToastPopupwindows.show();
        volleyTools.StringRequest(Urls.GETORDERNOPAY + "pageindex=" + getPage(), getActivity(), 2, null, 1);
    }

    /**
     * Post-increment: right after a refresh sets 1, the request sends pageindex=1 and WholPage
     * becomes 2, which the next load-more sends.
     */
    protected Object getPage() {
        return WholPage++;
    }

    /**
     * 上拉刷新/下拉加载结束调用函数
     */
    private void onLoad() {
        ((XExpandableListView) penpayListView).stopRefresh();
        ((XExpandableListView) penpayListView).stopLoadMore();
        ((XExpandableListView) penpayListView).setRefreshTime(DateUtilsl.getCurrentTime());
    }

    /**
     * Pushes datalit into the adapter; setList also runs the expand-all callback, so the OpenItems
     * listener must be registered first, as initViews does.
     */
    public void updateListView() {
        if (datalit != null) {//分类显示,没有数据不显示
            mPenPaymentAda.setList(datalit);
            mPenPaymentAda.notifyDataSetChanged();
        } else {
            mPenPaymentAda.notifyDataSetChanged();
        }
        // Hidden first, then shown only when there are no groups, in which case the list itself is
        // hidden instead.
        ll_NullPay.setVisibility(View.GONE);
        if (datalit.size() <= 0) {
            ll_NullPay.setVisibility(View.VISIBLE);
            ((XExpandableListView) penpayListView).setVisibility(View.GONE);
        }
        ((XExpandableListView) penpayListView).setOnHeaderUpdateListener(this);
    }

    /**
     * Pull-down refresh: hides the list until a response arrives, resets paging to page 1 in
     * replace mode, and collapses the current groups; setList expands them again later.
     */
    @Override
    public void onRefresh() {
        penpayListView.setVisibility(View.GONE);
        WholPage = 1;
        isaddall = false;
        initAfter();
        if (datalit != null) {
            for (int i = 0; i < datalit.size(); i++)
                penpayListView.collapseGroup(i);
        }
    }

    /**
     * Pull-up load: switches to append mode and requests the page WholPage points to.
     */
    @Override
    public void onLoadMore() {
        isaddall = true;
        initAfter();
    }

    /**
     * Required by the listener interface; it does nothing here.
     */
    @Override
    public void onLoadIndex(int flage) {
    }

    /**
     * Returning null means no pinned header view is supplied.
     */
    @Override
    public View getPinnedHeader() {
        return null;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
    }

    /**
     * Two-level adapter: each group is a month and its children are that month's unpaid orders;
     * ids are all 0 and getChild returns null, so row views read straight from list.
     */
    class PenPaymentAda extends BaseExpandableListAdapter {
        private Context mContext;
        private List<PendingPaymentBeanChild> list;
        private ExpandableListView listView;
        private OpenItems mOpenItems;

        public PenPaymentAda(Context mContext, ExpandableListView listView) {
            super();
            this.mContext = mContext;
            this.listView = listView;
        }

        /**
         * Expects OpenItemsItems to have been called beforehand, since the callback is invoked
         * without a null check.
         */
        public void setList(List<PendingPaymentBeanChild> list) {
            this.list = list;
            mOpenItems.onOpenItems();
        }

        public void OpenItemsItems(OpenItems changeListener) {
            mOpenItems = changeListener;
        }

        /**
         * Returns 0 until setList has run, so the list shows nothing before the first response.
         */
        @Override
        public int getGroupCount() {
            if (list != null) {
                if (list.size() == 0) {
                    return 0;
                }
                return list.size();
            }
            return 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (list != null) {
                if (list.size() == 0) {
                    return 0;
                }
                return list.get(groupPosition).getNopayorderlist().size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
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

        /**
         * No stable ids, consistent with every id being 0.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Header text joins characters 0 to 4 of the key with 年 and characters 5 to 7 with 月; a
         * key shorter than seven characters throws.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // Views are recycled through the tag; a new holder is inflated only when convertView
            // is null.
            GpViewHolder gpviewholder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.shoppingcart_groitems, null);
                gpviewholder = new GpViewHolder();
                gpviewholder.grod_TVTime = (TextView) convertView.findViewById(R.id.grod_TVTime);
                convertView.setTag(gpviewholder);
            } else {
                gpviewholder = (GpViewHolder) convertView.getTag();
            }
            gpviewholder.grod_TVTime.setText(list.get(groupPosition).getYearmonth().substring(0, 4) + "年" + list.get(groupPosition).getYearmonth().substring(5, 7) + "月");
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final Date date = new Date();
            GpViewHolder gpviewholder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.shoppcart_chritems_penpay, null);
                gpviewholder = new GpViewHolder();
                gpviewholder.itemSearchSubclass = (TextView) convertView.findViewById(R.id.tv_surplusmoney);
                gpviewholder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                gpviewholder.tv_MonTime = (TextView) convertView.findViewById(R.id.tv_MonTime);
                gpviewholder.tv_YearTime = (TextView) convertView.findViewById(R.id.tv_YearTime);
                gpviewholder.penPayBtn = (TextView) convertView.findViewById(R.id.penPayBtn);
                gpviewholder.tv_channelType = (TextView) convertView.findViewById(R.id.tv_channelType);
                gpviewholder.penpayItemsBtn = (LinearLayout) convertView.findViewById(R.id.penpayItemsBtn);
                gpviewholder.tv_payTime = (TextView) convertView.findViewById(R.id.tv_payTime);
                gpviewholder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
                convertView.setTag(gpviewholder);
            } else {
                gpviewholder = (GpViewHolder) convertView.getTag();
            }
            // Amount due and product count come from the order row for this group and child
            // position.
            gpviewholder.itemSearchSubclass.setText("需付款：￥" + list.get(groupPosition).getNopayorderlist().get(childPosition).getSurplusmoney());
            gpviewholder.tv_num.setText("共" + list.get(groupPosition).getNopayorderlist().get(childPosition).getProductcount() + "种商品");
            // Characters 8 to 10 of the add time give the day of the month.
            gpviewholder.tv_MonTime.setText(list.get(groupPosition).getNopayorderlist().get(childPosition).getAddtime().substring(8, 10));
            // Countdown text is shown when the server sends it; otherwise the date part
            // (characters 0 to 10) and time part (11 to 19) of the add time are shown.
            if (list.get(groupPosition).getNopayorderlist().get(childPosition).getCountDownInfo() != null) {
                gpviewholder.tv_payTime.setText(list.get(groupPosition).getNopayorderlist().get(childPosition).getCountDownInfo());
            } else {
                gpviewholder.tv_payTime.setText(list.get(groupPosition).getNopayorderlist().get(childPosition).getAddtime().substring(0, 10) + " " + list.get(groupPosition).getNopayorderlist().get(childPosition).getAddtime().substring(11, 19));
            }
            list.get(groupPosition).getNopayorderlist().get(childPosition).getAddtime().substring(8, 10);
            try {
                // Weekday label from the date part; if parsing fails, the recycled view keeps its
                // old weekday text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date dateTrans = sdf.parse(list.get(groupPosition).getNopayorderlist().get(childPosition).getAddtime().substring(0, 10));
                gpviewholder.tv_YearTime.setText(DateUtilsl.getWeekOfDate(dateTrans));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Channel types "5" and "6" show the channel label; a null channel type throws here.
            if (list.get(groupPosition).getNopayorderlist().get(childPosition).getChannelType().equals("5") || list.get(groupPosition).getNopayorderlist().get(childPosition).getChannelType().equals("6")) {
                gpviewholder.tv_channelType.setVisibility(View.VISIBLE);
            } else {
                gpviewholder.tv_channelType.setVisibility(View.GONE);
            }
            // Listeners are rebound on every bind so the captured positions match the row now
            // shown, not the one this recycled view held before.
            gpviewholder.penpayItemsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order details with the parent id and fixed position and title
                    // extras.
                    Intent intent = new Intent(mContext, ShopCartDetails.class);
                    intent.putExtra("parentId", list.get(groupPosition).getNopayorderlist().get(childPosition).getParentid().toString());
                    intent.putExtra("positons", "0");
                    intent.putExtra("cartTitles", "待付款详情");
                    intent.putExtra("QQ", "");
                    mContext.startActivity(intent);
                }
            });
            gpviewholder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling asks for confirmation first; only the positive button sends the
                    // request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("温馨提示!");
                    builder.setMessage("确定要取消当前商品？");
                    // 设置正面按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点击确定后，调用取消订单接口
                            mToastPopupwindows.show();
                            // Sends the parent id as parentid; CanceloRderNetCont reloads the list
                            // on success.
                            NetworkController.getNoParamObj(Urls.CANCELORDER + "parentid=" + list.get(groupPosition).getNopayorderlist().get(childPosition).getParentid(), CanceloRderNetCont);
                        }
                    });
                    // 设置反面按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点击取消后，关闭
                            dialog.dismiss();
                        }
                    });
                    // 显示对话框

                    builder.show();
                }
            });
            gpviewholder.penPayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mToastPopupwindows.show();
                    // The same parent id is sent as masterOid; AppPayNetCont opens the payment
                    // screen with the returned data.
                    NetworkController.getNoParamObj(Urls.APPPAY + "masterOid=" + list.get(groupPosition).getNopayorderlist().get(childPosition).getParentid(), AppPayNetCont);
                }
            });
            return convertView;
        }

        /**
         * Children are not selectable; row actions work only through the explicit click listeners
         * bound in getChildView.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    //适配器所需的Holder
    static class GpViewHolder {
        //待付款适配器
        TextView grod_TVTime;
        TextView itemSearchSuperClass;
        TextView itemSearchSubclass, tv_num, tv_MonTime, tv_YearTime, tv_payTime;//待付款，商品总数,月份，几号(年月日)
        TextView penPayBtn, tv_channelType;//点击付款，渠道类型
        TextView tv_cancel;
        LinearLayout penpayItemsBtn;//点击条目
    }
}
