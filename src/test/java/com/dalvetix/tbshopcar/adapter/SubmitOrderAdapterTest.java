/*
 * Tests SubmitOrderAdapter on the confirm-order data that OrderSubmitHttpBiz parses from
 * OrderSubmitHttpBizTest's JSON, shown in an ExpandableListView on a bare activity. Views are
 * built straight from the adapter with getGroupView and getChildView and then clicked, so no
 * layout pass is needed. The listener only counts onChangeTitle and records onHideItem(group,
 * flag) calls; the other callbacks do nothing. Some tests change the parsed beans in order and
 * build the header again, since the adapter reads them at each getGroupView call.
 */
package com.dalvetix.tbshopcar.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belmefen.work.activity.ShopHomeActivity;
import com.belmefen.work.activity.ShopHomeActivityTest;
import com.belmefen.work.activity.WebActivity;
import com.dalvetix.tbshopcar.entity.SubmitOrderBean;
import com.dalvetix.tbshopcar.entity.WisdomBean303Not;
import com.dalvetix.tbshopcar.listener.OnWisdomChangeListener;
import com.dalvetix.tbshopcar.listener.OrderSubmitHttpBiz;
import com.dalvetix.tbshopcar.listener.OrderSubmitHttpBizTest;
import com.dalvetix.tbshopcar.utils.Urls;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;
import com.st.work.pay.SubmitOrderWebActivity;

public class SubmitOrderAdapterTest extends ShopTest {
	private Activity activity;
	private ExpandableListView list;
	private SubmitOrderAdapter adapter;
	private List<SubmitOrderBean> order;
	/**
	 * Number of onChangeTitle callbacks since setup.
	 */
	private int titleChanges;
	/**
	 * Each onHideItem(group, flag) call, stored as "group:flag".
	 */
	private final List<String> hides = new ArrayList<String>();

	@Before
	public void showOrder() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new ExpandableListView(activity);
		activity.setContentView(list);
		adapter = new SubmitOrderAdapter(activity, list);
		adapter.setOnWisdom301ChangeListener(new OnWisdomChangeListener() {
			public void onSelectItem(boolean isSelectedAll) {
			}

			public void onOpenStore(String storeid) {
			}

			public void onOpenActivity(String pid) {
			}

			public void onDataChange(String a, String b, String c, String d, String e, String f) {
			}

			public void onChangeTitle() {
				titleChanges++;
			}

			public void onHideItem(int group, int flag) {
				hides.add(group + ":" + flag);
			}

			public void onHideItem(int group, int child, boolean hide) {
			}

			public void onDeleteGood(int group, int child) {
			}

			public void onOpenWisdomBuy(String pid) {
			}

			public void onchangeNotBuy(ArrayList<WisdomBean303Not> nobuy) {
			}
		});
		order = OrderSubmitHttpBiz.handleOrderList(OrderSubmitHttpBizTest.confirmJson());
		adapter.setList(order);
		list.setAdapter(adapter);
	}

	private View header() {
		// convertView is null, so each call gives a fresh view; after a click the tests call
		// header() again to see the new state.
		return adapter.getGroupView(0, false, null, list);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStoreHeaderShowsTheOrderTotals() {
		View head = header();
		assertEquals("张三  13800000000", text(head, R.id.usermobile));
		assertEquals("￥225", text(head, R.id.orderzonge));
		assertEquals("+￥8", text(head, R.id.orderyoufei));
		assertEquals("-￥50", text(head, R.id.orderyuepay));
		assertEquals("可用￥50,本次使用￥50", text(head, R.id.tvyueinfo));
		assertEquals("-￥ 10", text(head, R.id.ordercouponpay));
		// 225 total + 8 shipping − 50 balance − 10 coupon = 173.
		assertEquals("￥ 173", text(head, R.id.orderrealpay));
		assertEquals("2张可用", text(head, R.id.tvcouponinfo));
		assertEquals("共1个商品", text(head, R.id.numproducttv));
		assertEquals(View.VISIBLE, head.findViewById(R.id.whitebaricon).getVisibility());
		View second = adapter.getGroupView(1, false, null, list);
		// Only the first store's header carries the money block and the white bar icon.
		assertEquals(View.GONE, second.findViewById(R.id.rlordermoney).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.whitebaricon).getVisibility());
		assertEquals("￥105", text(second, R.id.tvheji));
	}

	@Test
	public void balanceSwitchChangesTheRealPay() {
		View head = header();
		head.findViewById(R.id.imgyue).performClick();
		// One toggle calls onChangeTitle twice.
		assertEquals(2, titleChanges);
		head = header();
		assertEquals("-￥ 0", text(head, R.id.orderyuepay));
		// With the balance off: 225 + 8 − 10 = 223.
		assertEquals("￥ 223", text(head, R.id.orderrealpay));
		head.findViewById(R.id.imgyue).performClick();
		assertEquals("￥ 173", text(header(), R.id.orderrealpay));
	}

	@Test
	public void balanceAboveWhatIsOwedPaysItAll() {
		// A balance above the 223 owed is capped at 223, leaving 0 to pay.
		order.get(0).setMaxUseBalance("300");
		View head = header();
		assertEquals("-￥223", text(head, R.id.orderyuepay));
		assertEquals("可用￥300,本次使用￥223", text(head, R.id.tvyueinfo));
		assertEquals("￥ 0", text(head, R.id.orderrealpay));
	}

	@Test
	public void remarkStaysWhenTheFirstStoreIsDrawnInARecycledView() {
		((TextView) header().findViewById(R.id.editbeizhu)).setText("下午送货");
		View recycled = adapter.getGroupView(1, false, null, list);
		View head = adapter.getGroupView(0, false, recycled, list);
		assertEquals("下午送货", adapter.Getbeizhu());
		assertEquals("下午送货", text(head, R.id.editbeizhu));
	}

	@Test
	public void noBalanceCannotBeSwitchedOn() {
		// With no balance and the switch off, the click only shows a toast and the pay stays at
		// 223.
		order.get(0).setMaxUseBalance("0");
		order.get(0).setBalanceon(false);
		header().findViewById(R.id.imgyue).performClick();
		assertEquals("无可用余额", ShadowToast.getTextOfLatestToast());
		assertEquals("￥ 223", text(header(), R.id.orderrealpay));
	}

	@Test
	public void productsShowTheirOffersAndTheStoreOpensItsHome() throws Exception {
		View addPrice = adapter.getChildView(1, 0, false, null, list);
		// 5 bought, one set per 2: two sets of the add-on
		assertEquals("X2包", text(addPrice, R.id.baynumtvci));
		assertEquals("加价￥2换购2包", text(addPrice, R.id.productchangjiaci));
		View special = adapter.getChildView(1, 1, true, null, list);
		assertEquals("￥8.5", text(special, R.id.spepricetv));
		// A special price strikes through the normal price.
		assertTrue((((TextView) special.findViewById(R.id.pricetv)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// Collapsing the row reports group 1 with flag 1.
		special.findViewById(R.id.shousuorl).performClick();
		assertEquals("[1:1]", hides.toString());

		adapter.getGroupView(1, false, null, list).findViewById(R.id.rlstorename).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopHomeActivity.class.getName(), home.getComponent().getClassName());
		ShopHomeActivity shop = Robolectric.buildActivity(ShopHomeActivity.class, home).setup().get();
		final android.widget.ListView products = (android.widget.ListView) shop.findViewById(R.id.listview);
		// The store's home screen must load its 5 products.
		waitFor(() -> ShopHomeActivityTest.products(products) == 5);
	}

	@Test
	public void couponAndProductRowsOpenTheirPages() {
		header().findViewById(R.id.rlcoupon).performClick();
		Intent coupons = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubmitOrderWebActivity.class.getName(), coupons.getComponent().getClassName());
		String url = coupons.getStringExtra("url");
		// The coupon page gets the order's cart item keys 11, 12 and 13, and the coupon money of
		// 10 already applied.
		assertTrue(url.endsWith("/Coupons/GetValidCouponList?SelectedCartItemKeyList=11,12,13"
				+ "&selectedCouponItemKeyList=&selectedCouponMoney=10&selectedCouponCount=0"));
		SubmitOrderWebActivity page = Robolectric.buildActivity(SubmitOrderWebActivity.class, coupons).setup().get();
		// The web page loads exactly that URL and adds itself to MainActivity's activity stack.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertTrue(MainActivity.activityStack.contains(page));

		adapter.getChildView(1, 0, false, null, list).findViewById(R.id.productrl).performClick();
		Intent product = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), product.getComponent().getClassName());
		// A product row opens its buy page, which is Urls.ProductBuy followed by the product id
		// 201.
		assertEquals(Urls.ProductBuy + "201", product.getStringExtra("url"));
	}
}
