/*
 * Shows a store's products for building a purchase, with keyword suggestions, drawer filters, sort
 * headers, paging and add-to-purchase results. Every server call goes through netWork, which
 * builds a query URL from the fragments kept in maps and sends it through VolleyTools. Replies
 * come back as messages to handler, which fills data, refreshes productAd and rewrites the
 * order-total texts. netWork clears the flags loadgood and closeEdit, and every handler message
 * sets them again, so one request runs at a time and typing asks for no suggestions while it is
 * pending. Drawer filter taps only edit maps; the confirm button, sort headers, search, refresh
 * and paging are what call netWork(1).
 */
package com.belmefen.work;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONArrayInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.dalvetix.tbshopcar.adapter.CreatePurchaseAdapter;
import com.dalvetix.tbshopcar.utils.LoadingUtils;
import com.dalvetix.tbshopcar.utils.Urls;
import com.dalvetix.tbshopcar.utils.VolleyTools;
import com.normerex.sdk.yyaost.ExampleApplication;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ScreenUtils;
import com.normerex.sdk.yyaost.SystemStatusManager;
import com.st.toast.Toast;
import com.belmefen.model.BackCode;
import com.belmefen.model.PageModel;
import com.belmefen.work.adapter.ItemSearchListAdapter;
import com.belmefen.work.bean.CreatePurchaseBean;
import com.belmefen.work.view.SearchPopwindow;
import com.belmefen.work.view.SearchResultPopwindow;
import com.belmefen.work.view.ZonghePopwindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens to its own views, the search result popup, adapter item callbacks and XListView pull
 * events; each of these ends either in netWork or in edits to maps.
 */
public class CreatePurchaseListActivity extends BaseActivity implements
		View.OnClickListener, SearchPopwindow.SearchPopListener,
		SearchResultPopwindow.SearchResultListener,
		ItemSearchListAdapter.OnItemListener, XListView.IXListViewListener {
	/**
	 * Created late in onCreate, after the views are set up; setTitle's watcher cannot reach
	 * netWork before then because the box text it sets equals editString or closeEdit is false.
	 */
	private VolleyTools volley;

	/**
	 * Store id from the intent extra, 0 when absent; it goes into both the product and the
	 * suggestion URL.
	 */
	private int storeid;
	// / 整个侧边栏
	private RelativeLayout right_drawer;
	private DrawerLayout mDrawerLayout;
	/**
	 * True while the right drawer is open, kept by DrawerLayoutStateListener so the screen button
	 * knows whether to open or close it.
	 */
	private boolean isDirection_right = false;

	private XListView listView = null;
	/**
	 * Rows shown by productAd; the adapter holds this same list, so it is cleared or appended in
	 * place and never replaced.
	 */
	private List<CreatePurchaseBean.ProductWisdomList> data;
	// 价格
	private TextView priceT;
	// 综合排序
	private TextView zongheT;
	// 成本利润率
	private TextView reteT;
	// 价格排序
	private boolean ispirce = true;

	private CreatePurchaseAdapter productAd;

	/**
	 * Empty map handed to every StringRequest; nothing in this class puts entries in it.
	 */
	private Map<String, String> values;

	private ZonghePopwindow zongheResultPop;// 综合排序

	private EditText editText;

	private TextView rightT;

	private TextView product_screen_t;
	private View backView;

	/**
	 * Drawer button groups: arrayBut1 holds the three product-type radios whose position becomes
	 * producttype, arrayBut2 the four promotion buttons (cuxiao 0 to 3), arrayBut3 the margin
	 * ranges and arrayBut4 the price ranges.
	 */
	private RadioButton[] arrayBut1;
	private Button[] arrayBut2;
	private Button[] arrayBut3;
	private Button[] arrayBut4;

	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;

	private Button rb4;
	private Button rb5;
	private Button rb6;
	private Button rb20;

	private Button rb7;
	private Button rb8;
	private Button rb9;
	private Button rb10;
	private Button rb11;
	private Button rb12;

	private Button rb13;
	private Button rb14;
	private Button rb15;
	private Button rb16;
	private Button rb17;
	private Button rb18;
	private Button rb19;
	private LinearLayout search_top_linear_bar;
	private SearchResultPopwindow searchResultPop;

	private String lastStr = "";
	private String cateId = "";
	private String producttype = "";
	/**
	 * Last text the watcher accepted; a suggestion request is sent only when the new text differs,
	 * so code sets this before setText to avoid one.
	 */
	private String editString = "";
	/**
	 * Search term put in the product URL; netWork cuts it at the first "(" and URL-encodes it.
	 */
	private String keyWords = "";
	private String from = "storelist";
	private TextView purchase_count_t;
	/**
	 * Query fragments by parameter name, each already holding its leading "&" and name, e.g.
	 * "&sort=3"; netWork(1) joins them in a fixed order.
	 */
	private Map<String, String> maps = null;
	/**
	 * Keyword from the intent, written back into the search box on every onResume.
	 */
	private String saveKey = "";

	/**
	 * Current page and total page count as strings from the last PageModel; onLoadMore parses
	 * both.
	 */
	private String pageIndexs = "0";
	private String pageCounts = "1";

	/**
	 * True when the next product result starts a fresh list, so case 1 re-attaches productAd after
	 * updateLists detached it; onLoadMore sets it false for an appended page.
	 */
	private boolean isLoads = true;
	private TextView purchase_count_t1;
	/**
	 * While false, edits in the search box send no suggestion request; netWork clears it and the
	 * handler, onResume and setTitle's caller set it.
	 */
	private boolean closeEdit = true;
	/**
	 * Request gate: netWork sends only while this is true and clears it; any handler message sets
	 * it again.
	 */
	private boolean loadgood = true;

	/**
	 * Rounds to two decimals through text: 3.14159 formats as "3.14" and parses back to 3.14,
	 * while 5 becomes "5.00" and then 5.0.
	 */
	private double fom(double s) {
		// Formatted with a point as the decimal sign whatever the device's language, so it parses back.
		java.text.DecimalFormat df = new java.text.DecimalFormat("######0.00",
				java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
		return Double.parseDouble(df.format(s));
	}

	/**
	 * Receives every request result on the main thread; msg.what picks the kind of result and
	 * msg.obj carries the response text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String str = (String) msg.obj;
			Gson gson = new Gson();
			// Set for every message, success or failure, so a failed request does not leave
			// searches blocked.
			closeEdit = true;
			loadgood = true;
			switch (msg.what) {
			case -1:
				Toast.makeText(
						CreatePurchaseListActivity.this,
						ExampleApplication.getContext().getResources()
								.getString(R.string.sjjzsbshs),
						Toast.LENGTH_LONG).show();
				// A failed page stops the pull indicators and closes the loading view, as a result does.
				onLoad();
				LoadingUtils.closeLoading(CreatePurchaseListActivity.this);
				break;
			case 1:
				CreatePurchaseBean jsonBean = gson.fromJson(str,
						CreatePurchaseBean.class);
				// The total is shown as parsed, without fom, unlike the differences below.
				double Surplusmoney = Double.valueOf(jsonBean
						.getTotal_Amount());

				// 总额
				purchase_count_t.setText(ExampleApplication.getContext()
						.getResources().getString(R.string.spzj)
						+ Surplusmoney
						+ ExampleApplication.getContext().getResources()
								.getString(R.string.yuan));
				String a = "";
				// 其他信息
				System.out.println("jsonBean "
						+ jsonBean.getLowestFreeShippingAmount());
				double Difflowestdelivery = Double.valueOf(jsonBean
						.getD_Amount());// 差额
				double LowestFreeShipping = Double.valueOf(jsonBean
						.getLowestFreeShippingAmount());// 满多少免运费
				// Three texts: a non-negative D_Amount is shown as the amount still missing;
				// otherwise the total is compared with the free-shipping threshold. Example:
				// D_Amount -1, total 80, threshold 100 gives the third text with fom(20.0) = 20.0;
				// total 120 gives the second text.
				if (Difflowestdelivery >= 0) {
					a = ExampleApplication.getContext().getResources()
							.getString(R.string.haicha)
							+ fom(Difflowestdelivery)
							+ ExampleApplication.getContext().getResources()
									.getString(R.string.ddfhje);
				} else if (Surplusmoney >= LowestFreeShipping) {
					a = ExampleApplication.getContext().getResources()
							.getString(R.string.yddpmyje);
				} else {
					a = ExampleApplication.getContext().getResources()
							.getString(R.string.haicha)
							+ fom(LowestFreeShipping - Surplusmoney)
							+ ExampleApplication.getContext().getResources()
									.getString(R.string.dddpbyje);
				}
				purchase_count_t1.setText(a);

				List<CreatePurchaseBean.ProductWisdomList> lsitValues = jsonBean
						.getProductWisdomList();
				PageModel page = jsonBean.getPageModel();

				// Kept as strings for onLoadMore, which computes the next page number from them.
				pageCounts = page.getTotalPages();
				pageIndexs = page.getPageNumber();

				// After updateLists the list has no adapter, so a fresh search attaches it again
				// here; appended pages skip this and keep their scroll position.
				if (isLoads == true) {
					listView.setAdapter(productAd);
					listView.setPullLoadEnable(true);
				}
				// A page with fewer than 6 items switches pull-to-load off: 4 items disable it, 10
				// keep it on.
				if (lsitValues.size() < 6) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

				// An empty page hides the list and shows a toast; any non-empty page shows it
				// again.
				if (lsitValues.size() == 0) {
					Toast.makeText(
							CreatePurchaseListActivity.this,
							ExampleApplication.getContext().getResources()
									.getString(R.string.nomsg),
							Toast.LENGTH_SHORT).show();
					listView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.VISIBLE);
				}

				// Rows are appended; callers starting a new list clear data before calling
				// netWork.
				for (int i = 0; i < lsitValues.size(); i++) {
					data.add(lsitValues.get(i));
				}
				productAd.notifyDataSetChanged();
				onLoad();
				LoadingUtils.closeLoading(CreatePurchaseListActivity.this);
				break;
			case 2:
				Toast.makeText(
						CreatePurchaseListActivity.this,
						ExampleApplication.getContext().getResources()
								.getString(R.string.storejxcw),
						Toast.LENGTH_LONG).show();
				break;
			// 关键词搜索
			case 3:
				// 得到结果
				try {
					// A JSON array of strings; the popup opens only when it has at least one
					// entry, and parse errors are only printed.
					JSONArray json = JSONArrayInstrumentation.init(str);
					List<String> mlist = new ArrayList<String>();
					for (int i = 0; i < json.length(); i++) {
						mlist.add(json.getString(i));
					}
					if (mlist.size() > 0) {
						showResultPop(mlist);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Answer to an add-to-purchase request from the adapter, whose VolleyTools wraps this
			// same handler. On success "data" is a BackCode with the new totals, turned into the
			// same texts as case 1, and arg1 is the index in data of the row marked bought.
			// Otherwise "info" is shown; any exception, such as a missing field or a bad index,
			// shows a fixed toast.
			case 4:
				try {
					JSONObject restr = JSONObjectInstrumentation.init(str);
					String issuccess = restr.getString("success");
					if ("true".equals(issuccess)) {
						str = restr.getString("data");
						BackCode backCode = gson.fromJson(str, BackCode.class);

						int position = msg.arg1;

						double Surplusmoney1 = Double.valueOf(backCode
								.getSurplusmoney());
						// 总额
						purchase_count_t.setText(ExampleApplication
								.getContext().getResources()
								.getString(R.string.spzj)
								+ Surplusmoney1
								+ ExampleApplication.getContext()
										.getResources()
										.getString(R.string.yuan));
						String a1 = "";
						// 其他信息
						double Difflowestdelivery1 = Double.valueOf(backCode
								.getDifflowestdeliveryAmount());// 差额
						double LowestFreeShipping1 = Double.valueOf(backCode
								.getLowestFreeShippingAmount());// 满多少免运费
						if (Difflowestdelivery1 >= 0) {
							a1 = ExampleApplication.getContext().getResources()
									.getString(R.string.haicha)
									+ fom(Difflowestdelivery1)
									+ ExampleApplication.getContext()
											.getResources()
											.getString(R.string.ddfhje);
						} else if (Surplusmoney1 >= LowestFreeShipping1) {
							a1 = ExampleApplication.getContext().getResources()
									.getString(R.string.yddpmyje);
						} else {
							a1 = ExampleApplication.getContext().getResources()
									.getString(R.string.haicha)
									+ fom(LowestFreeShipping1 - Surplusmoney1)
									+ ExampleApplication.getContext()
											.getResources()
											.getString(R.string.dddpbyje);
						}
						purchase_count_t1.setText(a1);
						data.get(position).setIsBuy(true);
						productAd.notifyDataSetChanged();
						Toast.makeText(CreatePurchaseListActivity.this,
								"添加成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(CreatePurchaseListActivity.this,
								restr.getString("info"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					Toast.makeText(CreatePurchaseListActivity.this,
							"数据异常，请联系客服", Toast.LENGTH_SHORT).show();
				}

				break;
			// The keyword of a scanned code (VolleyTools.getKeyword): searched for like a typed one.
			case 5:
				// keyWords and editString are set before setText, so the watcher sees no change
				// and only the product search runs.
				keyWords = str;
				editString = str;
				editText.setText(str);
				netWork(1);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in MainActivity.activityStack here and removed again in onDestroy.
		MainActivity.activityStack.add(this);
		setContentView(R.layout.activity_create_purchase_list);
		setTranslucentStatus();
		maps = new HashMap<String, String>();
		Intent intent = getIntent();
		storeid = intent.getIntExtra("storeid", 0);
		String from1 = intent.getStringExtra("from");
		String keyword = intent.getStringExtra("keyword");
		// A keyword from the intent becomes the search term, and closeEdit is cleared so the text
		// setTitle puts in the box sends no suggestion request.
		if (keyword != null && !keyword.equals("")) {
			keyWords = keyword;
			saveKey = keyWords;
			closeEdit = false;
		}
		// Without a "from" extra the default "storelist" is kept; with one, it replaces the field
		// used in the product URL.
		if (from1 == null) {
			from1 = from;
		} else {
			from = from1;
		}
		String cateId1 = intent.getStringExtra("cateId");
		// Without a category extra the storecid parameter is sent empty.
		if (cateId1 != null) {
			cateId = cateId1;
			maps.put("Tag_PharmAttribute_fullPath", "&storecid=" + cateId);
		} else {
			maps.put("Tag_PharmAttribute_fullPath", "&storecid=");
		}

		// Runs after keyWords is set, because it copies it into the search box, and before init.
		setTitle();

		int producttype1 = intent.getIntExtra("producttype", 0);
		intent.getIntExtra("shopOrgood", 1);
		int cuxiao = intent.getIntExtra("cuxiao", 0);

		init();

		// producttype must be 0 to 2 and cuxiao 0 to 3, since they index the three-radio and
		// four-button groups; other values throw. It runs after init, which fills those arrays.
		arrayBut1[producttype1].setChecked(true);
		changeGB(arrayBut2, arrayBut2[cuxiao]);
		maps.put("producttype", "&producttype=" + producttype1);
		maps.put("cuxiao", "&cuxiao=" + cuxiao);
		maps.put("GrossMarginRange", "&GrossMarginRange=");
		maps.put("PriceRange", "&PriceRange=");
		maps.put("pageIndex", "&pageIndex=1");
		int isBestOrSort = intent.getIntExtra("isBestOrSort", 0);
		// isBestOrSort 2 starts with sort=10 and any other value with sort=1; onResume picks the
		// first header's label from this choice.
		if (isBestOrSort == 2) {
			maps.put("sort", "&sort=10");
		} else {
			maps.put("sort", "&sort=1");
		}

		// The loading view is closed again by handler cases -1 and 1.
		LoadingUtils.showInitLoading(CreatePurchaseListActivity.this);
		values = new HashMap<String, String>();
		volley = new VolleyTools(handler);
		String sancode = intent.getStringExtra("sancode");
		// A "sancode" extra looks up that code's keyword (answered on case 5) instead of loading
		// the first product page.
		if (sancode != null) {
			// Only this path reaches handler case 5, which then runs the product search itself.
			volley.getKeyword(sancode, 5);
		} else {
			netWork(1);
		}

	}

	/**
	 * 解决沉侵式通知栏
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setTranslucentStatus() {
		// From KitKat on the status bar becomes translucent and tinted, so the content frame and
		// the rl view are padded by the status bar height to keep them below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
			//状态栏颜色
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.statusBarRed);


			View layoutAll = findViewById(R.id.purchase_content_frame);
			layoutAll.setPadding(0, ScreenUtils.getStatusHeight(this), 0,0);
			View layoutAll2 = findViewById(R.id.rl);
			layoutAll2.setPadding(0, ScreenUtils.getStatusHeight(this), 0,0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityStack.remove(this);
	};

	private void setTitle() {
		findViewById(R.id.search_name_bt1).setOnClickListener(this);
		findViewById(R.id.search_back).setOnClickListener(this);
		purchase_count_t = (TextView) findViewById(R.id.purchase_count_t);
		purchase_count_t1 = (TextView) findViewById(R.id.purchase_count_t1);
		findViewById(R.id.purchase_back_b).setOnClickListener(this);
		TextView t = (TextView) findViewById(R.id.search_title_name1);
		t.setText(ExampleApplication.getContext().getResources()
				.getString(R.string.dnss));
		findViewById(R.id.i_down_i).setVisibility(View.GONE);

		search_top_linear_bar = (LinearLayout) findViewById(R.id.search_top_linear_bar1);
		editText = (EditText) findViewById(R.id.search_edit1);
		editText.setText("" + keyWords);
		editText.setHint(ExampleApplication.getContext().getResources()
				.getString(R.string.producthint));
		// An edit asks for suggestions through netWork(3) only when closeEdit is true and the text
		// differs from editString; editString is updated only in that case too.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (closeEdit) {
					String etName = "" + s.toString();
					if (!editString.equals(etName)) {
						netWork(3);
					}
					editString = etName;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Search and done keys are consumed without starting a search; only the search
				// button does that.
				return actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE;
			}
		});
	}

	private void init() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		right_drawer = (RelativeLayout) findViewById(R.id.right_drawer);
		mDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());

		product_screen_t = (TextView) findViewById(R.id.purchase_screen_t);
		product_screen_t.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the right drawer using the state kept by the drawer listener.
				if (!isDirection_right) {
					mDrawerLayout.openDrawer(right_drawer);
				} else {
					mDrawerLayout.closeDrawer(right_drawer);
				}
			}
		});

		listView = (XListView) findViewById(R.id.purchase_content_list);
		backView = findViewById(R.id.purchase_content_b);
		backView.setOnClickListener(this);
		// Pull-to-load starts enabled; case 1 turns it off for short pages.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		data = new ArrayList<CreatePurchaseBean.ProductWisdomList>();
		data.clear();

		// The adapter gets its own VolleyTools bound to handler, so its add-to-purchase answers
		// arrive as case 4.
		VolleyTools volleys = new VolleyTools(handler);

		productAd = new CreatePurchaseAdapter(data,
				CreatePurchaseListActivity.this, volleys);
		productAd.notifyDataSetChanged();
		listView.setAdapter(productAd);

		onClickB();

		rb1 = (RadioButton) findViewById(R.id.radio_rght_b1);
		rb2 = (RadioButton) findViewById(R.id.radio_rght_b2);
		rb3 = (RadioButton) findViewById(R.id.radio_rght_b3);

		rb4 = (Button) findViewById(R.id.radio_rght_b4);
		rb5 = (Button) findViewById(R.id.radio_rght_b5);
		rb6 = (Button) findViewById(R.id.radio_rght_b6);
		rb20 = (Button) findViewById(R.id.radio_rght_b20);
		rb4.setOnClickListener(this);
		rb5.setOnClickListener(this);
		rb6.setOnClickListener(this);
		rb20.setOnClickListener(this);
		findViewById(R.id.rl).setOnClickListener(this);

		rb7 = (Button) findViewById(R.id.radio_rght_b7);
		rb8 = (Button) findViewById(R.id.radio_rght_b8);
		rb9 = (Button) findViewById(R.id.radio_rght_b9);
		rb10 = (Button) findViewById(R.id.radio_rght_b10);
		rb11 = (Button) findViewById(R.id.radio_rght_b11);
		rb12 = (Button) findViewById(R.id.radio_rght_b12);

		rb13 = (Button) findViewById(R.id.radio_rght_b13);
		rb14 = (Button) findViewById(R.id.radio_rght_b14);
		rb15 = (Button) findViewById(R.id.radio_rght_b15);
		rb16 = (Button) findViewById(R.id.radio_rght_b16);
		rb17 = (Button) findViewById(R.id.radio_rght_b17);
		rb18 = (Button) findViewById(R.id.radio_rght_b18);
		rb19 = (Button) findViewById(R.id.radio_rght_b19);

		arrayBut1 = new RadioButton[] { rb1, rb2, rb3 };

		arrayBut2 = new Button[] { rb4, rb5, rb6, rb20 };
		arrayBut3 = new Button[] { rb7, rb8, rb9, rb10, rb11, rb12 };
		arrayBut4 = new Button[] { rb13, rb14, rb15, rb16, rb17, rb18, rb19 };

		rb7.setOnClickListener(this);
		rb8.setOnClickListener(this);
		rb9.setOnClickListener(this);
		rb10.setOnClickListener(this);
		rb11.setOnClickListener(this);
		rb12.setOnClickListener(this);

		rb13.setOnClickListener(this);
		rb14.setOnClickListener(this);
		rb15.setOnClickListener(this);
		rb16.setOnClickListener(this);
		rb17.setOnClickListener(this);
		rb18.setOnClickListener(this);
		rb19.setOnClickListener(this);

		RadioGroup r1 = (RadioGroup) findViewById(R.id.radio_rght_r1);
		r1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Re-highlights the product-type radios whenever the checked one changes,
				// including the check made in onCreate.
				changeGB(arrayBut1);
			}
		});

	}

	// 判断地址是否有null
	private String deleteNull(String adress) {
		// Cuts the text at the first "null": "a&from=null&c=1" becomes "a&from=", so everything
		// after it is dropped; text without "null" comes back unchanged.
		boolean res = adress.contains("null");
		return res ? adress.split("null")[0] : adress;
	}

	/**
	 * Index 1 requests a product page built from keyWords and maps; index 3 requests suggestions
	 * for the search box text. Any other index leaves url null.
	 */
	public void netWork(int index) {
		String url = null;
		// Cleared even when the gate below drops the request, until the next handler message or
		// onResume.
		closeEdit = false;
		if (keyWords == null) {
			keyWords = "";
		}
		String key = "";
		if (keyWords != null) {
			try {
				keyWords = subStrings(keyWords);
				key = URLEncoder.encode(keyWords, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		switch (index) {
		// 关键词 搜索
		case 1:
			String Tag_PharmAttribute_fullPath = maps
					.get("Tag_PharmAttribute_fullPath");
			String producttype = maps.get("producttype");
			String cuxiao = maps.get("cuxiao");
			String GrossMarginRange = maps.get("GrossMarginRange");
			String PriceRange = maps.get("PriceRange");
			String pageIndex = maps.get("pageIndex");
			String sort = maps.get("sort");
			// Fragment order is fixed; each fragment carries its own "&" and name, so a missing
			// map entry adds the text "null", which deleteNull then cuts off.
			url = Urls.SearchProductNew + storeid + "&StorekeyWords=" + key
					+ "&from=" + from + Tag_PharmAttribute_fullPath
					+ producttype + cuxiao + GrossMarginRange + PriceRange
					+ pageIndex + sort;
			url = deleteNull(url);
			break;
		// 关键词搜索
		case 3:
			String values = "";
			try {
				// Suggestions use the current box text, and keyWords is overwritten with it.
				keyWords = subStrings(editText.getText().toString());
				values = URLEncoder.encode(keyWords, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			url = Urls.mquery + values + "&storeid=" + storeid;
			break;
		}
		// While a request is pending, further calls are dropped, after keyWords and closeEdit have
		// already been changed above.
		if (loadgood) {
			loadgood = false;
			volley.StringRequest(url, getApplicationContext(), 1, this.values,
					index);
		}
	}

	private void onClickB() {
		zongheT = (TextView) findViewById(R.id.purchase_zonghe_t);
		zongheT.setOnClickListener(this);
		priceT = (TextView) findViewById(R.id.purchase_pirce_title_t);
		priceT.setOnClickListener(this);

		reteT = (TextView) findViewById(R.id.purchase_rete_title_t);
		reteT.setOnClickListener(this);

		rightT = (TextView) findViewById(R.id.right_soure_b);
		// Drawer filters only edit maps; this confirm button closes the drawer, clears the list,
		// takes producttype from the checked radio, starts at page 1 and searches.
		rightT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.closeDrawer(right_drawer);
				updateLists();
				for (int i = 0; i < arrayBut1.length; i++) {
					if (arrayBut1[i].isChecked()) {
						maps.put("producttype", "&producttype=" + i);
					}
				}
				if (!maps.get("pageIndex").equals("&pageIndex=1")) {
					maps.put("pageIndex", "&pageIndex=1");
				}
				netWork(1);
			}

		});
	}

	// 选中的按钮高亮
	private void changeGB(RadioButton[] but) {
		// Highlights the checked radio in orange and greys the rest.
		for (int i = 0; i < but.length; i++) {
			if (but[i].isChecked()) {
				but[i].setBackgroundResource(R.drawable.select_but_orange);
				but[i].setTextColor(getResources().getColor(R.color.orange));
			} else {
				but[i].setBackgroundResource(R.drawable.select_but_black);
				but[i].setTextColor(getResources().getColor(R.color.hui_zxy));
			}
		}
	}

	// 选中的按钮高亮
	private void changeGB(Button[] but, Button buts) {
		// Compares by identity: only the button that is buts turns orange, all others grey.
		for (int i = 0; i < but.length; i++) {
			if (buts == but[i]) {
				but[i].setBackgroundResource(R.drawable.select_but_orange);
				but[i].setTextColor(getResources().getColor(R.color.orange));
			} else {
				but[i].setBackgroundResource(R.drawable.select_but_black);
				but[i].setTextColor(getResources().getColor(R.color.hui_zxy));
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 综合
		case R.id.purchase_zonghe_t:
			updateLists();
			maps.put("sort", "&sort=1");
			reteT.setCompoundDrawables(null, null, null, null);
			priceT.setCompoundDrawables(null, null, null, null);
			netWork(1);
			break;
		case R.id.purchase_pirce_title_t:
			updateLists();
			// ispirce is shared by the price and rate headers and flips on each tap of either.
			// Example: a price tap gives sort=3 with a down arrow, then a rate tap takes the else
			// branch and gives sort=6 with an up arrow.
			if (ispirce) {
				maps.put("sort", "&sort=3");
				reteT.setCompoundDrawables(null, null, null, null);
				priceT.setCompoundDrawables(null, null,
						getDrawableS(R.drawable.icon_down), null);
				ispirce = false;
			} else {
				maps.put("sort", "&sort=4");
				reteT.setCompoundDrawables(null, null, null, null);
				priceT.setCompoundDrawables(null, null,
						getDrawableS(R.drawable.icon_up), null);
				ispirce = true;
			}
			mDrawerLayout.closeDrawer(right_drawer);
			netWork(1);
			break;
		case R.id.purchase_rete_title_t:
			updateLists();
			if (ispirce) {
				maps.put("sort", "&sort=5");
				priceT.setCompoundDrawables(null, null, null, null);
				reteT.setCompoundDrawables(null, null,
						getDrawableS(R.drawable.icon_down), null);
				ispirce = false;
			} else {
				maps.put("sort", "&sort=6");
				priceT.setCompoundDrawables(null, null, null, null);
				reteT.setCompoundDrawables(null, null,
						getDrawableS(R.drawable.icon_up), null);
				ispirce = true;
			}
			mDrawerLayout.closeDrawer(right_drawer);
			netWork(1);
			break;
		// Leaves by bringing MainActivity to the front with flag "choudan" and finishing this
		// activity.
		case R.id.purchase_back_b:
			Intent intent1 = new Intent(this, MainActivity.class);
			intent1.putExtra("flag", "choudan");
			intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent1);
			finish();
			break;
		case R.id.purchase_content_b:
			// Back-to-top view: scrolls to the first row and hides itself until onLoadIndex shows
			// it again.
			listView.setSelection(0);
			v.setVisibility(View.GONE);
			break;
		case R.id.radio_rght_b4:
			// Filter buttons only store their fragment and highlight; nothing is requested until
			// the drawer's confirm button.
			maps.put("cuxiao", "&cuxiao=0");
			changeGB(arrayBut2, (Button) v);
			break;
		case R.id.radio_rght_b5:
			maps.put("cuxiao", "&cuxiao=1");
			changeGB(arrayBut2, (Button) v);
			break;
		case R.id.radio_rght_b6:
			maps.put("cuxiao", "&cuxiao=2");
			changeGB(arrayBut2, (Button) v);
			break;
		case R.id.radio_rght_b20:
			maps.put("cuxiao", "&cuxiao=3");
			changeGB(arrayBut2, (Button) v);
			break;
		case R.id.radio_rght_b7:
			maps.put("GrossMarginRange", "&GrossMarginRange=");
			changeGB(arrayBut3, (Button) v);
			break;
		case R.id.radio_rght_b8:
			maps.put("GrossMarginRange", "&GrossMarginRange=0_20");
			changeGB(arrayBut3, (Button) v);
			break;
		case R.id.radio_rght_b9:
			maps.put("GrossMarginRange", "&GrossMarginRange=20_40");
			changeGB(arrayBut3, (Button) v);
			break;
		case R.id.radio_rght_b10:
			maps.put("GrossMarginRange", "&GrossMarginRange=40_60");
			changeGB(arrayBut3, (Button) v);
			break;
		case R.id.radio_rght_b11:
			maps.put("GrossMarginRange", "&GrossMarginRange=60_80");
			changeGB(arrayBut3, (Button) v);
			break;
		case R.id.radio_rght_b12:
			maps.put("GrossMarginRange", "&GrossMarginRange=80_100");
			changeGB(arrayBut3, (Button) v);
			break;
		case R.id.radio_rght_b13:
			maps.put("PriceRange", "&PriceRange=");
			changeGB(arrayBut4, (Button) v);
			break;
		case R.id.radio_rght_b14:
			maps.put("PriceRange", "&PriceRange=0_20");
			changeGB(arrayBut4, (Button) v);
			break;
		case R.id.radio_rght_b15:
			maps.put("PriceRange", "&PriceRange=20_40");
			changeGB(arrayBut4, (Button) v);
			break;
		case R.id.radio_rght_b16:
			maps.put("PriceRange", "&PriceRange=40_60");
			changeGB(arrayBut4, (Button) v);
			break;
		case R.id.radio_rght_b17:
			maps.put("PriceRange", "&PriceRange=60_80");
			changeGB(arrayBut4, (Button) v);
			break;
		case R.id.radio_rght_b18:
			maps.put("PriceRange", "&PriceRange=80_100");
			changeGB(arrayBut4, (Button) v);
			break;
		case R.id.radio_rght_b19:
			maps.put("PriceRange", "&PriceRange=100_100");
			changeGB(arrayBut4, (Button) v);
			break;
		case R.id.search_back:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("flag", "choudan");
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
			break;
		case R.id.search_name_bt1:
			// Empty text shows a hint and requests nothing; otherwise the list restarts with the
			// current maps, so sort and filters still apply.
			String str = editText.getText().toString();
			keyWords = str;
			if (str.equals("")) {
				Toast.makeText(
						CreatePurchaseListActivity.this,
						ExampleApplication.getContext().getResources()
								.getString(R.string.qsrcxtj),
						Toast.LENGTH_SHORT).show();
			} else {
				isLoads = true;
				data.clear();
				netWork(1);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				if (searchResultPop != null) {
					searchResultPop.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves the same way as the back buttons, through MainActivity with flag
		// "choudan".
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("flag", "choudan");
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A saveKey ending in "null" is cleared first. With closeEdit set true, writing it back
		// fires the watcher when it differs from editString, and netWork drops that suggestion
		// request while a load is still pending.
		if (saveKey == null || saveKey.endsWith("null")) {
			saveKey = "";
		}
		closeEdit = true;
		editText.setText("" + saveKey);
		String ss = "";
		// Labels the first sort header from the sort chosen in onCreate; the header itself sets
		// sort=1 but not this label.
		if (maps.get("sort").equals("&sort=10")) {
			ss = ExampleApplication.getContext().getResources()
					.getString(R.string.renqi);
		} else {
			ss = ExampleApplication.getContext().getResources()
					.getString(R.string.xiaoliang);
		}
		zongheT.setText(ss);
	}

	// 获取图片
	private Drawable getDrawableS(int icon) {
		// Bounds are set because setCompoundDrawables draws with the drawable's own bounds, unlike
		// setCompoundDrawablesWithIntrinsicBounds.
		Drawable drawable = getResources().getDrawable(icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	private void updateLists() {
		// Empties data in place and detaches the adapter; isLoads makes case 1 attach it again
		// when the next page arrives.
		isLoads = true;
		data.removeAll(data);
		listView.setAdapter(null);
		productAd.notifyDataSetChanged();
	}

	/**
	 * 侧滑状态监听器
	 */
	private class DrawerLayoutStateListener extends DrawerLayout.SimpleDrawerListener {
		@Override
		public void onDrawerOpened(View drawerView) {
			if (drawerView == right_drawer) {
				isDirection_right = true;
			}
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			if (drawerView == right_drawer) {
				isDirection_right = false;
			}
		}
	}

	private void showResultPop(List<String> mList) {

		// The popup is built once, sized to the search bar width, and reused for later suggestion
		// lists.
		if (searchResultPop == null) {
			searchResultPop = new SearchResultPopwindow(this, this,
					search_top_linear_bar.getWidth());
		}

		int[] location = new int[2];

		search_top_linear_bar.getLocationInWindow(location);

		// Placed at the bar's position in the window, 5 pixels below its bottom edge.
		searchResultPop.show(mList, search_top_linear_bar, location[0],
				location[1] + search_top_linear_bar.getHeight() + 5);
	}

	@Override
	public void onSelectItem(String code) {
	}

	@Override
	public void getName(int flag) {
		// Only resets lastStr.
		lastStr = "";
	}

	@Override
	public void getName(String value) {

		// A chosen suggestion: editString is set before setText so the watcher sends nothing, then
		// the list restarts with a product search and the keyboard hides.
		editString = value;

		editText.setText(value);
		keyWords = value;
		isLoads = true;
		data.clear();
		updateLists();
		closeEdit = false;
		netWork(1);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

	}

	private String subStrings(String str) {
		boolean res = str.contains("(");
		// Keeps the text before the first "(": "Aspirin(100mg)" gives "Aspirin", "(x)" gives an
		// empty string, and text without "(" is unchanged.
		return res ? str.split("\\(", str.length())[0] : str;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1 with an empty list and re-attaches the adapter when
		// the result comes.
		isLoads = true;
		maps.put("pageIndex", "&pageIndex=1");
		data.clear();
		netWork(1);
	}

	@Override
	public void onLoadMore() {
		// Next page from the last result: pageIndexs "2" and pageCounts "3" ask for page 3;
		// pageIndexs "3" gives 4, past the last page, so paging stops with a toast.
		int index = Integer.valueOf(pageIndexs);
		index++;
		isLoads = false;
		int PageCount = Integer.valueOf(pageCounts);
		if (index <= PageCount) {
			maps.put("pageIndex", "&pageIndex=" + index);
			netWork(1);
			listView.setPullLoadEnable(true);
			// Reset right after netWork has built its URL, so this request still asks for the next
			// page while later searches start at page 1.
			maps.put("pageIndex", "&pageIndex=1");
		} else {
			maps.put("pageIndex", "&pageIndex=1");
			backView.setVisibility(View.GONE);
			listView.setPullLoadEnable(false);
			Toast.makeText(
					this,
					ExampleApplication.getContext().getResources()
							.getString(R.string.nomsg), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Called after each product result or failure so the pull header and footer stop spinning.
		listView.setRefreshTime(ExampleApplication.getContext().getResources()
				.getString(R.string.gangg));
	}

	@Override
	public void onLoadIndex(int index) {
		// The back-to-top view shows only when the reported index is above 5.
		if (index > 5) {
			backView.setVisibility(View.VISIBLE);
		} else {
			backView.setVisibility(View.GONE);
		}
	}
}
