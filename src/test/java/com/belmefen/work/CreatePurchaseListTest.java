/*
 * Robolectric tests of CreatePurchaseListActivity running against ShopServer. Each test opens the
 * activity with intent extras, waits for the server's answers with waitFor, and checks the list's
 * product names, the totals bar, dialogs, toasts and the cart as the server reports it. Helpers
 * read the list in two ways: through its adapter, which holds every loaded product, or through its
 * laid-out children, which are the shown rows only.
 */
package com.belmefen.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmefen.work.bean.CreatePurchaseBean;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

import me.maxwin.view.XListView;
import server.ShopServer;

/** A store's product list: paging, search, sorts, filters and add-to-cart against the shop server. */
public class CreatePurchaseListTest extends ShopTest {

	private static CreatePurchaseListActivity open(Intent intent) {
		// setup runs the activity through create, start and resume, so the first page request has
		// already been sent.
		return Robolectric.buildActivity(CreatePurchaseListActivity.class, intent).setup().get();
	}

	private static CreatePurchaseListActivity openStore(int storeid) throws Exception {
		CreatePurchaseListActivity act = open(new Intent().putExtra("storeid", storeid));
		// A non-empty list means the first page has arrived; callers that assert counts rely on
		// this.
		waitFor(() -> names(act).size() > 0);
		return act;
	}

	private static XListView list(CreatePurchaseListActivity act) {
		return (XListView) act.findViewById(R.id.purchase_content_list);
	}

	/** The products the list holds, in order. */
	private static List<String> names(CreatePurchaseListActivity act) {
		ListAdapter adapter = list(act).getAdapter();
		List<String> out = new ArrayList<String>();
		// The adapter is unwrapped when the list wraps it for header or footer views, so those
		// rows never count as products.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// These names are DrugName values, without the brand in brackets that rows show; for
			// example 布洛芬缓释胶囊 here against 布洛芬缓释胶囊(芬必得) in a row.
			out.add(((CreatePurchaseBean.ProductWisdomList) adapter.getItem(i)).getDrugsBase_DrugName());
		}
		return out;
	}

	private static String text(CreatePurchaseListActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Clicks a view and waits until the list holds exactly the expected products. */
	private static void clickAndWait(CreatePurchaseListActivity act, int id, List<String> expected) throws Exception {
		act.findViewById(id).performClick();
		waitFor(() -> names(act).equals(expected));
	}

	/** The shown row of the product. */
	private static View row(CreatePurchaseListActivity act, String name) {
		ListView list = list(act);
		// Only the children laid out now are searched, so a product far down the list is not found
		// until it is scrolled into view.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + name + " in " + texts(list));
	}

	/** The cart line of a product name as the server's cart search gives it (null: not in the cart). */
	private JSONObject cartLine(String name) throws Exception {
		// Asks the server directly with the session cookie, so the check does not depend on what
		// the activity shows. Only the first store and its first product line are read.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "WebApi/PurchaseCarSearch?keyWord="
				+ URLEncoder.encode(name, "UTF-8")).openConnection();
		c.setRequestProperty("Cookie", ShopServer.SESSION);
		JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		JSONArray lines = answer.getJSONObject("data").getJSONArray("StoreList").getJSONObject(0)
				.getJSONArray("ProductsList");
		return lines.length() == 0 ? null : lines.getJSONObject(0);
	}

	/** Opens the quantity dialog of a row, types the number and confirms. */
	private static Dialog buy(CreatePurchaseListActivity act, String name, String num) {
		row(act, name).findViewById(R.id.purchase_buy_t).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_content)).setText(num);
		// negativeButton is the dialog's confirming button; clicking it sends the add request.
		dialog.findViewById(R.id.negativeButton).performClick();
		return dialog;
	}

	@Test
	public void storeListShowsItsProductsPageByPageWithTheCartTotals() throws Exception {
		CreatePurchaseListActivity act = openStore(101);
		// The first page holds 10 products. The totals show 389.0 bought and 111.0 missing, so the
		// store's free-delivery amount is 500.0.
		assertEquals(10, names(act).size());
		assertEquals("医用外科口罩", names(act).get(0));
		assertEquals("销量", text(act, R.id.purchase_zonghe_t));
		assertEquals("商品总计：389.0元", text(act, R.id.purchase_count_t));
		assertEquals("还差111.0元达到店铺包邮金额", text(act, R.id.purchase_count_t1));
		assertEquals("已购买", ((TextView) row(act, "阿莫西林胶囊(阿莫仙)").findViewById(R.id.purchase_buy_t)).getText());
		assertFalse(texts(act.getWindow().getDecorView()).contains("加载中…"));
		// Loading more appends 3 products, 13 in all; refreshing goes back to the first page of
		// 10.
		list(act).startLoadMore();
		waitFor(() -> names(act).size() == 13);
		assertEquals("氯雷他定片", names(act).get(12));
		list(act).startRefresh();
		waitFor(() -> names(act).size() == 10);
		assertEquals("医用外科口罩", names(act).get(0));
		View top = act.findViewById(R.id.purchase_content_b);
		// Selecting row 8 scrolls far enough to show the back-to-top button, and clicking that
		// button hides it again.
		list(act).setSelection(8);
		waitFor(() -> top.getVisibility() == View.VISIBLE);
		top.performClick();
		assertEquals(View.GONE, top.getVisibility());
	}

	@Test
	public void storeUnderItsDeliveryAmountShowsWhatIsStillMissing() throws Exception {
		// 105.0 bought and 45.0 missing put this store's minimum delivery amount at 150.0. The
		// message names the delivery amount, not free delivery.
		CreatePurchaseListActivity act = openStore(103);
		assertEquals("商品总计：105.0元", text(act, R.id.purchase_count_t));
		assertEquals("还差45.0元达到发货金额", text(act, R.id.purchase_count_t1));
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void addOnOfferShowsItsNoteAndTheOtherProductsDetails() throws Exception {
		CreatePurchaseListActivity act = openStore(101);
		// This row carries an add-on offer. Its detail dialog shows the offer's other product, not
		// the row's own.
		View row = row(act, "感冒灵颗粒(三九)");
		assertTrue(texts(row).contains("满10盒可加1元换购其他商品1盒"));
		row.findViewById(R.id.purchase_commodity_t).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("创可贴", ((TextView) detail.findViewById(R.id.dialog_purchase_detailed_name)).getText());
		assertEquals("云南白药集团", ((TextView) detail.findViewById(R.id.purchase_company_t)).getText());
		assertEquals("2027-06-30", ((TextView) detail.findViewById(R.id.times)).getText());
		detail.findViewById(R.id.dialog_purchase_detailed_cancel).performClick();
		assertFalse(detail.isShowing());
	}

	@Test
	public void loadingMorePastAFullLastPageSaysThereIsNoMore() throws Exception {
		// producttype 1 checks the second filter radio and yields exactly 10 products, a full
		// page. Loading more then finds nothing and shows a toast instead of adding rows.
		CreatePurchaseListActivity act = open(new Intent().putExtra("storeid", 101).putExtra("producttype", 1));
		waitFor(() -> names(act).size() == 10);
		assertTrue(((android.widget.RadioButton) act.findViewById(R.id.radio_rght_b2)).isChecked());
		list(act).startLoadMore();
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, names(act).size());
	}

	@Test
	public void typedTextSuggestsNamesAndAPickedOneIsSearched() throws Exception {
		CreatePurchaseListActivity act = openStore(101);
		((EditText) act.findViewById(R.id.search_edit1)).setText("胶囊");
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView suggestions = (ListView) pop.getContentView().findViewById(R.id.listview);
		assertEquals("阿莫西林胶囊(阿莫仙)", suggestions.getAdapter().getItem(0));
		assertEquals("布洛芬缓释胶囊(芬必得)", suggestions.getAdapter().getItem(1));
		assertEquals(2, suggestions.getAdapter().getCount());
		// Picking position 1 searches for 布洛芬缓释胶囊(芬必得). The box shows the picked text and the list
		// holds that single product.
		suggestions.performItemClick(null, 1, 1);
		waitFor(() -> names(act).equals(List.of("布洛芬缓释胶囊")));
		assertEquals("布洛芬缓释胶囊(芬必得)", text(act, R.id.search_edit1));
	}

	@Test
	public void sortHeadersReorderTheServersAnswer() throws Exception {
		CreatePurchaseListActivity act = openStore(101);
		((EditText) act.findViewById(R.id.search_edit1)).setText("胶囊");
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		// Each header click asks the server again, and the resulting order is checked. Repeated
		// clicks on the price header toggle between two orders; the rate header and the sales
		// header give their own orders.
		clickAndWait(act, R.id.search_name_bt1, List.of("阿莫西林胶囊", "布洛芬缓释胶囊"));
		clickAndWait(act, R.id.purchase_pirce_title_t, List.of("布洛芬缓释胶囊", "阿莫西林胶囊"));
		clickAndWait(act, R.id.purchase_pirce_title_t, List.of("阿莫西林胶囊", "布洛芬缓释胶囊"));
		clickAndWait(act, R.id.purchase_rete_title_t, List.of("布洛芬缓释胶囊", "阿莫西林胶囊"));
		clickAndWait(act, R.id.purchase_zonghe_t, List.of("阿莫西林胶囊", "布洛芬缓释胶囊"));
	}

	@Test
	public void drawerFiltersAreSentOnlyOnConfirm() throws Exception {
		CreatePurchaseListActivity act = openStore(101);
		View drawer = act.findViewById(R.id.right_drawer);
		act.findViewById(R.id.purchase_screen_t).performClick();
		assertEquals(View.VISIBLE, drawer.getVisibility());
		// Picking radios changes nothing yet. The list keeps its 10 until the confirm button sends
		// the filters and closes the drawer.
		act.findViewById(R.id.radio_rght_b3).performClick();
		act.findViewById(R.id.radio_rght_b10).performClick();
		assertEquals(10, names(act).size());
		clickAndWait(act, R.id.right_soure_b, List.of("医用外科口罩", "创可贴"));
		assertEquals(View.GONE, drawer.getVisibility());
		act.findViewById(R.id.purchase_screen_t).performClick();
		act.findViewById(R.id.radio_rght_b1).performClick();
		act.findViewById(R.id.radio_rght_b7).performClick();
		act.findViewById(R.id.radio_rght_b6).performClick();
		act.findViewById(R.id.radio_rght_b19).performClick();
		// This filter set matches nothing, so the list empties, the no-more toast shows and the
		// list view is hidden.
		clickAndWait(act, R.id.right_soure_b, List.of());
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, list(act).getVisibility());
	}

	@Test
	public void addingAProductMarksItsRowBoughtAndTheBarShowsTheStoresNewTotals() throws Exception {
		CreatePurchaseListActivity act = openStore(101);
		// The masks start out absent from the server's cart.
		assertEquals(null, cartLine("医用外科口罩"));
		Dialog dialog = buy(act, "医用外科口罩", "100");
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		assertEquals("100", cartLine("医用外科口罩").getString("buyCount"));
		// 100 masks add 990.0 (1379.0 minus 389.0, so 9.9 each), which passes the 500.0
		// free-delivery amount.
		assertEquals("商品总计：1379.0元", text(act, R.id.purchase_count_t));
		assertEquals("已达到店铺包邮金额", text(act, R.id.purchase_count_t1));
		waitFor(() -> "已购买".equals(((TextView) row(act, "医用外科口罩").findViewById(R.id.purchase_buy_t)).getText()));
		assertEquals(View.VISIBLE, row(act, "医用外科口罩").findViewById(R.id.hideBJ).getVisibility());
	}

	@Test
	public void quantityOffThePackStepOrOverTheStockIsRefusedAndNothingIsAdded() throws Exception {
		CreatePurchaseListActivity act = openStore(101);
		row(act, "医用外科口罩").findViewById(R.id.purchase_buy_t).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText number = (EditText) dialog.findViewById(R.id.et_content);
		// The dialog starts at the minimum of 50, and the plus button adds one pack of 50, giving
		// 100.
		assertEquals("库存5000   最低购买数50", ((TextView) dialog.findViewById(R.id.stork)).getText().toString());
		assertEquals("50", number.getText().toString());
		dialog.findViewById(R.id.alertadd).performClick();
		assertEquals("100", number.getText().toString());
		number.setText("120");
		dialog.findViewById(R.id.negativeButton).performClick();
		// 120 is not a multiple of 50, and 6000 exceeds the stock of 5000. Both are refused with a
		// toast, the dialog stays open and the cart still has no line.
		assertEquals("输入数量必须是件装50的整数倍", ShadowToast.getTextOfLatestToast());
		number.setText("6000");
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals("库存不足，当前库存为5000.0", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(null, cartLine("医用外科口罩"));
	}

	@Test
	public void emptySearchOnlyAsksForAQuery() throws Exception {
		CreatePurchaseListActivity act = openStore(101);
		((EditText) act.findViewById(R.id.search_edit1)).setText("");
		// An empty query only shows a toast, and the list keeps its first page.
		act.findViewById(R.id.search_name_bt1).performClick();
		assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
		assertEquals(10, names(act).size());
	}

	@Test
	public void scannedCodeSearchesForTheKeywordTheServerRedirectsTo() throws Exception {
		// The scanned code goes to the server, which redirects to a keyword. The box shows that
		// keyword and the loading popup is gone.
		CreatePurchaseListActivity act = open(new Intent().putExtra("storeid", 101).putExtra("sancode", "6900000000006"));
		waitFor(() -> names(act).equals(List.of("感冒灵颗粒")));
		assertEquals("感冒灵颗粒", text(act, R.id.search_edit1));
		assertFalse(texts(act.getWindow().getDecorView()).contains("加载中…"));
	}

	@Test
	public void failedPageClosesTheLoadingAndAnotherPullAsksAgain() throws Exception {
		// Every product page request answers 500. Opening the activity therefore shows the
		// load-failure toast once and closes the loading popup.
		server.on("WebApi/SearchProductNew", req -> ShopServer.Res.status(500, "down"));
		CreatePurchaseListActivity act = open(new Intent().putExtra("storeid", 101));
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("数据加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(act.getWindow().getDecorView()).contains("加载中…"));
		list(act).startRefresh();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		// After a second failed refresh, a third one still reaches the server, so a failure does
		// not stop later pulls.
		int asked = server.requested.size();
		list(act).startRefresh();
		waitFor(() -> server.requested.size() > asked);
	}

	@Test
	public void commaDecimalLanguageStillShowsTheShippingMessage() throws Exception {
		java.util.Locale before = java.util.Locale.getDefault();
		// German formatting writes decimals with a comma, yet the shipping message must still read
		// 111.0. The old default locale is put back in finally so that other tests are unaffected.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			CreatePurchaseListActivity act = openStore(101);
			assertEquals("还差111.0元达到店铺包邮金额", text(act, R.id.purchase_count_t1));
		} finally {
			java.util.Locale.setDefault(before);
		}
	}
}
