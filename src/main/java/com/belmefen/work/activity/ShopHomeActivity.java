/*
 * Lists the products of one store, one page at a time, with load-more. onCreate reads the store
 * id, turns both pull gestures off, and requests page 1 through VolleyTools. The Handler gets the
 * answer on the main thread. On success it parses the page, appends its products to data, and
 * turns load-more on only while pages remain. onLoadMore raises pageIndex before it loads, and
 * failedPage lowers it again when a load fails, so the next attempt asks for the same page.
 */
package com.belmefen.work.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmefen.model.PageModel;
import com.belmefen.work.BaseActivity;
import com.belmefen.work.bean.CreatePurchaseBean;
import com.dalvetix.tbshopcar.listener.ShoppingCartBiz;
import com.dalvetix.tbshopcar.utils.ImageLoaderUtil;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.google.gson.Gson;
import com.normerex.sdk.yyaost.ExampleApplication;
import com.normerex.sdk.yyaost.R;
import com.st.toast.Toast;

import me.maxwin.view.XListView;

/**
 * 店铺首页: the products of the store of the int extra "storeId", page by page, from the same
 * search as the store's product list (CreatePurchaseListActivity).
 */
public class ShopHomeActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	/**
	 * Taken from the int extra storeId. It defaults to 0 when the extra is missing.
	 */
	private int storeId;
	/**
	 * The page most recently requested. It starts at 1, and failedPage never takes it below that.
	 */
	private int pageIndex = 1;
	private XListView listView;
	private TextView nogood;
	private VolleyTools volley;
	/**
	 * Every page loaded so far, in order. Pages are appended and never cleared.
	 */
	private List<CreatePurchaseBean.ProductWisdomList> data = new ArrayList<CreatePurchaseBean.ProductWisdomList>();
	private GoodAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_home);
		storeId = getIntent().getIntExtra("storeId", 0);
		findViewById(R.id.back).setOnClickListener(this);
		nogood = (TextView) findViewById(R.id.nogoodimgtv);
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		// Load-more stays off until the first answer shows that more pages exist.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new GoodAdapter();
		listView.setAdapter(adapter);
		volley = new VolleyTools(handler);
		loadPage();
	}

	private void loadPage() {
		// Queries the search with an empty keyword, sort=1, and the current page for this store.
		volley.StringRequest(Urls.SearchProductNew + storeId + "&StorekeyWords=&pageIndex=" + pageIndex
				+ "&sort=1", getApplicationContext(), 1, new HashMap<String, String>(), 1);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every message ends the load-more spinner first, whether it reports success or
			// failure.
			listView.stopLoadMore();
			switch (msg.what) {
			// what 1 carries the answer text in msg.obj. Any other what counts as a failure.
			case 1:
				try {
					CreatePurchaseBean bean = new Gson().fromJson((String) msg.obj, CreatePurchaseBean.class);
					PageModel page = bean.getPageModel();
					data.addAll(bean.getProductWisdomList());
					adapter.notifyDataSetChanged();
					// Load-more stays on while the page number is below the page count. For
					// example, "2" of "3" keeps it on, and "3" of "3" turns it off. Non-numeric or
					// missing page values throw and fall to the catch.
					listView.setPullLoadEnable(Integer.valueOf(page.getPageNumber()) < Integer
							.valueOf(page.getTotalPages()));
					// The empty notice appears only when no page has brought any products.
					nogood.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
				} catch (Exception e) {
					failedPage();
					Toast.makeText(ShopHomeActivity.this, ExampleApplication.getContext().getResources()
							.getString(R.string.sjjzsbshs), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				failedPage();
				Toast.makeText(ShopHomeActivity.this, ExampleApplication.getContext().getResources()
						.getString(R.string.sjjzsbshs), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/** A failed load-more asks for the same page again next time. */
	private void failedPage() {
		// Page 1 is never undone. For example, if load-more for page 3 fails, pageIndex returns to
		// 2, and the next swipe asks for 3 again.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Raised before loading so loadPage asks for the next page. failedPage undoes the rise if
		// the load fails.
		pageIndex++;
		loadPage();
	}

	@Override
	public void onLoadIndex(int index) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private class GoodAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ShopHomeActivity.this).inflate(
						R.layout.item_shop_home_good, parent, false);
			}
			// Each row shows image, name, specification and manufacturer joined by two spaces, and
			// the price after ShoppingCartBiz.getnumfromdouble.
			CreatePurchaseBean.ProductWisdomList good = data.get(position);
			ImageLoaderUtil.getInstance().displayImage(good.getOriginalImageUrl(),
					(ImageView) convertView.findViewById(R.id.item_shop_home_image));
			((TextView) convertView.findViewById(R.id.item_shop_home_name)).setText(good
					.getDrugsBase_DrugName());
			((TextView) convertView.findViewById(R.id.item_shop_home_company)).setText(good
					.getDrugsBase_Specification() + "  " + good.getDrugsBase_Manufacturer());
			((TextView) convertView.findViewById(R.id.item_shop_home_price)).setText("￥"
					+ ShoppingCartBiz.getnumfromdouble(good.getShopPrice()));
			return convertView;
		}
	}
}
