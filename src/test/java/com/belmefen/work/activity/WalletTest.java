/*
 * Runs the wallet screens under Robolectric against the local test server and checks them against
 * what that server answers directly. Each wallet test reaches WalletAct the way the app does,
 * through the main screen's menu, then waits on shownTab until the current page's list holds
 * records before reading it. shown flattens an adapter into group headers followed by record ids,
 * and expected builds the same shape from the server's JSON with rows and label, so a tab passes
 * only when its grouping and order match the server's. Detail tests either tap a record or pass an
 * itemsID extra, then build the activity from the resulting intent.
 */
package com.belmefen.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmefen.work.adapter.WallWholAda;
import com.belmefen.work.bean.WallWholeFBeanchild;
import com.belmefen.work.bean.WallWholeFBeanchild2;
import com.dalvetix.tbshopcar.utils.DateUtilsl;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

import me.maxwin.view.XExpandableListView;
import server.ShopServer;

/** The wallet: its three tabs of records, the billing records and the two detail screens. */
public class WalletTest extends ShopTest {

	/**
	 * Returns just the activity; tests that must recreate it use walletScreen so they keep the
	 * controller.
	 */
	private WalletAct openWallet() {
		return walletScreen().get();
	}

	private ActivityController<WalletAct> walletScreen() {
		// The menu entry is found by its shown text, so this keeps working if the menu's order
		// changes. The click makes the main activity start WalletAct, and the captured intent is
		// reused so the wallet gets the same extras the app sends.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView entries = (ListView) main.findViewById(R.id.frag_list);
		entries.performItemClick(null, texts(entries).indexOf("我的钱包"), 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(WalletAct.class, intent).setup();
	}

	/** The list of the wallet tab shown, once it holds rows. */
	private static ExpandableListView shownTab(WalletAct act) throws Exception {
		// FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
		// so this finds the fragment behind the current tab.
		ViewPager pager = (ViewPager) act.findViewById(R.id.meProductsViewPager);
		View page = act.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.meProductsViewPager + ":" + pager.getCurrentItem()).getView();
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.walletwholeOrderView);
		// Waits for both visibility and at least one record: a list whose groups are all empty
		// counts as 0 and keeps the wait going.
		waitFor(() -> list.getVisibility() == View.VISIBLE && count(list) > 0);
		return list;
	}

	/**
	 * Taps the tab strip's child at that index; the tests pair indexes 0, 1 and 2 with record
	 * types 0, 1 and 2 of GetWalletList.
	 */
	private static void tab(WalletAct act, int index) {
		((ViewGroup) act.findViewById(R.id.meProductsPager)).getChildAt(index).performClick();
	}

	/** How many records a list holds. */
	private static int count(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		int n = 0;
		// Counts only children, not headers: groups of 3 and 5 records give 8.
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			n += adapter.getChildrenCount(g);
		}
		return n;
	}

	/** A list's group headers as shown, each followed by the ids of its records. */
	private static List<String> shown(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> out = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// A null convertView makes the adapter inflate a fresh header, so its label is read as
			// the adapter sets it now.
			View header = adapter.getGroupView(g, true, null, list);
			out.add(((TextView) header.findViewById(R.id.tv_wallGroNam)).getText().toString());
			Object group = adapter.getGroup(g);
			// Wallet tab groups are WallWholeFBeanchild. Any other group is taken as a
			// WallWholeFBeanchild2 billing group, and its header's second text, the period's
			// spending, is added before its ids.
			if (group instanceof WallWholeFBeanchild) {
				for (WallWholeFBeanchild.BalanceBean row : ((WallWholeFBeanchild) group).getBalance_list()) {
					out.add(row.getId());
				}
			} else {
				out.add(((TextView) header.findViewById(R.id.tv_dide)).getText().toString());
				for (Object row : ((WallWholeFBeanchild2) group).getBill_list()) {
					out.add(((com.belmefen.work.bean.WallWholeFBean.BalanceBean) row).getId());
				}
			}
		}
		return out;
	}

	/** What the server answers to a path, asked as the logged-in app. */
	private JSONObject ask(String path) throws Exception {
		// Sends the session cookie the test server accepts, then parses the whole body, read as
		// UTF-8, as one JSON object; a body that is not an object throws.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setRequestProperty("Cookie", ShopServer.SESSION);
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	private List<JSONObject> rows(int type, int pages) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		// Pages run from 1 and are joined in server order; a pages value of 0 returns an empty
		// list.
		for (int page = 1; page <= pages; page++) {
			JSONArray rows = ask("WebApi/GetWalletList?type=" + type + "&pageindex=" + page).getJSONArray("Balance_list");
			for (int i = 0; i < rows.length(); i++) {
				out.add(rows.getJSONObject(i));
			}
		}
		return out;
	}

	/** The tabs' rule: "本月", else a month of this year ("03月"), else the year ("2023年"). */
	private static String label(String time) {
		String now = DateUtilsl.getCurrentTime();
		// Works by character positions, so both strings must start with a four-digit year and hold
		// the month at positions 5-6. Differing first four characters give the year plus 年, equal
		// first seven give 本月, and anything else gives the month plus 月.
		if (!time.substring(0, 4).equals(now.substring(0, 4))) {
			return time.substring(0, 4) + "年";
		}
		return time.substring(0, 7).equals(now.substring(0, 7)) ? "本月" : time.substring(5, 7) + "月";
	}

	/** The server's records of a kind as a tab should show them: runs of one label, one group. */
	private List<String> expected(int type, int pages) throws Exception {
		List<String> out = new ArrayList<String>();
		// last starts null, so the first row always opens a group. A header is added only when the
		// label differs from the previous row's, so labels 本月, 本月, 03月 give [本月, id1, id2, 03月,
		// id3].
		String last = null;
		for (JSONObject row : rows(type, pages)) {
			String label = label(row.getString("creat_time"));
			if (!label.equals(last)) {
				out.add(label);
				last = label;
			}
			out.add(row.getString("id"));
		}
		return out;
	}

	/** Taps the row of a record in a wallet list as its adapter shows it. */
	private static void tapRecord(ExpandableListView list, String id) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Only wallet tab groups hold WallWholeFBeanchild, so this works on those lists. The
			// child view is built and clicked so that its own listener runs.
			List<WallWholeFBeanchild.BalanceBean> rows = ((WallWholeFBeanchild) adapter.getGroup(g)).getBalance_list();
			for (int c = 0; c < rows.size(); c++) {
				if (rows.get(c).getId().equals(id)) {
					adapter.getChildView(g, c, false, null, list).performClick();
					return;
				}
			}
		}
		// An id not found in any group fails the test.
		throw new AssertionError("no record " + id);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static int visibility(Activity act, int id) {
		return act.findViewById(id).getVisibility();
	}

	@Test
	public void allTabShowsTheBalanceAndGroupsEveryRecordPageByPage() throws Exception {
		WalletAct act = openWallet();
		ExpandableListView list = shownTab(act);
		assertEquals(expected(0, 1), shown(list));
		// The first group is this month's, so page one starts with a current record.
		assertEquals("本月", shown(list).get(0));
		// The balance shown is the one in the newest record of page one.
		assertEquals("￥" + rows(0, 1).get(0).getString("balance"), text(act, R.id.userMon));
		List<String> first = texts(list);
		assertTrue(first.contains("退款-其他原因"));
		assertTrue(first.contains("+30.00"));

		((XExpandableListView) list).startLoadMore();
		// Page one holds 8 records, so the count is 16 after page two and 21 after page three.
		// Page three holds 5 and is the last, hence the toast.
		waitFor(() -> count(list) == 16);
		assertEquals(expected(0, 2), shown(list));
		((XExpandableListView) list).startLoadMore();
		waitFor(() -> count(list) == 21);
		assertEquals(expected(0, 3), shown(list));
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

		((XExpandableListView) list).startRefresh();
		// Refresh replaces the rows instead of adding to them, so the count falls back to page
		// one's 8.
		waitFor(() -> list.getVisibility() == View.VISIBLE && count(list) == 8);
		assertEquals(expected(0, 1), shown(list));
	}

	@Test
	public void walletMadeAgainAfterARotationShowsOneListWithItsRecords() throws Exception {
		ActivityController<WalletAct> controller = walletScreen();
		shownTab(controller.get());
		// recreate destroys and rebuilds the activity through saved state; the container must
		// still hold a single child, not one per creation.
		WalletAct act = controller.recreate().get();
		assertEquals(1, ((ViewGroup) act.findViewById(R.id.container)).getChildCount());
		assertEquals(expected(0, 1), shown(shownTab(act)));
	}

	@Test
	public void incomeAndSpendingTabsShowTheirKindAndPageOnAfterSwitchingTabs() throws Exception {
		WalletAct act = openWallet();
		shownTab(act);
		tab(act, 1);
		ExpandableListView income = shownTab(act);
		assertEquals(expected(1, 1), shown(income));
		tab(act, 2);
		ExpandableListView spending = shownTab(act);
		assertEquals(expected(2, 1), shown(spending));

		// Goes back to tab 1 first, so loading more runs on the list the earlier lookup returned.
		// Page two brings income to 9 records and spending to 12.
		tab(act, 1);
		((XExpandableListView) income).startLoadMore();
		waitFor(() -> count(income) == 9);
		assertEquals(expected(1, 2), shown(income));
		tab(act, 2);
		((XExpandableListView) spending).startLoadMore();
		waitFor(() -> count(spending) == 12);
		assertEquals(expected(2, 2), shown(spending));
	}

	@Test
	public void titlePopupSwitchesToBillingRecordsWithEachPeriodsSpendingAndBack() throws Exception {
		WalletAct act = openWallet();
		shownTab(act);
		act.findViewById(R.id.tv_popupwinodw).performClick();
		// The popup is read from the application's shadow, which keeps the latest window shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		LinearLayout items = (LinearLayout) popup.getContentView().findViewById(R.id.linearLayout);
		// Item 0 leads to the wallet records (钱包收支) and item 1 to the billing records (账单记录).
		assertEquals(2, items.getChildCount());
		items.getChildAt(1).performClick();
		assertEquals("账单记录", text(act, R.id.tv_popupwinodw));
		assertTrue(!popup.isShowing());

		// The billing list only exists after the switch, so its lookup is retried until it
		// appears.
		waitFor(() -> act.findViewById(R.id.search_listview2) != null);
		ExpandableListView bills = (ExpandableListView) act.findViewById(R.id.search_listview2);
		waitFor(() -> bills.getVisibility() == View.VISIBLE && count(bills) > 0);
		BigDecimal spent = BigDecimal.ZERO;
		List<String> ids = new ArrayList<String>();
		for (JSONObject row : rows(0, 1)) {
			// BigDecimal keeps the sum exact. setScale(2) pads a value such as 30.5 to 30.50, and
			// throws if a sum needs more than two places.
			spent = spent.add(new BigDecimal(row.getString("expenditure_money")));
			ids.add(row.getString("id"));
		}
		List<String> want = new ArrayList<String>();
		want.add("本月");
		want.add("本月支出：" + spent.setScale(2));
		want.addAll(ids);
		// The billing list puts all of page one into one 本月 group, headed by its label and the
		// spending total.
		assertEquals(want, shown(bills));
		assertTrue(texts(bills).contains("在线支付"));

		act.findViewById(R.id.tv_popupwinodw).performClick();
		items.getChildAt(0).performClick();
		assertEquals("钱包收支", text(act, R.id.tv_popupwinodw));
		// The pager only comes back once the switch back completes.
		waitFor(() -> act.findViewById(R.id.meProductsViewPager) != null);
		assertEquals(expected(0, 1), shown(shownTab(act)));
	}

	@Test
	public void incomeRowOpensItsRefundDetailAndTheOrder() throws Exception {
		WalletAct act = openWallet();
		tapRecord(shownTab(act), "3015");
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(WalletItemDetailsAct1.class.getName(), intent.getComponent().getClassName());
		WalletItemDetailsAct1 detail = Robolectric.buildActivity(WalletItemDetailsAct1.class, intent).setup().get();
		waitFor(() -> text(detail, R.id.wallItemInc).length() > 0);
		// 冲红 of 1 of 4 at 12.50 and 2 of 2 at 9.90
		assertEquals("+32.30", text(detail, R.id.wallItemInc));
		assertEquals("退款", text(detail, R.id.tv_payName));
		assertEquals("订单冲红", text(detail, R.id.tv_fhcy));
		assertEquals("钱包余额", text(detail, R.id.tv_price));
		assertEquals("S125017", text(detail, R.id.tv_osn));
		// The balance is read from the detail endpoint the screen uses, not fixed in the test.
		String balance = ask("WebApi/GetBillingDetails?id=3015").getString("balance");
		assertEquals("￥" + balance, text(detail, R.id.tv_balance));
		ListView products = (ListView) detail.findViewById(R.id.wall_itemsDet);
		// Row 0 is built on its own from the adapter, with no recycled view.
		View first = products.getAdapter().getView(0, null, products);
		// A 冲红 row shows its reversal block (hide_ll2) and hides the other one.
		assertEquals(View.VISIBLE, first.findViewById(R.id.hide_ll2).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.hide_ll1).getVisibility());
		assertEquals("12.50 x 4", ((TextView) first.findViewById(R.id.shopprice)).getText().toString());
		// The line total, 12.50 × 4 = 50, and the 1 reversed unit at 12.5 are both shown without
		// trailing zeros.
		assertEquals("￥50", ((TextView) first.findViewById(R.id.tvAllMoemy)).getText().toString());
		assertEquals("1", ((TextView) first.findViewById(R.id.tv_redNum)).getText().toString());
		assertEquals("￥12.5", ((TextView) first.findViewById(R.id.tv_redMoney)).getText().toString());
		assertEquals("破损退回", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());

		detail.findViewById(R.id.wallDetNum).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShopCartDetails.class.getName(), order.getComponent().getClassName());
		assertEquals("5017", order.getStringExtra("parentId"));
		assertEquals("钱包收入详情", order.getStringExtra("cartTitles"));
	}

	@Test
	public void deliveryDifferenceRefundsTheShortShippedCount() throws Exception {
		// The detail screen is opened straight from an itemsID extra, without going through the
		// wallet list.
		Intent intent = new Intent().putExtra("itemsID", "3017");
		WalletItemDetailsAct1 detail = Robolectric.buildActivity(WalletItemDetailsAct1.class, intent).setup().get();
		waitFor(() -> text(detail, R.id.wallItemInc).length() > 0);
		assertEquals("+16.40", text(detail, R.id.wallItemInc));
		ListView products = (ListView) detail.findViewById(R.id.wall_itemsDet);
		View first = products.getAdapter().getView(0, null, products);
		// For this kind the short-shipped block (hide_ll1) shows 6 bought, 1 not delivered and
		// ￥9.9 refunded.
		assertEquals(View.VISIBLE, first.findViewById(R.id.hide_ll1).getVisibility());
		assertEquals("6", ((TextView) first.findViewById(R.id.buycount)).getText().toString());
		assertEquals("1", ((TextView) first.findViewById(R.id.tv_nofide)).getText().toString());
		assertEquals("￥9.9", ((TextView) first.findViewById(R.id.tv_tuikuanMoney)).getText().toString());
	}

	@Test
	public void spendingRowOpensItsPaymentWithBothPayMethodsAndItsOrders() throws Exception {
		WalletAct act = openWallet();
		tapRecord(shownTab(act), "3018");
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(WalletItemDetailsAct2.class.getName(), intent.getComponent().getClassName());
		WalletItemDetailsAct2 detail = Robolectric.buildActivity(WalletItemDetailsAct2.class, intent).setup().get();
		waitFor(() -> text(detail, R.id.wallItemInc2).length() > 0);
		// 12.50 x 5 and 28.60 x 2, 40.00 of it from the wallet
		assertEquals("-119.70", text(detail, R.id.wallItemInc2));
		assertEquals("钱包支付+支付宝", text(detail, R.id.tv_price2));
		assertEquals("￥119.70  (实付款 ￥119.70)", text(detail, R.id.tv_Orderamount2));
		assertEquals("- ￥40.00", text(detail, R.id.tv_balance2));
		assertEquals("支付宝", text(detail, R.id.tv_Qianbao));
		assertEquals("- ￥79.7", text(detail, R.id.tv_blane2));
		// A mixed wallet payment shows only the mixed-payment row, not the wallet-only or coupon
		// rows.
		assertEquals(View.VISIBLE, visibility(detail, R.id.ll_huhezhifu));
		assertEquals(View.GONE, visibility(detail, R.id.ll_qiaobaoyue));
		assertEquals(View.GONE, visibility(detail, R.id.ll_youhuijian));

		ExpandableListView orders = (ExpandableListView) detail.findViewById(R.id.elv_mClassView);
		ExpandableListAdapter adapter = orders.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		View group = adapter.getGroupView(1, true, null, orders);
		assertEquals("S215011", ((TextView) group.findViewById(R.id.group_tv_dingdan)).getText().toString());
		View product = adapter.getChildView(1, 0, true, null, orders);
		// Order S215011 is the second group, and its product line is 28.60 × 2 = 57.2.
		assertEquals("￥57.2", ((TextView) product.findViewById(R.id.tvAllMoemy)).getText().toString());
		// The header's whoGro area opens the order, passing its numeric id.
		group.findViewById(R.id.whoGro).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals("5011", order.getStringExtra("parentId"));
		assertEquals("钱包支出详情", order.getStringExtra("cartTitles"));
	}

	@Test
	public void paymentCoveredByACouponShowsTheCouponLine() throws Exception {
		Intent intent = new Intent().putExtra("itemsID", "3013");
		WalletItemDetailsAct2 detail = Robolectric.buildActivity(WalletItemDetailsAct2.class, intent).setup().get();
		waitFor(() -> text(detail, R.id.wallItemInc2).length() > 0);
		// Here a coupon covers the payment, so the method reads 优惠券抵扣 and the coupon row is the
		// one shown.
		assertEquals("优惠券抵扣", text(detail, R.id.tv_price2));
		assertEquals("抵扣 ￥39.00", text(detail, R.id.tv_Couponmoney2));
		assertEquals(View.VISIBLE, visibility(detail, R.id.ll_youhuijian));
		assertEquals(View.GONE, visibility(detail, R.id.ll_huhezhifu));
		assertEquals(View.GONE, visibility(detail, R.id.ll_qianbaojiweixin));
	}

	@Test
	public void otherReasonRowHasNoDetailAndAnUnknownRecordIsADataError() throws Exception {
		WalletAct act = openWallet();
		tapRecord(shownTab(act), "3021");
		// Record 3021 is a 其他原因 refund and has no detail screen, so tapping it gives a toast and
		// starts no activity.
		assertEquals("暂无该订单详细信息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());

		Intent intent = new Intent().putExtra("itemsID", "9999");
		Robolectric.buildActivity(WalletItemDetailsAct2.class, intent).setup();
		// The answer arrives asynchronously, so the test waits for the toast rather than reading
		// it at once.
		waitFor(() -> "数据异常，请联系客服".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void flatListFillsAndOpensTheRowsOfEveryGroup() throws Exception {
		// The server's first four records in two groups, shown by WallWholAda in a ListView.
		List<JSONObject> records = rows(0, 1);
		// Page one must hold at least four records; the first group takes records 0-1 and the
		// second takes 2-3.
		List<WallWholeFBeanchild> groups = new ArrayList<WallWholeFBeanchild>();
		for (int g = 0; g < 2; g++) {
			WallWholeFBeanchild group = new WallWholeFBeanchild();
			group.setYearmonth(g == 0 ? "本月" : "03");
			group.setBalance_list(new ArrayList<WallWholeFBeanchild.BalanceBean>());
			for (int r = 2 * g; r < 2 * g + 2; r++) {
				// The server's Gson maps each JSON record onto the bean the adapter takes.
				group.getBalance_list().add(ShopServer.GSON.fromJson(records.get(r).toString(),
						WallWholeFBeanchild.BalanceBean.class));
			}
			groups.add(group);
		}
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(act);
		act.setContentView(list);
		WallWholAda adapter = new WallWholAda(act, groups);
		list.setAdapter(adapter);
		adapter.updateData();
		// Idling the main looper lets the ListView lay out its rows before getChildAt is called.
		shadowOf(Looper.getMainLooper()).idle();

		// Row 2 is the first group's second record (its first, 其他原因, opens nothing).
		View row = list.getChildAt(2);
		// Tapping whoChi starts the detail screen with the record's id as itemsID.
		row.findViewById(R.id.whoChi).performClick();
		assertEquals(records.get(1).getString("id"), shadowOf(act).getNextStartedActivity().getStringExtra("itemsID"));
		assertTrue(texts(row).contains("余额:" + records.get(1).getString("balance")));
		assertTrue(texts(list.getChildAt(4)).contains("余额:" + records.get(2).getString("balance")));
	}

	/** The empty-state view of the wallet tab shown. */
	private static View placeholder(WalletAct act) {
		ViewPager pager = (ViewPager) act.findViewById(R.id.meProductsViewPager);
		// Same fragment lookup as shownTab, but it returns the page's empty-state view without
		// waiting.
		return act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.meProductsViewPager + ":"
				+ pager.getCurrentItem()).getView().findViewById(R.id.ll_NullWall);
	}

	@Test
	public void aFailedRefreshInEachTabShowsTheListAgainToPullAgain() throws Exception {
		WalletAct act = openWallet();
		for (int t = 0; t < 3; t++) {
			tab(act, t);
			XExpandableListView list = (XExpandableListView) shownTab(act);
			failing(list::startRefresh);
			// After the failure the list stays visible and no longer shows the 正在刷新... text, so a
			// pull can start again.
			assertEquals(View.VISIBLE, list.getVisibility());
			assertTrue(!texts(list).contains("正在刷新..."));
			list.startRefresh();
			// server.requested must be non-empty, so the rows shown come from a request the server
			// received.
			waitFor(() -> !server.requested.isEmpty() && list.getVisibility() == View.VISIBLE && count(list) > 0);
			assertEquals(expected(t, 1), shown(list));
		}
	}

	@Test
	public void aFailedLoadMoreInEachTabLoadsThatPageNext() throws Exception {
		WalletAct act = openWallet();
		for (int t = 0; t < 3; t++) {
			tab(act, t);
			XExpandableListView list = (XExpandableListView) shownTab(act);
			// Record count before the failed attempt; the wait below ends once more records are
			// added.
			int first = count(list);
			failing(list::startLoadMore);
			list.startLoadMore();
			waitFor(() -> count(list) > first);
			// After a failed load more, the next one must bring page two rather than skip to page
			// three, so the list must equal pages one and two exactly.
			assertEquals(expected(t, 2), shown(list));
		}
	}

	@Test
	public void aTabFirstWithoutRecordsHidesItsPlaceholderOnceRecordsCome() throws Exception {
		// Every wallet list request answers with no records and no pages.
		server.on("WebApi/GetWalletList", req -> ShopServer.Res.json("{\"Balance_list\":[],\"PageCount\":\"0\",\"PageIndex\":\"1\"}"));
		WalletAct act = openWallet();
		for (int t = 0; t < 3; t++) {
			tab(act, t);
			View placeholder = placeholder(act);
			waitFor(() -> placeholder.getVisibility() == View.VISIBLE);
		}
		// From here the tabs are expected to show the server's records. Selecting each tab again
		// must load them and hide its placeholder, with no pull to refresh.
		freshServer();
		for (int t = 0; t < 3; t++) {
			tab(act, t);
			assertEquals(expected(t, 1), shown(shownTab(act)));
			assertEquals(View.GONE, placeholder(act).getVisibility());
		}
	}
}
