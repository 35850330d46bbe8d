/*
 * Loads one billing record by the id passed in the launching intent, shows a loading popup while
 * the request runs, then fills a header of text views and a two-level list from the parsed
 * response. onCreate inflates the layout, puts the activity on the shared stack in MainActivity,
 * binds every view in initViews and only then calls initAfter, whose request reports back to
 * WalletItemDetNetCont. That callback dismisses the popup, builds a new ExpenditureAda from the
 * order list and sets the header texts and row visibility from the payment fields. The adapter
 * shows each order as a group that stays expanded, with that order's products as its children, and
 * tapping a group row opens ShopCartDetails for that order.
 */
package com.belmefen.work.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.utils.DecimalUtil;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;
import com.st.untill.JsonUtils;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.bean.OrderproductlistBean;
import com.belmefen.work.bean.WallItemsDetBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import okhttp3.Call;

/**
 * 钱包支出详情
 */
@SuppressWarnings("deprecation")
public class WalletItemDetailsAct2 extends BaseActivity implements OnClickListener {
    private ImageView                                     wallBackbtn;
    /**
     * Expandable list of orders; its group click listener consumes taps, so groups opened by the
     * callback cannot be collapsed by the user.
     */
    private ExpandableListView                            mView                  = null;
    /**
     * Replaced by a new adapter each time a response is parsed successfully.
     */
    private ExpenditureAda                                mExpenditureAda        = null;
    /**
     * Loading popup, shown in initAfter before the request and dismissed at the start of both
     * callback paths.
     */
    private ToastPopupwindows                             mToastPopupwindows     = null;
    private VolleyTools                                   volleyTools;
    /**
     * Bound once in initViews and written only by the response callback, so they must be bound
     * before the request is sent.
     */
    private TextView                                      wallItemInc2, tv_payName2, tv_price2, tv_blane2, tv_blane22, tv_type2, tv_time2, tv_paysn2, tv_Orderamount2, tv_Couponmoney2, tv_Qianbao, tv_balance2;
    /**
     * Rows whose visibility the callback sets from the payment name and the coupon amount.
     */
    private LinearLayout                                  ll_youhuijian, ll_qiaobaoyue, ll_huhezhifu, ll_qianbaojiweixin;

    /**
     * Receives the billing-detail response; the error path only clears the popup and toasts a
     * network-failure message, and the success path parses and fills the screen.
     */
    StringCallback                                        WalletItemDetNetCont   = new StringCallback() {

                                                                                     @Override
                                                                                     public void onError(Call call, Exception e, int id) {
                                                                                         // Dismissed first in both paths, before anything
                                                                                         // that can throw, so the popup goes away even when
                                                                                         // parsing fails.
                                                                                         mToastPopupwindows.dismiss();
                                                                                         Toast.makeText(WalletItemDetailsAct2.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
                                                                                     }

                                                                                     @Override
                                                                                     public void onResponse(String response, int id) {
                                                                                         mToastPopupwindows.dismiss();
                                                                                         // Any exception while parsing or filling views lands
                                                                                         // in the single catch below and shows a data-error
                                                                                         // toast; views already set before the exception keep
                                                                                         // their new values.
                                                                                         try {
                                                                                             final WallItemsDetBean entity = JsonUtils.fromJson(response, WallItemsDetBean.class);
                                                                                             // Each entry becomes one group in the adapter, and
                                                                                             // its own product list supplies that group's
                                                                                             // children.
                                                                                             List<OrderproductlistBean> rows = entity.getOrderlist();
                                                                                             mExpenditureAda = new ExpenditureAda(WalletItemDetailsAct2.this, rows);
                                                                                             mView.setAdapter(mExpenditureAda);
                                                                                             // Expands every group so all products are visible at
                                                                                             // once; together with the consuming group click
                                                                                             // listener, they stay expanded.
                                                                                             for (int i = 0; i < rows.size(); i++) {
                                                                                                 mView.expandGroup(i);
                                                                                             }
                                                                                             // US symbols keep the decimal separator a dot
                                                                                             // whatever the device locale; with this pattern a
                                                                                             // value of 17.5 formats as "17.50" and 0 as "0.00".
                                                                                             DecimalFormat df = new DecimalFormat("######0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
                                                                                             // Header amount is surplusmoney shown with a leading
                                                                                             // minus sign, exactly as the server sent it.
                                                                                             wallItemInc2.setText("-" + entity.getSurplusmoney());
                                                                                             tv_payName2.setText("在线支付");
                                                                                             tv_price2.setText(entity.getPayfriendname());
                                                                                             // Takes what DecimalUtil.sub returns for
                                                                                             // surplusmoney and paybalancemoney, parses it as a
                                                                                             // double, formats it to two decimals and passes it
                                                                                             // through ShoppingCartBiz.getnumfromdouble; a result
                                                                                             // of 17.5 reaches getnumfromdouble as "17.50".
                                                                                             String strMoney = ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(DecimalUtil.sub((entity.getSurplusmoney()), entity.getPaybalancemoney()))));
                                                                                             tv_blane2.setText("- ￥" + strMoney);
                                                                                             tv_blane2.setTextColor(Color.parseColor("#EA5413"));
                                                                                             // trim() throws on a null type or paysn, which sends
                                                                                             // control to the catch.
                                                                                             tv_type2.setText((entity.getType()).trim());
                                                                                             tv_paysn2.setText((entity.getPaysn()).trim());
                                                                                             // Shows the order total followed by surplusmoney in
                                                                                             // brackets, both as raw server strings.
                                                                                             tv_Orderamount2.setText("￥" + entity.getOrdermoney() + "  (实付款 ￥" + entity.getSurplusmoney() + ")");
                                                                                             // Takes characters 0 to 9 and 11 to 15 of the
                                                                                             // creation time and joins them with two spaces; a
                                                                                             // timestamp shorter than 16 characters makes
                                                                                             // substring throw, which ends in the catch.
                                                                                             tv_time2.setText(entity.getCreate_time().substring(0, 10) + "  " + entity.getCreate_time().substring(11, 16));
                                                                                             tv_balance2.setText("- ￥" + entity.getPaybalancemoney());
                                                                                             // A null or non-numeric couponmoney throws here;
                                                                                             // only a value above zero shows the coupon row, and
                                                                                             // zero or a negative amount hides it.
                                                                                             if (Double.valueOf(entity.getCouponmoney()) > 0) {
                                                                                                 tv_Couponmoney2.setText("抵扣 ￥" + entity.getCouponmoney());
                                                                                                 ll_youhuijian.setVisibility(View.VISIBLE);
                                                                                             } else {
                                                                                                 ll_youhuijian.setVisibility(View.GONE);
                                                                                             }
                                                                                             // A null payment name skips all the branches and is
                                                                                             // handled like a coupon-only payment in the else at
                                                                                             // the end.
                                                                                             if (entity.getPayfriendname() != null) {
                                                                                                 // The branches are tested in this order, so a name
                                                                                                 // containing "+" is handled here even if it also
                                                                                                 // contains one of the later labels.
                                                                                                 if (entity.getPayfriendname().contains("+")) {
                                                                                                     ll_qiaobaoyue.setVisibility(View.GONE);
                                                                                                     if (entity.getPayfriendname().contains("支付宝")) {
                                                                                                         tv_Qianbao.setText("支付宝");
                                                                                                         ll_huhezhifu.setVisibility(View.VISIBLE);
                                                                                                     } else {
                                                                                                         // Shows the first four characters of the payment
                                                                                                         // name; a name shorter than four characters throws
                                                                                                         // and lands in the catch.
                                                                                                         tv_Qianbao.setText(entity.getPayfriendname().substring(0, 4));
                                                                                                     }
                                                                                                 } else if (entity.getPayfriendname().contains("钱包支付")) {
                                                                                                     ll_qiaobaoyue.setVisibility(View.GONE);
                                                                                                     ll_huhezhifu.setVisibility(View.GONE);
                                                                                                     tv_blane22.setText("￥" + entity.getBalance());
                                                                                                     tv_Qianbao.setText(entity.getPayfriendname().substring(0, 4));
                                                                                                 } else if (entity.getPayfriendname().contains("支付宝")) {
                                                                                                     ll_huhezhifu.setVisibility(View.VISIBLE);
                                                                                                     ll_qiaobaoyue.setVisibility(View.GONE);
                                                                                                     ll_qianbaojiweixin.setVisibility(View.GONE);
                                                                                                     tv_Qianbao.setText("支付宝");
                                                                                                 } else {
                                                                                                     ll_qianbaojiweixin.setVisibility(View.GONE);
                                                                                                     ll_qiaobaoyue.setVisibility(View.GONE);
                                                                                                     ll_huhezhifu.setVisibility(View.VISIBLE);
                                                                                                     tv_Qianbao.setText(entity.getPayfriendname().substring(0, 4));
                                                                                                 }
                                                                                                 // Runs after the branches above, so an exact match
                                                                                                 // of this label overrides what they set: tv_price2
                                                                                                 // is replaced and all three payment rows are hidden.
                                                                                                 String couponName = "优惠券抵扣";
                                                                                                 if (couponName.equals(entity.getPayfriendname())) {
                                                                                                     tv_price2.setText("优惠券抵扣");
                                                                                                     ll_huhezhifu.setVisibility(View.GONE);
                                                                                                     ll_qiaobaoyue.setVisibility(View.GONE);
                                                                                                     ll_qianbaojiweixin.setVisibility(View.GONE);
                                                                                                 }
                                                                                             } else {
                                                                                                 tv_price2.setText("优惠券抵扣");
                                                                                                 ll_huhezhifu.setVisibility(View.GONE);
                                                                                                 ll_qiaobaoyue.setVisibility(View.GONE);
                                                                                                 ll_qianbaojiweixin.setVisibility(View.GONE);
                                                                                             }

                                                                                         } catch (Exception e) {
                                                                                             Toast.makeText(WalletItemDetailsAct2.this, "数据异常，请联系客服", Toast.LENGTH_SHORT).show();
                                                                                         }
                                                                                     }
                                                                                 };

    /**
     * The order matters: the layout must be set before views are looked up, and views must be
     * bound before initAfter sends the request whose callback writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_item_details2);
        // Registers the activity on the static stack held by MainActivity.
        MainActivity.activityStack.add(this);
        initViews();
        initAfter();
    }

    private void initViews() {
        mToastPopupwindows = ToastPopupwindows.createDialog(this, 1);
        mView = (ExpandableListView) findViewById(R.id.elv_mClassView);
        mView.setFocusable(false);// 设置物理焦点
        // Removes the default expand arrow and the dividers, so the group layout alone decides
        // what each order header looks like.
        mView.setGroupIndicator(null);
        mView.setDivider(null);
        // Returning true marks every group click as handled, so the list never collapses or
        // expands a group on tap; taps on the group's whoGro row go to its own listener set in
        // getGroupView.
        mView.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        wallItemInc2 = (TextView) findViewById(R.id.wallItemInc2);
        tv_payName2 = (TextView) findViewById(R.id.tv_payName2);
        tv_type2 = (TextView) findViewById(R.id.tv_type2);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_paysn2 = (TextView) findViewById(R.id.tv_paysn2);
        tv_blane2 = (TextView) findViewById(R.id.tv_blane2);
        tv_blane22 = (TextView) findViewById(R.id.tv_blane22);
        tv_price2 = (TextView) findViewById(R.id.tv_price2);
        tv_Orderamount2 = (TextView) findViewById(R.id.tv_Orderamount2);
        tv_Couponmoney2 = (TextView) findViewById(R.id.tv_Couponmoney2);
        ll_youhuijian = (LinearLayout) findViewById(R.id.ll_youhuijian);
        ll_qiaobaoyue = (LinearLayout) findViewById(R.id.ll_qiaobaoyue);
        ll_huhezhifu = (LinearLayout) findViewById(R.id.ll_huhezhifu);
        ll_qianbaojiweixin = (LinearLayout) findViewById(R.id.ll_qianbaojiweixin);
        tv_Qianbao = (TextView) findViewById(R.id.tv_Qianbao);
        tv_balance2 = (TextView) findViewById(R.id.tv_balance2);
        wallBackbtn = (ImageView) findViewById(R.id.wallBackbtn);
        // The activity itself handles the back button through onClick.
        wallBackbtn.setOnClickListener(this);

    }

    /**
     * Shows the popup, then requests Urls.BILLINGRDETAILS followed by "id=" and the "itemsID"
     * intent extra; if the extra is missing, getStringExtra returns null and the URL ends in
     * "id=null".
     */
    private void initAfter() {
        mToastPopupwindows.show();
        NetworkController.getNoParamObj(Urls.BILLINGRDETAILS + "id=" + getIntent().getStringExtra("itemsID"), WalletItemDetNetCont);
    }

    @SuppressWarnings("unused")
    private void initData() {
        mToastPopupwindows.show();
        String url = Urls.BILLINGRDETAILS + "id=" + getIntent().getStringExtra("itemsID");
        volleyTools.StringRequest(Urls.BILLINGRDETAILS + "id=" + getIntent().getStringExtra("itemsID"), this, 2, null, 1);
    }

    /**
     * Only the back button is registered with this listener, and it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.wallBackbtn:
            finish();
            break;
        }
    }

    /**
     * Groups are the order beans from the response and children are the entries of each bean's
     * getOrderproductlist; every view reads the list directly by position.
     */
    class ExpenditureAda extends BaseExpandableListAdapter {

        private Context                  mContext;
        private List<OrderproductlistBean> list = new ArrayList<OrderproductlistBean>();

        public ExpenditureAda(Context mContext, List<OrderproductlistBean> list) {
            super();
            this.mContext = mContext;
            // Keeps the caller's list rather than a copy, so the adapter shows whatever that list
            // holds when the view asks for it.
            this.list = list;
        }

        @Override
        public int getGroupCount() {

            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // A group whose product list is null throws here when the list asks for its child
            // count.
            return list.get(groupPosition).getOrderproductlist().size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            // Returns the group's product list, not the order bean itself.
            return list.get(groupPosition).getOrderproductlist();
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

        @Override
        public boolean hasStableIds() {

            return false;
        }

        /**
         * Uses the view-holder pattern: a new view is inflated only when none is recycled, and its
         * holder is stored as the tag for later reuse.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GpViewHolder gpviewholder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.wallet_expend_groitems, null);
                gpviewholder = new GpViewHolder();
                gpviewholder.whoGro = (LinearLayout) convertView.findViewById(R.id.whoGro);
                gpviewholder.group_tv_dingdan = (TextView) convertView.findViewById(R.id.group_tv_dingdan);
                convertView.setTag(gpviewholder);
            } else {
                gpviewholder = (GpViewHolder) convertView.getTag();

            }
            // The listener is set again on every bind so it captures the current groupPosition;
            // otherwise a recycled row would open the order it showed before.
            gpviewholder.whoGro.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ShopCartDetails with the order's oid as parentId, an empty isPay flag
                    // and a fixed title string.
                    Intent mainIntent = new Intent(mContext, ShopCartDetails.class);
                    mainIntent.putExtra("isPay", "");
                    mainIntent.putExtra("parentId", list.get(groupPosition).getOid());
                    mainIntent.putExtra("cartTitles", "钱包支出详情");
                    mContext.startActivity(mainIntent);

                }
            });
            // Shows the trimmed order number; a null value throws while the list is being drawn.
            gpviewholder.group_tv_dingdan.setText(list.get(groupPosition).getOSN().trim());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GpViewHolder gpviewholder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.wallet_items_details_items, null);
                gpviewholder = new GpViewHolder();
                gpviewholder.commodityNam = (TextView) convertView.findViewById(R.id.commodityNam);
                gpviewholder.wallitenName = (TextView) convertView.findViewById(R.id.wallitenName);
                gpviewholder.showViews = convertView.findViewById(R.id.showViews);
                gpviewholder.shopprice = (TextView) convertView.findViewById(R.id.shopprice);
                gpviewholder.tvAllMoemy = (TextView) convertView.findViewById(R.id.tvAllMoemy);
                convertView.setTag(gpviewholder);
            } else {
                gpviewholder = (GpViewHolder) convertView.getTag();
            }
            // Same locale-fixed two-decimal format as in the callback, so amounts always use a
            // dot.
            DecimalFormat df = new DecimalFormat("######0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
            // Multiplies the buy count by "1" through DecimalUtil, formats it to two decimals and
            // passes it to getnumfromdouble; a count that yields 3 reaches it as "3.00".
            String strBuyCounts = ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(DecimalUtil.multiply((list.get(groupPosition).getOrderproductlist().get(childPosition).getBuyCount()), "1"))));
            gpviewholder.commodityNam.setText(list.get(groupPosition).getOrderproductlist().get(childPosition).getName());  
            gpviewholder.wallitenName.setText(list.get(groupPosition).getOrderproductlist().get(childPosition).getDrugsBase_Manufacturer());  
            // The unit price is shown as the raw server string, while the count beside it is the
            // formatted value above.
            gpviewholder.shopprice.setText(list.get(groupPosition).getOrderproductlist().get(childPosition).getDiscountPrice() + " x " + strBuyCounts);
            // Line total is what DecimalUtil.multiply returns for the discount price and the buy
            // count, formatted to two decimals; a result of 25.5 becomes "25.50" before
            // getnumfromdouble.
            String strMonemy = ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(DecimalUtil.multiply((list.get(groupPosition).getOrderproductlist().get(childPosition).getDiscountPrice()), list.get(groupPosition).getOrderproductlist().get(childPosition).getBuyCount()))));
            gpviewholder.tvAllMoemy.setText("￥" + strMonemy);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows cannot be selected; the only tap target in this list is the group row.
            return false;
        }

    }

    /**
     * Holder shared by both row types: group rows fill only whoGro and group_tv_dingdan, child
     * rows fill only the product fields.
     */
    static class GpViewHolder {
        TextView       group_tv_dingdan;
        View           showViews;
        TextView       commodityNam;                               // 商品名
        TextView       shopprice;                                  // 单价*数量
        TextView       tvAllMoemy,wallitenName;                           // 商品总价
        LinearLayout   whoGro;
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus one divider between
     * each pair, so all rows show at full height; three rows of 100 px with 2 px dividers give 300
     * + 2 × 2 = 304 px.
     */
    public void setListViewHeight(XListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter, the layout params are left unchanged.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // Passes null as the recycled view so every row is freshly built just for
                // measuring, and measure(0, 0) lets each row take its natural size.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + ((listView.getDividerHeight()) * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

}
