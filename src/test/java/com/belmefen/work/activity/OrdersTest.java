/*
 * Robolectric tests for ShoppingCartAct's four order tabs (待付款, 待收货, 冲红, 全部订单) and the detail,
 * pay, refund and logistics screens they open, all against the shop server. open picks the
 * starting tab through the valueposion extra, and loaded waits until a tab's list is visible with
 * at least one group. group and child build row views straight from the adapter, so buttons in
 * rows the short screen never lays out can still be clicked. ask, cartLine and unpaid query the
 * server directly with the session cookie, letting a test confirm on the server what a tap
 * changed. Failures come from failing, server.on overrides and freshServer.
 */
package com.belmefen.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetix.tbshopcar.listener.WaitPaydetillHttpBiz;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;
import com.st.work.pay.PayOnLineActivity;

import me.maxwin.view.XExpandableListView;
import server.ShopServer;

/**
 * My orders: the four tabs, cancel, pay, details and logistics against the shop server. The
 * screen is lower than a tab's first page, so the list does not load the next page by itself.
 */
@Config(qualifiers = "w400dp-h600dp")
public class OrdersTest extends ShopTest {
	/**
	 * Parent id of the unpaid order shown first in both the pending and all tabs; cancel and pay
	 * tests check its status on the server through unpaid.
	 */
	private static final String NEWEST_UNPAID = "DVJ24062809120500001";

	private ShoppingCartAct open(String valueposion) {
		Intent intent = new Intent().putExtra("valueposion", valueposion);
		return Robolectric.buildActivity(ShoppingCartAct.class, intent).setup().get();
	}

	/** Waits until a tab's list shows the server's answer and returns it. */
	private static ExpandableListView loaded(ShoppingCartAct act, int listId) throws Exception {
		ExpandableListView list = (ExpandableListView) act.findViewById(listId);
		// Requiring a group as well as visibility keeps this from returning while the list is
		// shown but still empty.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getExpandableListAdapter().getGroupCount() > 0);
		return list;
	}

	private static int groups(ExpandableListView list) {
		return list.getExpandableListAdapter().getGroupCount();
	}

	/** A group's row as the list's adapter makes it, with its buttons' listeners. */
	private static View group(ExpandableListView list, int group) {
		// Builds a new view with no convertView, so the row has its listeners even if the list
		// never laid it out; the list's own expanded state is passed.
		return list.getExpandableListAdapter().getGroupView(group, list.isGroupExpanded(group), null, list);
	}

	/** A child's row as the list's adapter makes it, with its buttons' listeners. */
	private static View child(ExpandableListView list, int group, int child) {
		// Every child is built as a non-last row, since isLastChild is passed as false.
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	/** Where the tab indicator has moved to. */
	private static float indicator(ShoppingCartAct act) {
		// The tab indicator is moved by a view animation, so its position is read from the
		// animation's transformation rather than the view's layout.
		Animation move = act.findViewById(R.id.meProductsView).getAnimation();
		// getTransformation needs an initialized animation; zero sizes are passed since only the x
		// translation is read.
		move.initialize(0, 0, 0, 0);
		Transformation t = new Transformation();
		// Sampled at the current animation time; tests expect tab index times tab width, for
		// example 3 × width for the all tab.
		move.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		return m[Matrix.MTRANS_X];
	}

	private static String title(ShoppingCartAct act) {
		return ((TextView) act.findViewById(R.id.tv_shCartTitle)).getText().toString();
	}

	/** What the server answers to a path, asked as the logged-in app. */
	private JSONObject ask(String path) throws Exception {
		// Asks as the logged-in app by sending ShopServer.SESSION as the cookie, and parses the
		// body as one JSON object.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setRequestProperty("Cookie", ShopServer.SESSION);
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** The server's purchase cart line of a product (by name), or null. */
	private JSONObject cartLine(String name) throws Exception {
		// Searches the cart by product name, URL-encoded because it is Chinese, and reads the
		// first store's product list.
		JSONArray lines = ask("WebApi/PurchaseCarSearch?keyWord=" + URLEncoder.encode(name, "UTF-8")).getJSONObject("data")
				.getJSONArray("StoreList").getJSONObject(0).getJSONArray("ProductsList");
		return lines.length() == 0 ? null : lines.getJSONObject(0);
	}

	/** Whether the server still lists an order among the unpaid ones. */
	private boolean unpaid(String parentid) throws Exception {
		// Searches unpaid pages 1 and 2 only; an id not found on them returns false.
		for (int page = 1; page <= 2; page++) {
			JSONArray rows = ask("WebApi/GetOrderNoPay?pageindex=" + page).getJSONArray("nopayorderlist");
			for (int i = 0; i < rows.length(); i++) {
				if (rows.getJSONObject(i).getString("parentid").equals(parentid)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void myOrdersEntryOpensAllOrdersAndTabsMoveTitleAndHighlight() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView entries = (ListView) main.findViewById(R.id.frag_list);
		entries.performItemClick(null, texts(entries).indexOf("我的订单"), 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ShoppingCartAct act = Robolectric.buildActivity(ShoppingCartAct.class, intent).setup().get();
		ViewPager pager = (ViewPager) act.findViewById(R.id.meProductsViewPager);
		LinearLayout tabs = (LinearLayout) act.findViewById(R.id.meProductsPager);
		// The my-orders entry opens the all tab, index 3, titled "全部订单", with the indicator
		// already at that tab.
		assertEquals(3, pager.getCurrentItem());
		assertEquals("全部订单", title(act));
		// Every tab has a fixed layout width, so the indicator's x offset is the tab index times
		// that width.
		int tabWidth = tabs.getChildAt(0).getLayoutParams().width;
		assertEquals(3 * tabWidth, indicator(act), 0);
		loaded(act, R.id.allOrderView);

		// A tab click moves pager, title, text colours and indicator together; the selected tab's
		// text is #EA5413 and the others #555555.
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals("待付款", title(act));
		TextView first = (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
		TextView last = (TextView) ((ViewGroup) tabs.getChildAt(3)).getChildAt(0);
		assertEquals(Color.parseColor("#EA5413"), first.getCurrentTextColor());
		assertEquals(Color.parseColor("#555555"), last.getCurrentTextColor());
		assertEquals(0, indicator(act), 0);
		loaded(act, R.id.penpayListView);

		// Moving the pager directly must update title and indicator the same way a tab click does:
		// tab 2 gives "冲红" and 2 × width.
		pager.setCurrentItem(2);
		assertEquals("冲红", title(act));
		assertEquals(2 * tabWidth, indicator(act), 0);
		loaded(act, R.id.hotOrderView);
	}

	@Test
	public void valueposionPicksTheTab() {
		// Each valueposion value picks a tab: waitreciveorder gives "待收货", hotorder page 2,
		// waitpayorder "待付款".
		assertEquals("待收货", title(open("waitreciveorder")));
		assertEquals(2, ((ViewPager) open("hotorder").findViewById(R.id.meProductsViewPager)).getCurrentItem());
		assertEquals("待付款", title(open("waitpayorder")));
	}

	@Test
	public void pendingTabGroupsByMonthAndLoadMoreContinuesTheLastMonth() throws Exception {
		ShoppingCartAct act = open("waitpayorder");
		ExpandableListView list = loaded(act, R.id.penpayListView);
		List<String> shown = texts(list);
		assertEquals(2, groups(list));
		assertEquals("2024年06月", shown.get(0));
		assertTrue(texts(child(list, 0, 0)).contains("需付款：￥73.70"));
		assertTrue(texts(child(list, 0, 0)).contains("共3种商品"));
		// Page one holds a single order in the second month; load-more adds two more to that month
		// rather than a new group, ending at three with the last-page toast.
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));

		((XExpandableListView) list).startLoadMore();
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(1) == 3);
		assertEquals(2, groups(list));
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void waitReceiveTabPagesAndBuyAgainPutsTheProductsInThePurchaseList() throws Exception {
		ShoppingCartAct act = open("waitreciveorder");
		ExpandableListView list = loaded(act, R.id.waiOrderView);
		assertEquals(5, groups(list));
		List<String> shown = texts(child(list, 1, 0));
		assertTrue(shown.contains("仁和堂医药"));
		// This store order carries the warning for one product with an outbound exception, along
		// with its store name.
		assertTrue(shown.contains(",有1种商品出库异常"));
		// Before buying again the cart holds 5 of "布洛芬缓释胶囊" and has no line for "板蓝根颗粒".
		assertEquals("5", cartLine("布洛芬缓释胶囊").getString("buyCount"));
		assertNull(cartLine("板蓝根颗粒"));

		// Buying again adds the order's two products: the existing line grows from 5 to 11, so 6
		// were added, and "板蓝根颗粒" gets a new line with pid 10204 and quantity 4.
		child(list, 1, 0).findViewById(R.id.tv_AddShop).performClick();
		waitFor(() -> "已将2种商品加入采购单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("11", cartLine("布洛芬缓释胶囊").getString("buyCount"));
		assertEquals("10204", cartLine("板蓝根颗粒").getString("pid"));
		assertEquals("4", cartLine("板蓝根颗粒").getString("buyCount"));

		((XExpandableListView) list).startLoadMore();
		// The first page shows five store orders and load-more must bring a sixth group.
		waitFor(() -> groups(list) == 6);
	}

	@Test
	public void hotTabListsReversedStoreOrdersAndPages() throws Exception {
		ShoppingCartAct act = open("hotorder");
		ExpandableListView list = loaded(act, R.id.hotOrderView);
		assertEquals(5, groups(list));
		assertEquals("2024年04月", texts(list).get(0));
		// Rows of the reversed tab show a status such as "处理中" and a product count written as
		// "2商品".
		assertTrue(texts(child(list, 1, 0)).contains("处理中"));
		assertTrue(texts(child(list, 2, 0)).contains("2商品"));
		((XExpandableListView) list).startLoadMore();
		waitFor(() -> groups(list) == 6);
	}

	@Test
	public void hotTabWarnsOfTenProductsThatFailedToShip() throws Exception {
		// Takes the server's real first page, sets diffCount of the first order's first item to
		// 10, and serves that for every GetOrdersList call, so only the count in the warning
		// changes.
		JSONObject page = ask("WebApi/GetOrdersList?tab=2&pageindex=1");
		page.getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONArray("li").getJSONObject(0)
				.put("diffCount", "10");
		server.on("WebApi/GetOrdersList", req -> ShopServer.Res.json(page.toString()));
		ExpandableListView list = loaded(open("hotorder"), R.id.hotOrderView);
		// The warning must carry the two-digit count as ",有10种商品出库异常".
		assertTrue(texts(child(list, 0, 0)).contains(",有10种商品出库异常"));
	}

	@Test
	public void allTabCollapsesUnpaidOrdersAndCancelsFromTheGroup() throws Exception {
		ShoppingCartAct act = open("allorder");
		ExpandableListView list = loaded(act, R.id.allOrderView);
		assertEquals(5, groups(list));
		// In the all tab the unpaid order's group is collapsed and shows the amount due itself,
		// while the store order after it is expanded.
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
		assertTrue(texts(group(list, 0)).contains("需付款：￥73.70"));

		group(list, 0).findViewById(R.id.penPayBtn2).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm dialog cannot be cancelled by back or an outside touch, so its positive
		// button is the way to confirm.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "订单已成功取消".equals(ShadowToast.getTextOfLatestToast()));
		// After cancelling, the first group must show "已取消" with the order total 78.70 instead of
		// the 73.70 due, and the server must no longer list the order as unpaid.
		waitFor(() -> list.getVisibility() == View.VISIBLE && texts(group(list, 0)).contains("已取消"));
		assertTrue(texts(group(list, 0)).contains("总金额：￥78.70"));
		assertFalse(unpaid(NEWEST_UNPAID));

		((XExpandableListView) list).startLoadMore();
		// Load-more continues after page one, giving ten groups.
		waitFor(() -> groups(list) == 10);
	}

	@Test
	public void allTabShowsTheMonthHeaderWhenOnlyTheYearChanges() throws Exception {
		ExpandableListView list = loaded(open("allorder"), R.id.allOrderView);
		// Each load-more adds a page: five groups per page up to 20, then three on the last, 23 in
		// all.
		for (int count : new int[] {10, 15, 20, 23}) {
			((XExpandableListView) list).startLoadMore();
			waitFor(() -> groups(list) == count);
		}
		// Header visibility is decided per group: group 21 hides its month header, while group 22
		// shows one reading "2023年03月".
		assertEquals(View.GONE, group(list, 21).findViewById(R.id.waiTopTime).getVisibility());
		TextView header = (TextView) group(list, 22).findViewById(R.id.waiTopTime);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals("2023年03月", header.getText().toString());
	}

	@Test
	public void progressOfACancelledPaidOrderOpensItsWalletRefund() throws Exception {
		ShoppingCartAct act = open("allorder");
		ExpandableListView list = loaded(act, R.id.allOrderView);
		((XExpandableListView) list).startLoadMore();
		waitFor(() -> groups(list) == 10);
		// Group 5 is the first group of page two; its cancelled order must show the progress
		// button.
		View cancelled = child(list, 5, 0);
		assertTrue(texts(cancelled).contains("已取消"));
		assertEquals(View.VISIBLE, cancelled.findViewById(R.id.shopShowHide).getVisibility());
		cancelled.findViewById(R.id.shopShowHide).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		// The progress button opens WalletItemDetailsAct1, whose amount is loaded after it starts:
		// +63.00 with the reason "订单取消".
		assertEquals(WalletItemDetailsAct1.class.getName(), intent.getComponent().getClassName());
		WalletItemDetailsAct1 refund = Robolectric.buildActivity(WalletItemDetailsAct1.class, intent).setup().get();
		TextView amount = (TextView) refund.findViewById(R.id.wallItemInc);
		waitFor(() -> amount.getText().length() > 0);
		assertEquals("+63.00", amount.getText().toString());
		assertEquals("订单取消", ((TextView) refund.findViewById(R.id.tv_fhcy)).getText().toString());
	}

	@Test
	public void cancellingInThePendingTabRemovesTheOrder() throws Exception {
		ShoppingCartAct act = open("waitpayorder");
		ExpandableListView list = loaded(act, R.id.penpayListView);
		// Cancelling from the pending tab removes the order, so the next unpaid order, due 28.60,
		// becomes the first row.
		child(list, 0, 0).findViewById(R.id.tv_cancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "订单已成功取消".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> list.getVisibility() == View.VISIBLE && texts(child(list, 0, 0)).contains("需付款：￥28.60"));
		assertFalse(unpaid(NEWEST_UNPAID));
	}

	@Test
	public void payOpensThePayScreenWithTheServersAmountAndTheOrderStaysUnpaid() throws Exception {
		ShoppingCartAct act = open("waitpayorder");
		ExpandableListView list = loaded(act, R.id.penpayListView);
		child(list, 0, 0).findViewById(R.id.penPayBtn).performClick();
		// The pay screen's intent appears only after the tap's server answer, so it is awaited
		// with peek before being taken.
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(PayOnLineActivity.class.getName(), intent.getComponent().getClassName());
		// The extras carry the amount due as text, the parent id in MasterOidList and a comeAppPay
		// marker.
		assertEquals("73.70", intent.getStringExtra("WaitPayMoney"));
		assertEquals(NEWEST_UNPAID, intent.getStringExtra("MasterOidList"));
		assertEquals("comeAppPay", intent.getStringExtra("comeAppPay"));

		PayOnLineActivity pay = Robolectric.buildActivity(PayOnLineActivity.class, intent).setup().get();
		TextView money = (TextView) pay.findViewById(R.id.waitpaymoney);
		waitFor(() -> "￥73.70".equals(money.getText().toString()));
		// The pay screen shows the order number M240628091205, which differs from the parent id
		// passed in the extras.
		assertEquals("订单号：M240628091205", ((TextView) pay.findViewById(R.id.orderpsn)).getText().toString());
		pay.findViewById(R.id.zhifubaopay).performClick();
		// After tapping the zhifubaopay button the toast must say payment is unfinished, the
		// screen must stay open, and the server must still list the order as unpaid.
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertTrue(unpaid(NEWEST_UNPAID));
	}

	@Test
	public void payFromAllOrdersOpensThePayScreenWithTheServersAmount() throws Exception {
		ShoppingCartAct act = open("allorder");
		ExpandableListView list = loaded(act, R.id.allOrderView);
		// The pay button of the all tab's collapsed unpaid group must pass the same amount and
		// parent id as the pending tab does.
		group(list, 0).findViewById(R.id.penPayBtn1).performClick();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(PayOnLineActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("73.70", intent.getStringExtra("WaitPayMoney"));
		assertEquals(NEWEST_UNPAID, intent.getStringExtra("MasterOidList"));
	}

	@Test
	public void payScreenAfterAWhiteBarLoanAsksTheServerForTheAmount() throws Exception {
		// With WaitPayMoney "0" and hasotherpay "1", the screen must show the amount the server
		// reports for that order, 67.60.
		Intent intent = new Intent().putExtra("WaitPayMoney", "0").putExtra("MasterOsnList", "0")
				.putExtra("hasotherpay", "1").putExtra("MasterOidList", "DVJ24061110051700003");
		PayOnLineActivity pay = Robolectric.buildActivity(PayOnLineActivity.class, intent).setup().get();
		TextView money = (TextView) pay.findViewById(R.id.waitpaymoney);
		waitFor(() -> "￥67.60".equals(money.getText().toString()));
	}

	@Test
	public void payScreenForACancelledOrderSaysSo() throws Exception {
		// Only an order id is given; for this order the screen must show the paid-or-cancelled
		// toast and leave the amount empty.
		Intent intent = new Intent().putExtra("MasterOidList", "DVJ24051213141500008");
		PayOnLineActivity pay = Robolectric.buildActivity(PayOnLineActivity.class, intent).setup().get();
		waitFor(() -> "该订单已支付或已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((TextView) pay.findViewById(R.id.waitpaymoney)).getText().toString());
	}

	/**
	 * A tall screen gives the whole details page room, so every text the assertions look for is
	 * laid out.
	 */
	@Test
	@Config(qualifiers = "w400dp-h4000dp")
	public void pendingOrderDetailsShowItsStoresProductsAndTotal() throws Exception {
		ShoppingCartAct act = open("waitpayorder");
		ExpandableListView list = loaded(act, R.id.penpayListView);
		child(list, 0, 0).findViewById(R.id.penpayItemsBtn).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		// The details intent carries the parent id, not the order number the page displays.
		assertEquals(NEWEST_UNPAID, intent.getStringExtra("parentId"));
		ShopCartDetails details = Robolectric.buildActivity(ShopCartDetails.class, intent).setup().get();
		View root = details.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("实付款：￥73.70"));
		List<String> shown = texts(root);
		assertTrue(shown.contains("待付款详情"));
		assertTrue(shown.contains("订单号：M240628091205"));
		assertTrue(shown.contains("康源医药"));
		assertTrue(shown.contains("仁和堂医药"));
		assertTrue(shown.contains("阿莫西林胶囊"));
		assertTrue(shown.contains("x3"));
		// The totals agree: an order total of 78.70 minus a 5.00 coupon gives the 73.70 paid, and
		// an unpaid order offers no "查看物流" link.
		assertTrue(shown.contains("订单总额：￥78.70"));
		assertTrue(shown.contains("优惠券：-￥5.00"));
		assertFalse(shown.contains("查看物流"));
	}

	@Test
	public void orderDetailWithAnEmptyProductIdParsesToNull() throws Exception {
		// A real detail answer parses to a non-null result; after addpricebuyid of the first
		// product is blanked, the parser must return null rather than throw.
		JSONObject detail = ask("WebApi/GetOrderDetail?id=" + NEWEST_UNPAID);
		assertTrue(WaitPaydetillHttpBiz.handleOrderList(detail) != null);
		detail.getJSONArray("orderlist").getJSONObject(0).getJSONArray("orderproductlist").getJSONObject(0)
				.put("addpricebuyid", "");
		assertNull(WaitPaydetillHttpBiz.handleOrderList(detail));
	}

	@Test
	public void hotAndAllOrdersOpenTheDetailsOfWhatIsTapped() throws Exception {
		ShoppingCartAct hot = open("hotorder");
		// Store orders open details by their own order id: 5017 in the reversed tab, titled
		// "冲红详情".
		child(loaded(hot, R.id.hotOrderView), 0, 0).findViewById(R.id.shopBtn).performClick();
		Intent reversed = shadowOf(hot).getNextStartedActivity();
		assertEquals("5017", reversed.getStringExtra("parentId"));
		assertEquals("冲红详情", reversed.getStringExtra("cartTitles"));

		ShoppingCartAct all = open("allorder");
		ExpandableListView list = loaded(all, R.id.allOrderView);
		// In the all tab the unpaid group opens details by parent id with "待付款详情", while a store
		// child opens with "全部订单详情".
		group(list, 0).findViewById(R.id.ll_ItemeGro).performClick();
		Intent unpaid = shadowOf(all).getNextStartedActivity();
		assertEquals(NEWEST_UNPAID, unpaid.getStringExtra("parentId"));
		assertEquals("待付款详情", unpaid.getStringExtra("cartTitles"));
		child(list, 1, 0).findViewById(R.id.shopBtn).performClick();
		Intent store = shadowOf(all).getNextStartedActivity();
		assertEquals("5010", store.getStringExtra("parentId"));
		assertEquals("全部订单详情", store.getStringExtra("cartTitles"));
	}

	@Test
	@Config(qualifiers = "w400dp-h4000dp")
	public void storeOrderDetailsFromWaitReceiveOpenTheLogisticsPage() throws Exception {
		ShoppingCartAct act = open("waitreciveorder");
		ExpandableListView list = loaded(act, R.id.waiOrderView);
		child(list, 1, 0).findViewById(R.id.shopBtn).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("待收货详情", intent.getStringExtra("cartTitles"));
		ShopCartDetails details = Robolectric.buildActivity(ShopCartDetails.class, intent).setup().get();
		View root = details.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("实付款：￥85.40"));
		assertTrue(texts(root).contains("商家QQ：800015678"));
		assertTrue(texts(root).contains("布洛芬缓释胶囊"));

		// The logistics link passes the store order id 5012, and the page loads the server's
		// Order/ShiInfo page for it.
		details.findViewById(R.id.clicksee).performClick();
		Intent logistics = shadowOf(details).getNextStartedActivity();
		assertEquals("5012", logistics.getStringExtra("oid"));
		LogisticsInformationAct page = Robolectric.buildActivity(LogisticsInformationAct.class, logistics).setup().get();
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.logInforcontent)).getLastLoadedUrl();
		assertEquals(server.baseUrl() + "Order/ShiInfo?oid=5012", url);
	}

	@Test
	public void aFailedRefreshInEachTabShowsTheListAgainToPullAgain() throws Exception {
		String[] tabs = {"waitpayorder", "waitreciveorder", "hotorder", "allorder"};
		// Tabs and their list ids are paired by index.
		int[] lists = {R.id.penpayListView, R.id.waiOrderView, R.id.hotOrderView, R.id.allOrderView};
		for (int t = 0; t < tabs.length; t++) {
			XExpandableListView list = (XExpandableListView) loaded(open(tabs[t]), lists[t]);
			// After the refresh run through failing, the list must be visible and free of the
			// "正在刷新..." label, and a second refresh must load it again.
			failing(list::startRefresh);
			assertEquals(tabs[t], View.VISIBLE, list.getVisibility());
			assertFalse(tabs[t], texts(list).contains("正在刷新..."));
			list.startRefresh();
			waitFor(() -> !server.requested.isEmpty() && list.getVisibility() == View.VISIBLE && groups(list) > 0);
		}
	}

	@Test
	public void aFailedLoadMoreInEachTabLoadsThatPageNext() throws Exception {
		XExpandableListView pending = (XExpandableListView) loaded(open("waitpayorder"), R.id.penpayListView);
		// A failed load-more must not skip a page: the next one still brings page two, shown here
		// as three orders in the second month.
		failing(pending::startLoadMore);
		pending.startLoadMore();
		waitFor(() -> pending.getExpandableListAdapter().getChildrenCount(1) == 3);

		for (String tab : new String[] {"waitreciveorder", "hotorder"}) {
			ShoppingCartAct act = open(tab);
			XExpandableListView list = (XExpandableListView) loaded(act, "hotorder".equals(tab) ? R.id.hotOrderView : R.id.waiOrderView);
			failing(list::startLoadMore);
			list.startLoadMore();
			// For these tabs page two shows up as a sixth group.
			waitFor(() -> groups(list) == 6);
		}

		XExpandableListView all = (XExpandableListView) loaded(open("allorder"), R.id.allOrderView);
		failing(all::startLoadMore);
		all.startLoadMore();
		waitFor(() -> groups(all) == 10);
		// Group 5, the first of page two, must be the server's first order on page two, showing
		// the failed page was not skipped.
		String second = ask("WebApi/GetOrdersList?tab=3&pageindex=2").getJSONObject("data").getJSONArray("list")
				.getJSONObject(0).getString("parentid");
		assertEquals(second, ((com.belmefen.work.bean.ListBean) all.getExpandableListAdapter().getGroup(5)).getParentid());
	}

	@Test
	public void aTabFirstWithoutOrdersHidesItsPlaceholderOnceOrdersCome() throws Exception {
		// Every GetOrdersList call gets an empty single page, so the three tabs it feeds show
		// their placeholders.
		server.on("WebApi/GetOrdersList", req -> ShopServer.Res.json(
				"{\"success\":\"true\",\"info\":\"\",\"data\":{\"list\":[],\"PageCount\":\"1\",\"PageIndex\":\"1\"}}"));
		ShoppingCartAct act = open("waitreciveorder");
		ViewPager pager = (ViewPager) act.findViewById(R.id.meProductsViewPager);
		int[] tabs = {1, 2, 3};
		int[] lists = {R.id.waiOrderView, R.id.hotOrderView, R.id.allOrderView};
		int[] placeholders = {R.id.ll_NullWai, R.id.ll_NullHot, R.id.ll_NullAll};
		for (int t = 0; t < tabs.length; t++) {
			pager.setCurrentItem(tabs[t]);
			View placeholder = act.findViewById(placeholders[t]);
			waitFor(() -> placeholder.getVisibility() == View.VISIBLE);
		}
		// After freshServer, switching to each tab again must load orders and hide its
		// placeholder.
		freshServer();
		for (int t = 0; t < tabs.length; t++) {
			pager.setCurrentItem(tabs[t]);
			loaded(act, lists[t]);
			assertEquals(View.GONE, act.findViewById(placeholders[t]).getVisibility());
		}
	}

	@Test
	public void aRefusedCancelSaysWhyInsteadOfCancelled() throws Exception {
		// The refusal comes as success false with a reason; both the all and the pending tab must
		// show that reason, and the order stays unpaid.
		server.on("WebApi/CancelOrder", req -> ShopServer.Res.json(ShopServer.answer(false, "该订单不能取消", null)));
		ExpandableListView all = loaded(open("allorder"), R.id.allOrderView);
		group(all, 0).findViewById(R.id.penPayBtn2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("该订单不能取消", ShadowToast.getTextOfLatestToast());

		ExpandableListView pending = loaded(open("waitpayorder"), R.id.penpayListView);
		// Toasts are reset so the count check below sees only the toast from this second cancel.
		ShadowToast.reset();
		child(pending, 0, 0).findViewById(R.id.tv_cancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("该订单不能取消", ShadowToast.getTextOfLatestToast());
		assertTrue(unpaid(NEWEST_UNPAID));
	}

	@Test
	public void anUnreadablePendingListAfterARefreshSaysSoAndShowsThePlaceholder() throws Exception {
		ShoppingCartAct act = open("waitpayorder");
		XExpandableListView list = (XExpandableListView) loaded(act, R.id.penpayListView);
		// After a good first load the refresh gets a refusal; the pending tab must show its own
		// "数据异常，请联系客服" toast and the placeholder, not the server's text.
		server.on("WebApi/GetOrderNoPay", req -> ShopServer.Res.json(ShopServer.answer(false, "登录已失效，请重新登录", null)));
		ShadowToast.reset();
		list.startRefresh();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("数据异常，请联系客服", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, act.findViewById(R.id.ll_NullPay).getVisibility());
	}

	@Test
	public void ordersStillShownAfterARefusedRefreshCanBePaidAndBoughtAgain() throws Exception {
		ShoppingCartAct allAct = open("allorder");
		ExpandableListView all = loaded(allAct, R.id.allOrderView);
		ExpandableListView waiting = loaded(open("waitreciveorder"), R.id.waiOrderView);
		server.on("WebApi/GetOrdersList", req -> ShopServer.Res.json(ShopServer.answer(false, "登录已失效，请重新登录", null)));
		for (ExpandableListView list : new ExpandableListView[] {all, waiting}) {
			// Toasts are reset each pass so each tab's refusal toast is awaited on its own.
			ShadowToast.reset();
			((XExpandableListView) list).startRefresh();
			waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		}
		// Rows kept from the earlier load must still work: pay still reaches the pay screen with
		// the unpaid id, and buy again still adds two products.
		group(all, 0).findViewById(R.id.penPayBtn1).performClick();
		waitFor(() -> shadowOf(allAct).peekNextStartedActivity() != null);
		assertEquals(NEWEST_UNPAID, shadowOf(allAct).getNextStartedActivity().getStringExtra("MasterOidList"));
		child(waiting, 1, 0).findViewById(R.id.tv_AddShop).performClick();
		waitFor(() -> "已将2种商品加入采购单".equals(ShadowToast.getTextOfLatestToast()));
	}
}
