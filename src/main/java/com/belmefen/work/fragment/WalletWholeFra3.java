/*
 * Shows a paged wallet history as an expandable list grouped by period, with pull-to-refresh and
 * pull-to-load-more. Loading starts in lazyLoad once the view exists and the fragment is visible,
 * and later through onRefresh and onLoadMore; each path calls initAfter, which requests the page
 * held in WholPage and advances that counter. The shared StringCallback parses the answer and
 * groups its rows into datalit under a label for the current month, another month or a past year.
 * A refresh (isaddall false) clears datalit first, while a load-more merges rows into its last
 * group. updateListView then gives datalit to the adapter, and updatePinnedHeader labels the
 * sticky header from the first visible group.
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


/**
 * The suppression covers deprecated calls used below, such as getLayoutInflater(Bundle) and
 * FILL_PARENT in getPinnedHeader.
 */
@SuppressWarnings("deprecation")
public class WalletWholeFra3 extends LazyFragment implements XListView.IXListViewListener,
        XExpandableListView.IXListViewListener, XExpandableListView.OnHeaderUpdateListener {
    /**
     * Set only after initViews has built the views, so lazyLoad cannot send a request into views
     * that do not exist yet.
     */
    private boolean isPrepared;

    /**
     * Loading popup, shown by each request and dismissed in both onResponse and onError.
     */
    private ToastPopupwindows mToastPopupwindows = null;

    /**
     * Empty-state layout that updateListView shows in place of the list when datalit has no
     * groups.
     */
    private LinearLayout ll_NullWall;


    private WallWholeAda2 mWallWholeAda2;

    private ExpandableListView walletwholeOrderView;

    private VolleyTools volleyTools;

    /**
     * One entry per period group, each holding its own list of rows. The same list object is
     * passed to the adapter and is used as the group count when groups are expanded or collapsed.
     */
    private List<WallWholeFBeanchild> datalit = new ArrayList<WallWholeFBeanchild>();

    /**
     * True for load-more and false for refresh. The response uses it to decide whether to clear
     * datalit and how to set paging, and both failure paths use it to decide whether to roll
     * WholPage back.
     */
    private boolean isaddall = true;


    /**
     * Always names the next page to ask for, because getPage returns the value and then increments
     * it.
     */
    private int WholPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so any layout params on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.wallet_whole, null);

        initViews(view);
        // isPrepared must be set before lazyLoad runs, or the first load would return early.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initViews(View v) {
        mToastPopupwindows = ToastPopupwindows.createDialog(getActivity(), 1);

        ll_NullWall = (LinearLayout) v.findViewById(R.id.ll_NullWall);

        // The layout must supply an XExpandableListView here, because the casts below and
        // throughout the class fail on a plain ExpandableListView.
        walletwholeOrderView = (ExpandableListView) v.findViewById(R.id.walletwholeOrderView);


        ((XExpandableListView) walletwholeOrderView).setXListViewListener(this);

        ((XExpandableListView) walletwholeOrderView).setPullLoadEnable(true);

        ((XExpandableListView) walletwholeOrderView).setPullRefreshEnable(true);

        walletwholeOrderView.setFocusable(false);

        walletwholeOrderView.setGroupIndicator(null);

        walletwholeOrderView.setDivider(null);


        // Returning true consumes every group tap, so users cannot collapse or expand groups.
        // Groups are expanded only through the OpenItems callback below.
        walletwholeOrderView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {


                return true;
            }

        });
        // The adapter also receives the list view itself.
        mWallWholeAda2 = new WallWholeAda2(getActivity(), walletwholeOrderView);

        walletwholeOrderView.setAdapter(mWallWholeAda2);

        // When the adapter invokes this callback, every group from 0 to datalit.size() - 1 is
        // expanded.
        mWallWholeAda2.OpenItemsItems(new OpenItems() {

            @Override
            public void onOpenItems() {
                for (int i = 0; i < datalit.size(); i++) {
                    walletwholeOrderView.expandGroup(i);
                }
            }
        });
        walletwholeOrderView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        walletwholeOrderView.getLastVisiblePosition();
                        walletwholeOrderView.getCount();
                        walletwholeOrderView.getFirstVisiblePosition();
                        break;
                }
            }

            // topPos records whether the first list item is at the top (0) or scrolled past (1).
            // updatePinnedHeader reads it to hide or show the header label.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    topPos = 0;
                } else {
                    topPos = 1;
                }
            }
        });





    }

    /**
     * Guard: the load runs only after the views exist and the fragment is visible, as isVisible
     * from LazyFragment reports.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // The fetch happens only while datalit is empty, so becoming visible again keeps the
        // loaded rows instead of fetching page 1 again.
        if (datalit.size() <= 0) {
            WholPage = 1;
            initAfter();
        }

    }



    /**
     * Each call to getPage advances WholPage. For example, with WholPage at 1 the URL asks for
     * page 1 and WholPage becomes 2; onError and the catch block step it back after a failed
     * load-more.
     */
    private void initAfter() {
        mToastPopupwindows.show();
        NetworkController.getNoParamObj(Urls.WALLWHOL + "pageindex=" + getPage() + "&type=" + 2, WalletWholeNetCont);

    }

    private void initData() {
        mToastPopupwindows.show();
        volleyTools.StringRequest(Urls.WALLWHOL + "pageindex=" + getPage() + "&type=" + 2, getActivity(), 2, null, 1);
    }

    /**
     * Post-increment: the value is returned first and then incremented.
     */
    protected Object getPage() {
        return WholPage++;
    }



    /**
     * Handles the answers to both refresh and load-more requests. The isaddall value set just
     * before the request tells this callback which of the two it is handling.
     */
    StringCallback WalletWholeNetCont = new StringCallback() {

        @Override
        public void onResponse(final String response, int id) {
            // Shows the list again, since onRefresh hides it while the request is running.
            walletwholeOrderView.setVisibility(View.VISIBLE);
            mToastPopupwindows.dismiss();
            onLoad();
            // On refresh, the old groups are dropped so the answer rebuilds datalit from empty. On
            // load-more, they are kept so the answer's rows can be appended.
            if (!isaddall) {
                datalit.clear();
            }

            try {

                // Any parse failure here or below goes to the catch block, which rolls back
                // WholPage for a load-more.
                WallWholeFBean entity = JsonUtils.fromJson(response, WallWholeFBean.class);
                List<WallWholeFBean.BalanceBean> rows = entity.getBalance_list();
                // Both page values come back as strings. A non-numeric value throws here, and the
                // catch at the end then shows the list as it is (empty after a refresh) and says so.
                int PageCounts = Integer.parseInt(entity.getPageCount());
                int PageIndexs = Integer.parseInt(entity.getPageIndex());

                // Fresh build: rows are turned into groups from scratch. The else branch instead
                // continues from the last existing group.
                if (datalit == null || datalit.size() <= 0) {

                    for (int i = 0; i < rows.size(); i++) {
                        WallWholeFBeanchild datainfo = new WallWholeFBeanchild();
                        // Assumes creat_time and DateUtilsl.getCurrentTime() both carry the year
                        // in characters 0–3 and the month in characters 5–6. A shorter string
                        // throws, and the catch block handles it.
                        int year = Integer.parseInt(rows.get(i).getCreat_time().substring(0, 4));
                        int yearnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
                        int month = Integer.parseInt(rows.get(i).getCreat_time().substring(5, 7));
                        int monthnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
                        // Label rule: the current year and month give "本月", another month of this
                        // year gives its two-digit month such as "05", and any other year gives
                        // its four-digit year. So all rows from one past year share a single
                        // label.
                        if (year == yearnow) {

                            if (month == monthnow)
                                datainfo.setYearmonth("本月");

                            else {
                                datainfo.setYearmonth(rows.get(i).getCreat_time().substring(5, 7));
                            }

                        } else {

                            datainfo.setYearmonth(rows.get(i).getCreat_time().substring(0, 4));

                        }
                        List<WallWholeFBeanchild.BalanceBean> childlist = new ArrayList<WallWholeFBeanchild.BalanceBean>();
                        int flag = 0;

                        // Starts at i and collects the run of consecutive rows that share row i's
                        // label, stopping at the first row with a different label. Rows are
                        // therefore grouped only when they are adjacent; a label that appears
                        // again later starts a new group.
                        for (int j = i; j < rows.size(); j++) {
                            String yorm = "";
                            WallWholeFBeanchild.BalanceBean childinfo = new WallWholeFBeanchild.BalanceBean();
                            int year1 = Integer.parseInt(rows.get(j).getCreat_time().substring(0, 4));
                            int yearnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
                            int month1 = Integer.parseInt(rows.get(j).getCreat_time().substring(5, 7));
                            int monthnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
                            if (year1 == yearnow1) {

                                if (month1 == monthnow1) {
                                    yorm = "本月";
                                } else {
                                    yorm = rows.get(j).getCreat_time().substring(5, 7);
                                }

                            } else {
                                yorm = rows.get(j).getCreat_time().substring(0, 4);

                            }

                            // Row i always matches its own label, so flag is at least 1 and the
                            // outer loop always moves forward.
                            if (datainfo.getYearmonth().trim().equals(yorm)) {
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

                            } else {
                                break;
                            }

                            flag++;
                        }
                        // Skips the rows already consumed. For example, with labels 05, 05, 04 and
                        // i = 0, flag is 2, so i becomes 1 and the loop's increment takes it to 2,
                        // the first 04 row.
                        i = i + flag - 1;
                        datainfo.setBalance_list(childlist);

                        datalit.add(datainfo);

                    }


                } else {
                    for (int i = 0; i < rows.size(); i++) {
                        WallWholeFBeanchild datainfo = new WallWholeFBeanchild();
                        int year = Integer.parseInt(rows.get(i).getCreat_time().substring(0, 4));
                        int yearnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
                        int month = Integer.parseInt(rows.get(i).getCreat_time().substring(5, 7));
                        int monthnow = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
                        String yorm = "";
                        if (year == yearnow) {

                            if (month == monthnow) {
                                yorm = "本月";
                            }

                            else {
                                yorm = rows.get(i).getCreat_time().substring(5, 7);
                            }

                        } else {

                            yorm = rows.get(i).getCreat_time().substring(0, 4);

                        }
                        // Checks whether row i continues the period of the last group already
                        // loaded, which is the usual case when a period spans a page boundary.
                        if (datalit.get(datalit.size() - 1).getYearmonth().trim().equals(yorm)) {


                            // The old group is removed and a new group with the same label takes
                            // its place at the end. The new group reuses the same child list
                            // object, so the earlier rows stay in front of the new ones.
                            List<WallWholeFBeanchild.BalanceBean> childlist = datalit.get(datalit.size() - 1).Balance_list;
                            datalit.remove(datalit.size() - 1);


                            if (year == yearnow) {
                                if (month == monthnow)
                                    datainfo.setYearmonth("本月");

                                else {
                                    datainfo.setYearmonth(rows.get(i).getCreat_time().substring(5, 7));
                                }

                            } else {

                                datainfo.setYearmonth(rows.get(i).getCreat_time().substring(0, 4));

                            }
                            List<WallWholeFBeanchild.BalanceBean> childlist1 = new ArrayList<WallWholeFBeanchild.BalanceBean>();
                            // The fresh ArrayList is discarded; childlist1 refers to the previous
                            // group's list, and the add calls below append to it.
                            childlist1 = childlist;
                            int flag = 0;
                            for (int j = i; j < rows.size(); j++) {
                                String yorm1 = "";
                                WallWholeFBeanchild.BalanceBean childinfo = new WallWholeFBeanchild.BalanceBean();
                                int year1 = Integer.parseInt(rows.get(j).getCreat_time().substring(0, 4));
                                int yearnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
                                int month1 = Integer.parseInt(rows.get(j).getCreat_time().substring(5, 7));
                                int monthnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
                                if (year1 == yearnow1) {

                                    if (month1 == monthnow1) {
                                        yorm1 = "本月";
                                    }

                                    else {
                                        yorm1 = rows.get(j).getCreat_time().substring(5, 7);
                                    }

                                } else {

                                    yorm1 = rows.get(j).getCreat_time().substring(0, 4);

                                }
                                if (datainfo.getYearmonth().trim().equals(yorm1)) {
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
                                    childlist1.add(childinfo);

                                } else {
                                    break;
                                }

                                flag++;
                            }
                            // Same skip as in the fresh build, over the rows just merged into the
                            // continued group.
                            i = i + flag - 1;
                            datainfo.setBalance_list(childlist1);

                            datalit.add(datainfo);

                        } else {



                            // Row i starts a new period, so a new group collects its run of rows
                            // after the existing groups.
                            List<WallWholeFBeanchild.BalanceBean> childlist = new ArrayList<WallWholeFBeanchild.BalanceBean>();
                            int flag = 0;
                            for (int j = i; j < rows.size(); j++) {
                                String yorm1 = "";
                                WallWholeFBeanchild.BalanceBean childinfo = new WallWholeFBeanchild.BalanceBean();
                                int year1 = Integer.parseInt(rows.get(j).getCreat_time().substring(0, 4));
                                int yearnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(0, 4));
                                int month1 = Integer.parseInt(rows.get(j).getCreat_time().substring(5, 7));
                                int monthnow1 = Integer.parseInt(DateUtilsl.getCurrentTime().substring(5, 7));
                                if (year1 == yearnow1) {

                                    if (month1 == monthnow1) {
                                        yorm1 = "本月";
                                    }

                                    else {
                                        yorm1 = rows.get(j).getCreat_time().substring(5, 7);
                                    }

                                } else {

                                    yorm1 = rows.get(j).getCreat_time().substring(0, 4);

                                }
                                if (yorm1.trim().equals(yorm)) {

                                    // The label is set only when a row matches. Row i always
                                    // matches, so the group always gets yorm as its label.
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

                                } else {
                                    break;
                                }

                                flag++;
                            }
                            i = i + flag - 1;
                            datainfo.setBalance_list(childlist);

                            datalit.add(datainfo);

                        }


                    }


                }

                // The adapter is refreshed before the paging flags are set, so the empty-state
                // check sees the merged data.
                updateListView();


                // After a refresh, load-more stays enabled only when the server reports more than
                // one page.
                if (!isaddall) {
                    if (PageCounts <= 1)
                        ((XExpandableListView) walletwholeOrderView).setPullLoadEnable(false);
                    else
                        ((XExpandableListView) walletwholeOrderView).setPullLoadEnable(true);

                } else {
                    // On reaching the last page, load-more is turned off. The "no more data" toast
                    // appears only when there was more than one page, so a single-page history
                    // ends without it.
                    if (PageIndexs == PageCounts) {
                        if (PageCounts <= 1) {
                            ((XExpandableListView) walletwholeOrderView).setPullLoadEnable(false);
                            onLoad();
                        } else {

                            ((XExpandableListView) walletwholeOrderView).setPullLoadEnable(false);
                            Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();

                            onLoad();
                        }
                    } else {

                        ((XExpandableListView) walletwholeOrderView).setPullLoadEnable(true);
                        onLoad();
                    }
                }

            } catch (Exception e) {
                // Only a load-more rolls the counter back, so the next pull asks for the same page
                // again. After a refresh, WholPage is left pointing at page 2.
                if (isaddall) {
                    WholPage--;
                }
                updateListView();
                Toast.makeText(getActivity(), "数据异常，请联系客服", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            // As on an answer, the list is shown again and the indicators stop; the page that
            // failed is asked for again by the next load-more.
            walletwholeOrderView.setVisibility(View.VISIBLE);
            onLoad();
            if (isaddall) {
                WholPage--;
            }
            mToastPopupwindows.dismiss();

            Toast.makeText(getActivity(), "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Ends both pull indicators and stamps the refresh time. It is called at the top of every
     * response and on a failure, and again in some paging branches.
     */
    private void onLoad() {
        ((XExpandableListView) walletwholeOrderView).stopRefresh();
        ((XExpandableListView) walletwholeOrderView).stopLoadMore();

        ((XExpandableListView) walletwholeOrderView).setRefreshTime(DateUtilsl.getCurrentTime());
    }


    /**
     * Passes datalit to the adapter and switches between the list and the empty-state layout.
     */
    public void updateListView() {

        if (datalit != null) {
            mWallWholeAda2.setList(datalit);
            mWallWholeAda2.notifyDataSetChanged();
        } else
            mWallWholeAda2.notifyDataSetChanged();

        // An empty list swaps the list for the empty-state layout; rows arriving later hide it
        // again (onResponse shows the list).
        ll_NullWall.setVisibility(View.GONE);
        if (datalit.size() <= 0) {
            ll_NullWall.setVisibility(View.VISIBLE);

            ((XExpandableListView) walletwholeOrderView).setVisibility(View.GONE);

        }
        ((XExpandableListView) walletwholeOrderView).setOnHeaderUpdateListener(this);

    }

    /**
     * The list stays hidden until onResponse or onError makes it visible again. WholPage is reset
     * so the refresh requests page 1. isaddall set to false makes the response clear the old rows.
     */
    @Override
    public void onRefresh() {
        // Hidden until the answer or error arrives. If the answer is empty, updateListView keeps
        // the list hidden and shows the empty-state layout.
        walletwholeOrderView.setVisibility(View.GONE);
        WholPage = 1;
        isaddall = false;
        initAfter();

        // The group count used here is still the old datalit, because the response rebuilds it
        // only when it arrives.
        if (datalit != null) {
            for (int i = 0; i < datalit.size(); i++) {
                walletwholeOrderView.collapseGroup(i);
            }
        }

    }

    @Override
    public void onLoadMore() {
        // WholPage is not reset, so the request asks for the page after the last one loaded.
        isaddall = true;
        initAfter();

    }

    @Override
    public void onLoadIndex(int flage) {

    }

    /**
     * Written by the scroll listener and read by updatePinnedHeader: 0 means the list is at its
     * top.
     */
    private int topPos = 0;

    @Override
    public View getPinnedHeader() {
        // The header is inflated from the group-row layout, so it looks like a group row drawn
        // over the list.
        View headerView = (ViewGroup) getLayoutInflater(getArguments()).inflate(R.layout.wallet_main_groitems, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // A negative position is treated as the first group.
        if (firstVisibleGroupPos < 0) {
            firstVisibleGroupPos = 0;
        }
        WallWholeFBeanchild firstVisibleGroup = (WallWholeFBeanchild) mWallWholeAda2.getGroup(firstVisibleGroupPos);
        LinearLayout whoGroGro = (LinearLayout) headerView.findViewById(R.id.whoGroGro);
        TextView tv_wallGroNam = (TextView) headerView.findViewById(R.id.tv_wallGroNam);
        TextView tv_dide = (TextView) headerView.findViewById(R.id.tv_dide);
        tv_dide.setVisibility(View.GONE);
        // At the top of the list the real first group row is already visible, so the header's
        // label and background are hidden.
        if (topPos == 0) {
            whoGroGro.setBackground(null);
            tv_wallGroNam.setVisibility(View.GONE);
        } else {
            tv_wallGroNam.setVisibility(View.VISIBLE);
            whoGroGro.setBackgroundResource(R.color.tab_top_bac);
            if ("本月".equals(firstVisibleGroup.getYearmonth())) {
                tv_wallGroNam.setText("本月");
            } else {
                // The label's length tells its kind: a two-character month such as "05" is shown
                // as "05月", and a four-digit year gets the year suffix "年".
                if (firstVisibleGroup.getYearmonth().length() <= 2)

                    tv_wallGroNam.setText(firstVisibleGroup.getYearmonth() + "月");

                else
                    tv_wallGroNam.setText(firstVisibleGroup.getYearmonth() + "年");
            }
        }

    }

}
