/*
 * Robolectric tests drive SearchAct against the ShopServer test server from ShopTest, usually by
 * opening the screen from MainActivity's list entry, typing a keyword and waiting for the rows to
 * render. They then act on the row checkboxes, the count dialogs, the quick-count popups and the
 * delete confirmations. Each effect is checked twice: on screen through the row's text views, and
 * on the server by querying the cart search endpoint directly with the session cookie. Two tests
 * skip the activity and build SearchAda over lists that Wisdom303HttpBiz.searchList parses from a
 * hand-edited server answer. Server cart changes persist within a test, so later cartLine reads
 * see earlier steps.
 */
package com.belmefen.work.activity;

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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmefen.work.adapter.SearchAda;
import com.dalvetix.tbshopcar.entity.WisdomBean303;
import com.dalvetix.tbshopcar.entity.WisdomBean303Not;
import com.dalvetix.tbshopcar.listener.OnWisdomChangeListener;
import com.dalvetix.tbshopcar.listener.Wisdom303HttpBiz;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;
import com.st.adapter.PinnedHeaderExpandableListView;
import com.st.wisdom.activity.SearchAddActivity;

import server.ShopServer;

/** The smart purchase search: the cart's products by keyword, selection, counts and delete with undo. */
@Config(qualifiers = "w360dp-h1600dp")
public class SearchActTest extends ShopTest {

	/** Opens the search from the launcher's entry. */
	private static SearchAct open() {
		// MainActivity is fully set up so its entry list is populated, and the entry is found by
		// its label rather than by a fixed position.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView entries = (ListView) main.findViewById(R.id.frag_list);
		entries.performItemClick(null, texts(entries).indexOf("智慧采购"), 0);
		// Under Robolectric the click only records the started intent, so the intent is replayed
		// into a new SearchAct, which then gets whatever extras MainActivity set.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SearchAct.class, intent).setup().get();
	}

	/** Types the keyword, taps search and waits until the screen shows the expected text. */
	private static void search(SearchAct act, String keyword, String expected) throws Exception {
		((EditText) act.findViewById(R.id.mClearEditText)).setText(keyword);
		act.findViewById(R.id.tv_souBtn).performClick();
		// The text is looked for anywhere under ll_yuan_searchLay, which holds both the result
		// list and the not-found message, so the same helper serves searches that find something
		// and searches that find nothing.
		waitFor(() -> texts(act.findViewById(R.id.ll_yuan_searchLay)).contains(expected));
	}

	private static ViewGroup list(SearchAct act) {
		return (ViewGroup) act.findViewById(R.id.xl_searchView);
	}

	/** The shown row that shows the text. */
	private static View row(SearchAct act, String text) {
		ViewGroup list = list(act);
		// Only children that are laid out are scanned, so a row scrolled out of view is not found;
		// the class's tall screen qualifier lets more rows be laid out at once.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// The message lists every text the list does show, to make a mismatch easy to read.
		throw new AssertionError("no row shows " + text + " in " + texts(list));
	}

	/** The cart line of a product name in the server's cart (null: not in the cart). */
	private JSONObject cartLine(String name) throws Exception {
		// The server is asked directly, without the app, using the same keyword search the app
		// uses, and the session cookie alone identifies the cart.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "WebApi/PurchaseCarSearch?keyWord="
				+ URLEncoder.encode(name, "UTF-8")).openConnection();
		c.setRequestProperty("Cookie", ShopServer.SESSION);
		// Only the first store's first product line is read, so the name must match that line
		// first; an empty product list maps to null, which the delete tests use to detect removal.
		JSONArray lines = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
				.getJSONObject("data").getJSONArray("StoreList").getJSONObject(0).getJSONArray("ProductsList");
		return lines.length() == 0 ? null : lines.getJSONObject(0);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void searchShowsTheCartsProductsAndThePlansOthers() throws Exception {
		SearchAct act = open();
		focusedWithKeyboard((EditText) act.findViewById(R.id.mClearEditText));
		search(act, "胶囊", "奥美拉唑肠溶胶囊");
		List<String> shown = texts(list(act));
		// The first text is the cart's store group header, and the plan's other-vendor group must
		// come after the cart's products.
		assertEquals("智慧采购", shown.get(0));
		assertTrue(shown.indexOf("其他厂商订货") > shown.indexOf("布洛芬缓释胶囊"));
		View amoxil = row(act, "阿莫西林胶囊");
		// The spec and the manufacturer are joined by " | ", the price carries a ￥ prefix, and the
		// checkbox reflects the server's isselected flag.
		assertEquals("0.25g*24粒 | 康华制药有限公司", text(amoxil, R.id.st30changjia303));
		assertEquals("10", text(amoxil, R.id.st30productnum303));
		assertEquals("￥12.5", text(amoxil, R.id.goodacount303));
		assertEquals("2024-05-06", text(amoxil, R.id.erpzuijincaigou));
		assertTrue(((CheckBox) amoxil.findViewById(R.id.selectgood303)).isChecked());
		View other = row(act, "奥美拉唑肠溶胶囊");
		// A row in the other-vendor group shows a reference price and an add button instead of a
		// count.
		assertEquals("￥31", text(other, R.id.tv_yuan_referencePrice));
		assertEquals(View.VISIBLE, other.findViewById(R.id.but_yuan_addplannobuy).getVisibility());
	}

	@Test
	@Config(qualifiers = "w360dp-h480dp")
	public void pinnedHeaderShowsTheStoreOfTheFirstShownGroup() throws Exception {
		SearchAct act = open();
		search(act, "制药", "智慧采购");
		PinnedHeaderExpandableListView list = (PinnedHeaderExpandableListView) list(act);
		// header is a private field read by reflection, so renaming it in
		// PinnedHeaderExpandableListView fails this test with NoSuchFieldException.
		java.lang.reflect.Field header = PinnedHeaderExpandableListView.class.getDeclaredField("header");
		header.setAccessible(true);
		TextView store = (TextView) ((View) header.get(list)).findViewById(R.id.tv_wallGroNam);
		waitFor(() -> "智慧采购".equals(store.getText().toString()));
		// Selecting the flat position of group 1 brings that group to the top, so the header must
		// switch to that group's store name.
		list.setSelection(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)));
		waitFor(() -> "其他厂商订货".equals(store.getText().toString()));
	}

	@Test
	public void unselectingAProductChangesTheServersCart() throws Exception {
		SearchAct act = open();
		search(act, "阿莫西林", "阿莫西林胶囊");
		// Clicking the checkbox toggles it, and the adapter sends the change; the server is
		// checked first, then the screen.
		row(act, "阿莫西林胶囊").findViewById(R.id.selectgood303).performClick();
		waitFor(() -> !cartLine("阿莫西林胶囊").getBoolean("isselected"));
		// The row is looked up again, because the list can rebuild its views once the server has
		// answered.
		assertFalse(((CheckBox) row(act, "阿莫西林胶囊").findViewById(R.id.selectgood303)).isChecked());
	}

	@Test
	public void newCountIsSentAndShown() throws Exception {
		SearchAct act = open();
		search(act, "阿莫西林", "阿莫西林胶囊");
		row(act, "阿莫西林胶囊").findViewById(R.id.st30productnum303).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("库存500   最低购买数1", ((TextView) dialog.findViewById(R.id.stork)).getText().toString());
		focusedWithKeyboard((EditText) dialog.findViewById(R.id.et_content));
		// The plus button steps by one here, taking the count from 10 to 11.
		dialog.findViewById(R.id.alertadd).performClick();
		assertEquals("11", ((EditText) dialog.findViewById(R.id.et_content)).getText().toString());
		((EditText) dialog.findViewById(R.id.et_content)).setText("15");
		// negativeButton submits the count; on valid input the dialog closes and the new count is
		// sent.
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		waitFor(() -> "15".equals(cartLine("阿莫西林胶囊").getString("buyCount")));
		assertEquals("15", text(row(act, "阿莫西林胶囊"), R.id.st30productnum303));
	}

	@Test
	public void quickCountFromThePopupIsSent() throws Exception {
		SearchAct act = open();
		search(act, "复方甘草", "复方甘草片");
		row(act, "复方甘草片").findViewById(R.id.numaddmore301).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.widget.GridView counts = (android.widget.GridView) pop.getContentView().findViewById(R.id.gridview);
		assertEquals("10", counts.getAdapter().getItem(0));
		assertEquals("30", counts.getAdapter().getItem(2));
		counts.performItemClick(null, 2, 2);
		waitFor(() -> "30".equals(cartLine("复方甘草片").getString("buyCount")));
		assertEquals("30", text(row(act, "复方甘草片"), R.id.st30productnum303));
	}

	@Test
	public void countOffThePackStepOrUnderTheMinimumIsRefused() throws Exception {
		SearchAct act = open();
		search(act, "复方甘草", "复方甘草片");
		row(act, "复方甘草片").findViewById(R.id.st30productnum303).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_content)).setText("25");
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals("输入数量必须是中包装10的整数倍", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// A second search runs while the first dialog is still open, so getLatestDialog then
		// returns the new product's dialog.
		search(act, "蒙脱石", "蒙脱石散");
		row(act, "蒙脱石散").findViewById(R.id.st30productnum303).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_content)).setText("3");
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals("输入数量必须大于最小销售数量5", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// Both server counts keep their seeded values, which shows that refused input is never
		// sent.
		assertEquals("20", cartLine("复方甘草片").getString("buyCount"));
		assertEquals("5", cartLine("蒙脱石散").getString("buyCount"));
	}

	@Test
	public void specialPriceOverItsLimitIsShownAtTheShopPriceAndACountOverTheStockIsRefused() throws Exception {
		// The cart is seeded by POST with 25 of product 10102 before the screen opens; this is
		// over the special-price limit of 20, so the row shows the note and the price ￥25.
		HttpURLConnection add = (HttpURLConnection) new URL(server.baseUrl()
				+ "WebApi/AddPurchaseProduct?pid=10102&num=25").openConnection();
		add.setRequestMethod("POST");
		add.setRequestProperty("Cookie", ShopServer.SESSION);
		assertEquals(200, add.getResponseCode());
		SearchAct act = open();
		search(act, "布洛芬", "超出限购数量20,将按原价结算");
		View special = row(act, "超出限购数量20,将按原价结算");
		assertEquals("￥25", text(special, R.id.goodacount303));
		special.findViewById(R.id.st30productnum303).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_content)).setText("400");
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals("库存不足，当前库存为300.0", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.et_content)).setText("20");
		dialog.findViewById(R.id.negativeButton).performClick();
		waitFor(() -> texts(list(act)).contains("特价限购"));
		assertEquals("￥19.8", text(row(act, "特价限购"), R.id.goodacount303));
	}

	/** Deletes a product through its popup and the confirm dialog. */
	private static void delete(SearchAct act, String name) {
		// The delete path is the popup's delll button and then the confirm dialog's tvBtnRight;
		// nothing here waits, so callers wait for the effects themselves.
		row(act, name).findViewById(R.id.numaddmore301).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.delll).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tvBtnRight).performClick();
	}

	@Test
	public void planProductGoesToTheRemovedListAndUndoBringsItBack() throws Exception {
		SearchAct act = open();
		search(act, "胶囊", "阿莫西林胶囊");
		delete(act, "阿莫西林胶囊");
		// A product from the plan is moved to the removed list, and the undo bar rlchexiao
		// appears.
		assertEquals("该商品已被移入淘汰品种列表", ((TextView) act.findViewById(R.id.tvyiyi)).getText().toString());
		assertEquals(View.VISIBLE, act.findViewById(R.id.rlchexiao).getVisibility());
		waitFor(() -> !texts(list(act)).contains("阿莫西林胶囊"));
		waitFor(() -> cartLine("阿莫西林胶囊") == null);
		// Undo hides the bar, restores the row and puts the line back in the server cart with its
		// earlier count of 10.
		act.findViewById(R.id.rlchexiao).performClick();
		assertEquals(View.GONE, act.findViewById(R.id.rlchexiao).getVisibility());
		waitFor(() -> texts(list(act)).contains("阿莫西林胶囊"));
		waitFor(() -> cartLine("阿莫西林胶囊") != null);
		assertEquals("10", cartLine("阿莫西林胶囊").getString("buyCount"));
	}

	@Test
	public void undoBarGoesAfterThreeSecondsAndTheProductStaysRemoved() throws Exception {
		SearchAct act = open();
		search(act, "阿莫西林", "阿莫西林胶囊");
		delete(act, "阿莫西林胶囊");
		assertEquals(View.VISIBLE, act.findViewById(R.id.rlchexiao).getVisibility());
		// With no tap, the bar hides on its own, and the product stays out of the server cart.
		waitFor(() -> act.findViewById(R.id.rlchexiao).getVisibility() == View.GONE);
		assertEquals(null, cartLine("阿莫西林胶囊"));
	}

	@Test
	public void productAddedByHandIsDeletedWithoutUndo() throws Exception {
		SearchAct act = open();
		search(act, "蒙脱石", "蒙脱石散");
		delete(act, "蒙脱石散");
		// A product added by hand gets no undo bar; it is simply removed from the server cart.
		assertEquals(View.GONE, act.findViewById(R.id.rlchexiao).getVisibility());
		waitFor(() -> cartLine("蒙脱石散") == null);
	}

	@Test
	public void blankKeywordOnlyAsksForOne() throws Exception {
		SearchAct act = open();
		((EditText) act.findViewById(R.id.mClearEditText)).setText("   ");
		act.findViewById(R.id.tv_souBtn).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requested.contains("webapi/purchasecarsearch"));
	}

	@Test
	public void nothingFoundOffersTheWholeSitesSearch() throws Exception {
		SearchAct act = open();
		search(act, "青霉素", "智慧采购中未搜索到该商品");
		assertEquals("智慧采购中未搜索到该商品", ((TextView) act.findViewById(R.id.tv_yuan_text)).getText().toString());
		TextView button = (TextView) act.findViewById(R.id.tv_searchNeteork);
		assertEquals("全站搜索该商品", button.getText().toString());
		// The button opens SearchAddActivity and passes the same keyword as the keyword extra.
		button.performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(SearchAddActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("青霉素", next.getStringExtra("keyword"));
	}

	@Test
	public void refusedSearchShowsTheServersMessageAndOffersToRetry() throws Exception {
		SearchAct act = open();
		// MainActivity.oldCookie is static; clearing it makes the app's request carry no session,
		// so the server refuses it and the server's message is toasted.
		MainActivity.oldCookie = "";
		search(act, "胶囊", "数据请求异常");
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("数据请求异常", ((TextView) act.findViewById(R.id.tv_yuan_text)).getText().toString());
		assertEquals("重新加载", ((TextView) act.findViewById(R.id.tv_searchNeteork)).getText().toString());
		// The cookie is restored in session;uid form before the retry, which reloads the search;
		// it also restores the shared static state.
		MainActivity.oldCookie = ShopServer.SESSION + ";" + ShopServer.UID;
		act.findViewById(R.id.tv_searchNeteork).performClick();
		waitFor(() -> act.findViewById(R.id.ll_noShop).getVisibility() == View.VISIBLE);
		assertTrue(texts(list(act)).contains("阿莫西林胶囊"));
	}

	/** The server's answer to a cart search. */
	private JSONObject cartSearch(String keyword) throws Exception {
		// The whole answer is returned, so tests can edit it before handing it to
		// Wisdom303HttpBiz.searchList.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "WebApi/PurchaseCarSearch?keyWord="
				+ URLEncoder.encode(keyword, "UTF-8")).openConnection();
		c.setRequestProperty("Cookie", ShopServer.SESSION);
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** A host's listener that only takes the adapter's calls. */
	private static final OnWisdomChangeListener QUIET = new OnWisdomChangeListener() {
		public void onSelectItem(boolean isSelectedAll) {}
		public void onOpenStore(String storeid) {}
		public void onOpenActivity(String pid) {}
		public void onDataChange(String a, String b, String c, String d, String e, String f) {}
		public void onChangeTitle() {}
		public void onHideItem(int group, int child) {}
		public void onHideItem(int group, int child, boolean isDel) {}
		public void onDeleteGood(int group, int child) {}
		public void onOpenWisdomBuy(String SchemeName) {}
		public void onchangeNotBuy(ArrayList<WisdomBean303Not> nobuy) {}
	};

	@Test
	public void quickCountInTheListOfStoresUnderTheirMinimumIsSent() throws Exception {
		// The adapter as SearchAct's filter 1 branch sets it: the whole cart, and a list of the
		// stores under their minimum order (智慧采购, with a minimum of 1000 here).
		JSONObject answer = cartSearch("复方甘草");
		answer.getJSONObject("data").getJSONArray("StoreList").getJSONObject(0).put("MoneySend", "1000");
		List<WisdomBean303> cart = Wisdom303HttpBiz.searchList(answer, 0, MainActivity.oldCookie, 0);
		WisdomBean303 under = new WisdomBean303();
		// The filtered list holds only the first store, copied into a new list, and shares its
		// StoreList objects with the full cart.
		under.setStoreList(new ArrayList<WisdomBean303.StoreList>(cart.get(0).getStoreList().subList(0, 1)));
		under.setoldCookie(MainActivity.oldCookie);
		List<WisdomBean303> filtered = new ArrayList<WisdomBean303>();
		filtered.add(under);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandableListView list = new ExpandableListView(act);
		act.setContentView(list);
		SearchAda adapter = new SearchAda(act);
		adapter.setOnWisdom303ChangeListener(QUIET);
		// Filter 1 makes the adapter show the filtered list while list1 keeps the whole cart.
		adapter.setselect(1);
		adapter.setList1(cart);
		adapter.setList(filtered);
		list.setAdapter(adapter);
		list.expandGroup(0);
		// Idling the main looper lets the expanded list lay out its children before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		// Child 0 is the header of group 0, so child 1 is its first product row.
		View row = list.getChildAt(1);
		assertEquals("复方甘草片", text(row, R.id.st30goodname303));
		row.findViewById(R.id.numaddmore301).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.widget.GridView counts = (android.widget.GridView) pop.getContentView().findViewById(R.id.gridview);
		assertEquals("30", counts.getAdapter().getItem(2));
		counts.performItemClick(null, 2, 2);
		waitFor(() -> "30".equals(cartLine("复方甘草片").getString("buyCount")));
	}

	@Test
	public void storeTotalTakesTheSurchargeOfTheChosenAddOnOffer() throws Exception {
		// 感冒灵颗粒, 10 at 18, has chosen its offer pmid 61 (+1), listed after one that adds 5.
		JSONObject answer = cartSearch("感冒灵");
		JSONObject line = answer.getJSONObject("data").getJSONArray("StoreList").getJSONObject(0)
				.getJSONArray("ProductsList").getJSONObject(0);
		assertEquals("感冒灵颗粒", line.getString("DrugsBase_DrugName"));
		JSONObject chosen = line.getJSONArray("purchasetAddPricePromotionsList").getJSONObject(0);
		// A copy of the chosen offer is changed to pmid 60 with a surcharge of 5 and is listed
		// first, so the total is right only if the offer is matched by pmid rather than taken from
		// position 0.
		JSONObject other = new JSONObject(chosen.toString()).put("pmid", 60).put("addPrice", "5");
		line.put("purchasetAddPricePromotionsList", new JSONArray().put(other).put(chosen)).put("pmid", 61);
		List<WisdomBean303> cart = Wisdom303HttpBiz.searchList(answer, 0, MainActivity.oldCookie, 0);
		SearchAda adapter = new SearchAda(Robolectric.buildActivity(Activity.class).setup().get());
		// 10 at 18 gives 180, plus the surcharge 1 of pmid 61, gives 181; taking the first offer
		// would give 185.
		assertEquals(181, adapter.GetStoreAcount(cart.get(0).getStoreList().get(0).getProductsList()), 0.001);
	}

	@Test
	public void answerWithoutStoresOrWithOneEmptyStoreOffersTheWholeSitesSearch() throws Exception {
		// Two empty shapes are tried: no stores at all, and one store with an empty product list.
		String[] answers = {"[]", "[{\"store_Id\":0,\"store_Name\":\"智慧采购\",\"MoneySend\":\"0\",\"MoneyFreePostage\":\"0\",\"ProductsList\":[]}]"};
		for (String stores : answers) {
			// The cart search route is replaced for each answer, and a new activity is opened so
			// it reads the replaced answer.
			server.on("WebApi/PurchaseCarSearch", req -> ShopServer.Res.json(ShopServer.answer(true, "",
					com.google.gson.JsonParser.parseString("{\"StoreList\":" + stores + "}"))));
			SearchAct act = open();
			search(act, "青霉素", "智慧采购中未搜索到该商品");
			assertEquals("全站搜索该商品", ((TextView) act.findViewById(R.id.tv_searchNeteork)).getText().toString());
		}
	}
}
