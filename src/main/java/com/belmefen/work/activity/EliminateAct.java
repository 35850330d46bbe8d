/*
 * Shows a list of items fetched from the server, each row with an add button that opens
 * DialogOtherStoreActivity for that item's package. onCreate registers the activity in
 * MainActivity.activityStack, tints the status bar, binds the views and starts the request. The
 * response callback fills rows and installs a new adapter over that same list. When the dialog
 * returns result code 111 with a "pos" extra, that row is removed from rows and the list is
 * redrawn. Leaving by the back icon or the back key sets result 3010 for the caller.
 */
package com.belmefen.work.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetix.network.NetworkController;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.utils.DateUtilsl;
import com.dalvetix.tbshopcar.utils.Urls;
import com.calderia.widgets.ToastPopupwindows;
import com.normerex.sdk.yyaost.DialogOtherStoreActivity;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ScreenUtils;
import com.normerex.sdk.yyaost.SystemStatusManager;
import com.st.toast.Toast;
import com.st.untill.JsonUtils;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.bean.EliminateEnt;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

public class EliminateAct extends BaseActivity implements View.OnClickListener {
    private TextView alladd, riqitb;
    /**
     * Loading popup created in initViews. It is shown while the list request is pending and
     * dismissed on both success and error.
     */
    private ToastPopupwindows mToastPopupwindows = null;
    private ListView lv_ListView;
    private ImageView back;
    /**
     * Shared with mEliminateAda, which keeps a reference to this same list rather than a copy.
     * Removing an entry here and calling notifyDataSetChanged therefore changes what the ListView
     * shows.
     */
    private List<EliminateEnt.ListBean> rows;
    private EliminateAda mEliminateAda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eliminate_layout);
        MainActivity.activityStack.add(this);
        // Order matters here. setTranslucentStatus looks up a view in the layout, so it must
        // follow setContentView. initData uses the popup and ListView created in initViews, so
        // initViews must run first.
        setTranslucentStatus();
        initViews();
        initData();
    }

    @TargetApi(11)
    private void setTranslucentStatus() {
        // Applies only on KitKat (API 19) and later. Older devices keep the default status bar and
        // get no extra top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.statusBarRed);
            View layoutAll = findViewById(R.id.ll_yuan_elimi_lay);
            // The status bar is now translucent and drawn over the content, so the root layout is
            // pushed down by exactly the status bar height to keep content visible.
            layoutAll.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
        }
    }

    public void initViews() {
        mToastPopupwindows = ToastPopupwindows.createDialog(EliminateAct.this, 1);
        lv_ListView = (ListView) findViewById(R.id.lv_ListView);
        back = (ImageView) findViewById(R.id.elim_back);
        back.setOnClickListener(this);
        alladd = (TextView) findViewById(R.id.elim_alladd);
        alladd.setOnClickListener(this);

        riqitb = (TextView) findViewById(R.id.elim_riqitb);
        // The date label is set once at creation and is not refreshed while the screen stays open.
        riqitb.setText(DateUtilsl.getDataTime());
    }

    public void initData() {
        // The popup stays up until EliminateIofo reports either success or failure.
        mToastPopupwindows.show();
        NetworkController.getNoParamObj(Urls.ELIMINATELIST, EliminateIofo);

    }

    /**
     * Callback for the list request. On failure it dismisses the popup and shows a network-failure
     * toast. On success it parses the body and rebuilds the adapter.
     */
    StringCallback EliminateIofo = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mToastPopupwindows.dismiss();
            Toast.makeText(EliminateAct.this, "访问网络失败，请稍后继续访问", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            // The data list from the parsed EliminateEnt becomes rows. If that list is null the
            // screen still renders an empty list, because getCount returns 0 for null.
            EliminateEnt entity = JsonUtils.fromJson(response, EliminateEnt.class);
            rows = entity.getData();
            // A fresh adapter is created on each response, wrapping rows directly. Later removals
            // from rows are seen by it without rebuilding.
            mEliminateAda = new EliminateAda(EliminateAct.this, rows);
            lv_ListView.setAdapter(mEliminateAda);
            mToastPopupwindows.dismiss();
        }
    };




    /**
     * Binds each entry of mList to an item_wisdomnobuy_child_test row. It reads the list passed in
     * at construction on every call, so its contents follow any changes the activity makes to that
     * list.
     */
    class EliminateAda extends BaseAdapter {
        private Context mContext;
        private List<EliminateEnt.ListBean> mList;

        public EliminateAda(Context context, List<EliminateEnt.ListBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are inflated and looked up only for a new row. A recycled row reuses the
            // holder stored in its tag, which avoids repeated findViewById calls while scrolling.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_wisdomnobuy_child_test, null);
                holder.tvItemChildnobuy = (TextView) convertView.findViewById(R.id.tvItemChildnobuy);
                holder.tvManufacturernobuy = (TextView) convertView.findViewById(R.id.tvManufacturernobuy);
                holder.historypricenobuy = (TextView) convertView.findViewById(R.id.historypricenobuy);
                holder.tvGoodsParamnobuy = (TextView) convertView.findViewById(R.id.tvGoodsParamnobuy);
                holder.maxpricenobuy = (TextView) convertView.findViewById(R.id.maxpricenobuy);
                holder.kucunnumnobuy = (TextView) convertView.findViewById(R.id.kucunnumnobuy);
                holder.xiaoliangnumnobuy = (TextView) convertView.findViewById(R.id.xiaoliangnumnobuy);
                holder.caigouriqinobuy = (TextView) convertView.findViewById(R.id.caigouriqinobuy);
                holder.addplannobuy = (Button) convertView.findViewById(R.id.addplannobuy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Formats with at least one integer digit and exactly two decimals, so 5 becomes
            // "5.00" and 0.5 becomes "0.50". US symbols keep the separator a dot whatever the
            // device locale.
            DecimalFormat df = new DecimalFormat("######0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
            holder.tvItemChildnobuy.setText(mList.get(position).getDrugsBase_DrugName());
            holder.tvManufacturernobuy.setText(mList.get(position).getDrugsBase_Specification());
            holder.historypricenobuy.setText("￥" + mList.get(position).getHistoryPrice());
            holder.tvGoodsParamnobuy.setText(mList.get(position).getDrugsBase_Manufacturer());


            holder.kucunnumnobuy.setText(ShoppingCartBiz.getnumfromdouble(String.valueOf(mList.get(position).getStock())));


            holder.xiaoliangnumnobuy.setText(ShoppingCartBiz.getnumfromdouble(String.valueOf(mList.get(position).getSalesVolume())));

            holder.caigouriqinobuy.setText(mList.get(position).getLastTime());
            // Min and max price are each formatted to two decimals, then passed through
            // ShoppingCartBiz.getnumfromdouble. The zero and equality checks below compare these
            // resulting strings, not the raw numbers.
            String min = String.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mList.get(position).getMinPrice()))));
            String max = String.valueOf(ShoppingCartBiz.getnumfromdouble(df.format(Double.valueOf(mList.get(position).getMaxPrice()))));
            // Hide the price range when both bounds are zero; show a single price when they match
            if (("0".equals(min)) && ("0".equals(max))) {
                holder.maxpricenobuy.setVisibility(View.GONE);
            } else {
                holder.maxpricenobuy.setVisibility(View.VISIBLE);
                if (min.equals(max)) {
                    holder.maxpricenobuy.setText("￥" + min);
                } else {
                    holder.maxpricenobuy.setText("￥" + min + " - " + "￥" + max);
                }
            }
            // A new listener is attached on every bind, carrying the current position. A recycled
            // row's button therefore refers to the entry that row now displays.
            holder.addplannobuy.setOnClickListener(new Onclick(position));
            return convertView;
        }

        class ViewHolder {
            TextView tvItemChildnobuy, tvManufacturernobuy, historypricenobuy;
            TextView tvGoodsParamnobuy, maxpricenobuy, kucunnumnobuy, xiaoliangnumnobuy, caigouriqinobuy;
            Button addplannobuy;
        }

        /**
         * Holds the position captured at bind time and looks the item up in mList only when the
         * button is clicked.
         */
        class Onclick implements View.OnClickListener {
            private int position;

            public Onclick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.addplannobuy:
                        // A Goods_Package_ID of 0 means the item cannot be added, and only an
                        // unavailable-item toast is shown. Otherwise DialogOtherStoreActivity
                        // opens with string extras for the package ID, psn and row position.
                        if (Integer.parseInt(mList.get(position).getGoods_Package_ID()) == 0) {
                            String pos = String.valueOf(position);
                            Toast.makeText(EliminateAct.this, "商品已下架", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(mContext, DialogOtherStoreActivity.class);
                            intent.putExtra("titleType", "0");
                            intent.putExtra("isGoto", "1");
                            intent.putExtra("searchType", "0");
                            intent.putExtra("Goods_Package_ID", mList.get(position).getGoods_Package_ID());
                            intent.putExtra("psn", mList.get(position).getPsn());
                            // The row index is sent as a string. The returned intent must carry a
                            // "pos" extra in the same form for onActivityResult to know which row
                            // to remove.
                            intent.putExtra("pos", String.valueOf(position));
                            ((Activity) mContext).startActivityForResult(intent, 0);
                        }

                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 111 removes the row at the returned "pos", using index-based
        // List.remove(int). For example, "2" drops the third row. Any other result code leaves the
        // list untouched. This path expects a non-null intent with a numeric "pos".
        if (resultCode == 111) {
            rows.remove(Integer.parseInt(data.getStringExtra("pos")));
            mEliminateAda.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.elim_back:
                // The back icon and the hardware back key both finish with result 3010 and an
                // empty intent.
                Intent rIntent = new Intent();
                setResult(3010, rIntent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is handled here. The event is still passed to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent rIntent = new Intent();
            setResult(3010, rIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
