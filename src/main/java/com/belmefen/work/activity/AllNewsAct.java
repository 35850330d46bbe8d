/*
 * Shows a paged list of messages in a pull-to-refresh expandable list, with the screen title taken
 * unchanged from the "strPos" intent extra. onCreate wires the views and then calls onRefresh,
 * which resets paging and requests page 1; onLoadMore requests the next page. Both go through
 * initData, which picks a type code from the extra and builds the request URL, taking the page
 * number from the WholPage counter. The shared AllNewsNet callback then replaces or extends
 * entity, depending on isaddall. It also updates the adapter, the empty-content view and whether
 * pull-to-load stays enabled.
 */
package com.belmefen.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.listener.OpenItems;
import com.dalvetix.tbshopcar.utils.DateUtilsl;
import com.dalvetix.tbshopcar.utils.Urls;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.st.untill.JsonUtils;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.adapter.AllNewsAda;
import com.belmefen.work.bean.AllMessageBean;
import com.zhy.http.okhttp.callback.StringCallback;

import me.maxwin.view.XExpandableListView;

import okhttp3.Call;

public class AllNewsAct extends BaseActivity implements View.OnClickListener, XExpandableListView.IXListViewListener {

    /**
     * Loading popup, shown by initData and dismissed by both callback paths.
     */
    private ToastPopupwindows mToastPopupwindows = null;

    private ImageView iv_AllNewsBack;
    private ExpandableListView xl_allNewsView = null;
    private AllNewsAda mAllNewsAda;
    private LinearLayout ll_NullContent;
    private TextView tv_allNewsTitles;

    /**
     * Every page loaded since the last refresh, merged into one bean; the adapter and the group
     * expand/collapse loops all read it.
     */
    private AllMessageBean entity;

    /**
     * True while the pending request is a load-more whose result is appended; false for a refresh
     * whose result replaces entity.
     */
    private boolean isaddall = true;

    /**
     * Next page number to request, 1-based; getPage post-increments it.
     */
    private int WholPage = 1;

    /**
     * Static, so the last title extra stays readable from other classes after this screen is gone.
     */
    public static String posType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_news_lay);
        MainActivity.activityStack.add(this);
        initViews();
        // The first load goes through the same path as a pull-down refresh.
        onRefresh();
    }

    public void initViews() {
        mToastPopupwindows = ToastPopupwindows.createDialog(AllNewsAct.this, 1);

        iv_AllNewsBack = (ImageView) findViewById(R.id.iv_AllNewsBack);
        iv_AllNewsBack.setOnClickListener(this);

        tv_allNewsTitles = (TextView) findViewById(R.id.tv_allNewsTitles);
        ll_NullContent = (LinearLayout) findViewById(R.id.ll_NullContent);

        // The layout view must really be an XExpandableListView, or these casts throw
        // ClassCastException.
        xl_allNewsView = (ExpandableListView) findViewById(R.id.xl_allNewsView);
        ((XExpandableListView) xl_allNewsView).setXListViewListener(this);
        ((XExpandableListView) xl_allNewsView).setPullLoadEnable(true);
        ((XExpandableListView) xl_allNewsView).setPullRefreshEnable(true);
        xl_allNewsView.setFocusable(false);
        xl_allNewsView.setGroupIndicator(null);
        xl_allNewsView.setDivider(null);
        xl_allNewsView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // groups stay expanded; clicks on a group header are consumed
                return true;
            }
        });

        mAllNewsAda = new AllNewsAda(this, xl_allNewsView);
        xl_allNewsView.setAdapter(mAllNewsAda);

        // Called back by the adapter to expand every group of the merged list, so children stay
        // visible alongside the consumed group clicks.
        mAllNewsAda.OpenItemsItems(new OpenItems() {

            @Override
            public void onOpenItems() {
                for (int j = 0; j < entity.getData().getList().size(); j++) {
                    xl_allNewsView.expandGroup(j);
                }
            }
        });

        posType = getIntent().getStringExtra("strPos");
        // Every branch shows the extra text unchanged as the title.
        if (posType.contains("通知消息")) {
            tv_allNewsTitles.setText(posType);
        } else if (posType.contains("平台活动")) {
            tv_allNewsTitles.setText(posType);
        } else {
            tv_allNewsTitles.setText(posType);
        }

    }

    /**
     * 拉取数据
     */
    private void initData() {
        mToastPopupwindows.show();

        String strType = "";
        // "通知消息" maps to type 0, "平台活动" to type 1, and any other extra to type 2; contains is
        // used, so a longer label still matches.
        if (getIntent().getStringExtra("strPos").contains("通知消息")) {
            strType = "0";
        } else if (getIntent().getStringExtra("strPos").contains("平台活动")) {
            strType = "1";
        } else {
            strType = "2";
        }

        // For a fresh refresh with a "平台活动" extra, this appends "type=1&pageIndex=1" and leaves
        // WholPage at 2.
        String url = Urls.GETMESSAGEBOXLIST + "type=" + strType + "&pageIndex=" + getPage();
        NetworkController.getNoParamObj(url, AllNewsNet);
    }

    /**
     * Returns the current page and then increments it, so consecutive calls after a refresh yield
     * 1, 2, 3.
     */
    protected Object getPage() {
        return WholPage++;
    }

    /**
     * 刷新的负责处理
     */
    private void onLoad() {
        ((XExpandableListView) xl_allNewsView).stopRefresh();
        ((XExpandableListView) xl_allNewsView).stopLoadMore();
        ((XExpandableListView) xl_allNewsView).setRefreshTime(DateUtilsl.getCurrentTime());
    }

    /**
     * 下拉刷新数据重新加载
     */
    @Override
    public void onRefresh() {
        // The list stays hidden until a callback makes it visible again.
        xl_allNewsView.setVisibility(View.GONE);

        WholPage = 1;
        isaddall = false;
        initData();

        // Collapses the groups of whatever entity still holds when the refresh starts.
        if (entity != null) {
            for (int j = 0; j < entity.getData().getList().size(); j++) {
                xl_allNewsView.collapseGroup(j);
            }
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        isaddall = true;
        initData();
    }

    /**
     * 该方法是最终 数据请求返回
     */
    StringCallback AllNewsNet = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed load-more asks for the same page again on the next pull.
            if (isaddall) {
                WholPage--;
            }
            // Reveals the list again, since onRefresh hid it before the request.
            xl_allNewsView.setVisibility(View.VISIBLE);
            onLoad();
            mToastPopupwindows.dismiss();
            Toast.makeText(AllNewsAct.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            xl_allNewsView.setVisibility(View.VISIBLE);

            onLoad();

            mToastPopupwindows.dismiss();

            // On a refresh the old pages are dropped, so the branch below parses the response as a
            // fresh bean.
            if (isaddall != true) {
                entity = null;
            }

            try {

                // Appends only when earlier pages exist with a non-empty list; otherwise the
                // response becomes the whole entity, and its pageIndex comes from the new page.
                if (entity != null && entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                    AllMessageBean mMessage = JsonUtils.fromJson(response, AllMessageBean.class);
                    entity.getData().getList().addAll(mMessage.getData().getList());
                    entity.getData().setPageIndex(mMessage.getData().getPageIndex());
                } else {
                    entity = JsonUtils.fromJson(response, AllMessageBean.class);
                }

                // Both counts arrive as strings; a non-numeric value makes parseInt throw into the
                // catch below.
                int PageCounts = Integer.parseInt(entity.getData().getPageCount());// 总页数
                int PageIndexs = Integer.parseInt(entity.getData().getPageIndex());// 当前页

                updateListView();

                if (isaddall != true) {
                    // After a refresh, load-more is turned off only when the server reports a
                    // single page.
                    if (PageCounts == 1) {
                        ((XExpandableListView) xl_allNewsView).setPullLoadEnable(false);
                    } else {
                        ((XExpandableListView) xl_allNewsView).setPullLoadEnable(true);
                    }

                } else {
                    // Load-more turns off once the last page arrives; with pageCount 3, loading
                    // page 3 disables it and shows the "no more data" toast.
                    if (PageIndexs == PageCounts) {
                        if (PageCounts == 1) {
                            ((XExpandableListView) xl_allNewsView).setPullLoadEnable(false);
                            onLoad();
                        } else {
                            ((XExpandableListView) xl_allNewsView).setPullLoadEnable(false);
                            Toast.makeText(AllNewsAct.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                            onLoad();
                        }
                    } else {
                        ((XExpandableListView) xl_allNewsView).setPullLoadEnable(true);
                        onLoad();
                    }
                }

            } catch (Exception e) {
                // As in onError, a failed load-more gives back its page number so the next pull
                // retries it.
                if (isaddall) {
                    WholPage--;
                }
                onLoad();
                mToastPopupwindows.dismiss();
                Toast.makeText(AllNewsAct.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Hands the merged bean to the adapter. An empty list swaps the list view for the
     * empty-content layout.
     */
    public void updateListView() {
        if (entity != null) {
            mAllNewsAda.setList(entity);
            mAllNewsAda.notifyDataSetChanged();
        } else {
            mAllNewsAda.notifyDataSetChanged();
        }
        if (entity.getData().getList().size() <= 0) {
            ll_NullContent.setVisibility(View.VISIBLE);
            ((XExpandableListView) xl_allNewsView).setVisibility(View.GONE);
        } else {
            ll_NullContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_AllNewsBack:
                // Back arrow closes the screen.
                finish();
                break;

            default:
                break;
        }
    }
}
