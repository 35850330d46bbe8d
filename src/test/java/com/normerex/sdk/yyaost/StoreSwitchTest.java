/*
 * Walks the smart-purchase search through its two cart-line dialogs, DialogOtherStoreActivity for
 * stores and DialogActivity for add-on offers, the way a user would. search opens SearchAct from
 * the launcher and waits for the server's results. otherStores or promotions opens a dialog with
 * the exact Intent SearchAct started. The test then edits and confirms, checks the result code and
 * toast, reads the server's cart directly over HTTP, and uses giveBack to deliver the result so
 * the search list redraws. Each test gets a fresh server from ShopTest; server.on replaces one
 * answer, and server.requested lists the paths that were called.
 */
package com.normerex.sdk.yyaost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmefen.work.activity.SearchAct;

import server.ShopServer;

/**
 * The two dialogs the smart purchase search opens for a cart line: the stores selling its package
 * (switching the line to another store, or adding a plan product) and its add-on promotions.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class StoreSwitchTest extends ShopTest {

	/** Opens the search from the launcher's entry and searches the keyword. */
	private static SearchAct search(String keyword, String expected) throws Exception {
		// The launcher row is found by its text, which assumes the texts of the list's rows come
		// in the same order as its positions.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView entries = (ListView) main.findViewById(R.id.frag_list);
		entries.performItemClick(null, texts(entries).indexOf("智慧采购"), 0);
		// The search screen is built from the very Intent MainActivity started, so it sees the
		// same extras.
		SearchAct act = Robolectric.buildActivity(SearchAct.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		((EditText) act.findViewById(R.id.mClearEditText)).setText(keyword);
		act.findViewById(R.id.tv_souBtn).performClick();
		// Waiting on the result list's text means the server's search answer has arrived and been
		// bound.
		waitFor(() -> texts(act.findViewById(R.id.xl_searchView)).contains(expected));
		return act;
	}

	/** The shown child of a list that shows the text. */
	private static View row(View list, String text) {
		// Pending layout is run first, because lists rebind then; only attached rows are searched,
		// never adapter items that are not shown.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup g = (ViewGroup) list;
		for (int i = 0; i < g.getChildCount(); i++) {
			if (texts(g.getChildAt(i)).contains(text)) {
				return g.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in " + texts(list));
	}

	/** Starts the screen the activity asked for (with the Intent it used). */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// This takes the next started-for-result intent off the queue, so each call consumes one
		// launch.
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the dialog's result back to the screen that opened it. */
	private static void giveBack(Activity caller, Activity dialog) {
		ShadowActivity d = shadowOf(dialog);
		// The dialog's own start intent lets the caller match the result to its request; the
		// looper is idled so work posted from onActivityResult runs.
		shadowOf(caller).receiveResult(dialog.getIntent(), d.getResultCode(), d.getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the store dialog of a cart line from its popup ("去其他店铺") and waits for the stores. */
	private static DialogOtherStoreActivity otherStores(SearchAct act, String name) throws Exception {
		// The line's more button opens a popup, and the latest popup window is that one, whose
		// other-store item starts the dialog.
		row(act.findViewById(R.id.xl_searchView), name).findViewById(R.id.numaddmore301).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.selectotherstore).performClick();
		DialogOtherStoreActivity dialog = next(act, DialogOtherStoreActivity.class);
		// Rows appear only after the store list comes back from the server.
		waitFor(() -> ((ListView) dialog.findViewById(R.id.huangoulv)).getChildCount() > 0);
		return dialog;
	}

	/** What the screen shows once the main looper has run what is queued (lists rebind on layout). */
	private static String text(Activity act, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** A finger's tap on the middle of the view, through the window, so covering views take it. */
	private static void tap(View v) {
		// A zero width means the view was never laid out, and the tap would land at the window
		// origin.
		assertTrue(v.getWidth() > 0);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down and up at one point 50 ms apart; dispatched at the root, the touch goes to whatever
		// view lies on top there, unlike performClick.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The cart line of a product name in the server's cart (null: not in the cart). */
	private JSONObject cartLine(String name) throws Exception {
		// Queries the search endpoint by name and reads the first product line of the first group;
		// the name is URL-encoded because it is Chinese text.
		JSONArray groups = new JSONObject(get("WebApi/PurchaseCarSearch?keyWord=" + URLEncoder.encode(name, "UTF-8")))
				.getJSONObject("data").getJSONArray("StoreList");
		JSONArray lines = groups.getJSONObject(0).getJSONArray("ProductsList");
		return lines.length() == 0 ? null : lines.getJSONObject(0);
	}

	private String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		// The server expects its session cookie, as it does for the app's own requests.
		c.setRequestProperty("Cookie", ShopServer.SESSION);
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void switchingALineMovesItToTheChosenStore() throws Exception {
		SearchAct act = search("阿莫西林", "阿莫西林胶囊");
		DialogOtherStoreActivity dialog = otherStores(act, "阿莫西林胶囊");
		ListView stores = (ListView) dialog.findViewById(R.id.huangoulv);
		assertEquals("选择其它店铺", text(dialog, R.id.tv_topPopName));
		assertEquals("阿莫西林胶囊", text(dialog, R.id.tv_shopName));
		// The dialog starts at the line's current count, 10.
		assertEquals("10", text(dialog, R.id.productnum));
		View here = row(stores, "康源医药");
		assertEquals("￥12.5", ((TextView) here.findViewById(R.id.price)).getText().toString());
		assertEquals("还差￥111", ((TextView) here.findViewById(R.id.storemsg)).getText().toString());
		View other = row(stores, "仁和堂医药");
		assertEquals(" 下批货开票 ", ((TextView) other.findViewById(R.id.zhengcetagmsg)).getText().toString());
		// Choosing the other store's row makes its price the unit price: 12 for a count of 12.
		other.findViewById(R.id.ll1).performClick();
		((EditText) dialog.findViewById(R.id.productnum)).setText("12");
		assertEquals("￥12", text(dialog, R.id.tv_shopUnitPrice));
		// Here closeimg confirms the switch: the dialog finishes with 3032 and a success toast,
		// and the server line now has the other store's pid and the new count.
		dialog.findViewById(R.id.closeimg).performClick();
		waitFor(dialog::isFinishing);
		assertEquals(3032, shadowOf(dialog).getResultCode());
		assertEquals("切换店铺成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("10201", cartLine("阿莫西林胶囊").getString("pid"));
		assertEquals("12", cartLine("阿莫西林胶囊").getString("buyCount"));
		giveBack(act, dialog);
		// After the result is delivered, the search list reloads and shows the new price.
		waitFor(() -> texts(row(act.findViewById(R.id.xl_searchView), "阿莫西林胶囊")).contains("￥12"));
		assertTrue(texts(row(act.findViewById(R.id.xl_searchView), "阿莫西林胶囊")).contains("12"));
	}

	@Test
	public void countUnderTheMinimumOrOffThePackStepCannotBeConfirmed() throws Exception {
		SearchAct act = search("复方甘草", "复方甘草片");
		DialogOtherStoreActivity dialog = otherStores(act, "复方甘草片");
		EditText count = (EditText) dialog.findViewById(R.id.productnum);
		// The dialog starts at 20; the minimum is 10, and counts must be multiples of the pack of
		// 10.
		assertEquals("20", count.getText().toString());
		count.setText("5");
		// 5 is below the minimum, so a prompt appears.
		assertEquals("购买数量低于最小购买量,最小购买量为10！", text(dialog, R.id.tv_promptCont));
		// While the prompt is open, its OK layer covers closeimg, so this touch dismisses the
		// prompt instead of confirming.
		tap(dialog.findViewById(R.id.closeimg));
		count.setText("25");
		// 25 is at least 10 but not a multiple of 10, so the pack prompt appears.
		assertEquals("商品按中包装销售,中包装为10,购买数量必须是10的整倍数。", text(dialog, R.id.tv_promptCont));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_Prompt).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.v_OkBtnshowOrhide).getVisibility());
		tap(dialog.findViewById(R.id.closeimg));
		dialog.findViewById(R.id.numAdd).performClick();
		// Plus adds one pack to the count as typed: 25 + 10 = 35, without rounding to the pack
		// first.
		assertEquals("35", count.getText().toString());
		dialog.findViewById(R.id.numReduce).performClick();
		dialog.findViewById(R.id.numReduce).performClick();
		// Two minus taps give 35 - 20 = 15.
		assertEquals("15", count.getText().toString());
		dialog.findViewById(R.id.numReduce).performClick();
		// Another step would give 5, under the minimum, so the count stops at 10.
		assertEquals("10", count.getText().toString());
		count.setText("30");
		shadowOf(Looper.getMainLooper()).idle();
		// 30 satisfies both rules, so no prompt covers closeimg and the next tap confirms.
		assertEquals(View.GONE, dialog.findViewById(R.id.ll_Prompt).getVisibility());
		tap(dialog.findViewById(R.id.closeimg));
		waitFor(dialog::isFinishing);
		assertEquals("30", cartLine("复方甘草片").getString("buyCount"));
		// Only this last tap submits; the earlier taps went to the prompt, so exactly one switch
		// request reaches the server.
		assertEquals(1, server.requested.stream().filter("webapi/selectotherstoreporductid"::equals).count());
	}

	@Test
	public void specialPriceHoldsUpToItsLimitAndMoreIsSoldAtThePrice() throws Exception {
		SearchAct act = search("布洛芬", "布洛芬缓释胶囊");
		DialogOtherStoreActivity dialog = otherStores(act, "布洛芬缓释胶囊");
		View special = row(dialog.findViewById(R.id.huangoulv), "康源医药");
		// The special-price store shows its special price 19.8 with the regular 25 as its
		// historical price.
		assertEquals("特价限购", ((TextView) special.findViewById(R.id.tv_sign)).getText().toString());
		assertEquals("￥19.8", ((TextView) special.findViewById(R.id.price)).getText().toString());
		assertEquals("￥25", ((TextView) special.findViewById(R.id.tv_Historicalprice)).getText().toString());
		special.findViewById(R.id.ll1).performClick();
		assertEquals("￥19.8", text(dialog, R.id.tv_shopUnitPrice));
		((EditText) dialog.findViewById(R.id.productnum)).setText("25");
		// The limit is 20; a count of 25 brings a warning, and the unit price falls back to 25.
		assertEquals("购买数量超过限购数量20，将按原价结算！", text(dialog, R.id.tv_promptCont));
		assertEquals("￥25", text(dialog, R.id.tv_shopUnitPrice));
		tap(dialog.findViewById(R.id.closeimg));
		waitFor(dialog::isFinishing);
		// The order still goes through at that count, switched to the special store's product.
		assertEquals("10102", cartLine("布洛芬缓释胶囊").getString("pid"));
		assertEquals("25", cartLine("布洛芬缓释胶囊").getString("buyCount"));
	}

	@Test
	public void planProductIsAddedFromTheStoreThatSellsIt() throws Exception {
		SearchAct act = search("奥美拉唑", "奥美拉唑肠溶胶囊");
		// The plan button opens the store dialog straight away, with no popup in between, and with
		// its own title.
		row(act.findViewById(R.id.xl_searchView), "奥美拉唑肠溶胶囊").findViewById(R.id.but_yuan_addplannobuy)
				.performClick();
		DialogOtherStoreActivity dialog = next(act, DialogOtherStoreActivity.class);
		waitFor(() -> ((ListView) dialog.findViewById(R.id.huangoulv)).getChildCount() > 0);
		assertEquals("选择店铺", text(dialog, R.id.tv_topPopName));
		// A plan product starts at a count of 1.
		assertEquals("1", text(dialog, R.id.productnum));
		((EditText) dialog.findViewById(R.id.productnum)).setText("3");
		dialog.findViewById(R.id.closeimg).performClick();
		waitFor(dialog::isFinishing);
		// Adding a plan product finishes with its own result code and toast, unlike a switch.
		assertEquals(88888888, shadowOf(dialog).getResultCode());
		assertEquals("加入成功！", ShadowToast.getTextOfLatestToast());
		// The server's cart now holds the plan product, searched by its short name, with the
		// chosen count.
		JSONObject line = cartLine("奥美拉唑");
		assertEquals("3", line.getString("buyCount"));
		assertEquals("P014", line.getString("Psn"));
		giveBack(act, dialog);
		// The child row becomes visible once the list rebinds with the new line.
		waitFor(() -> row(act.findViewById(R.id.xl_searchView), "奥美拉唑肠溶胶囊").findViewById(R.id.childitem)
				.getVisibility() == View.VISIBLE);
		assertEquals("3", ((TextView) row(act.findViewById(R.id.xl_searchView), "奥美拉唑肠溶胶囊")
				.findViewById(R.id.st30productnum303)).getText().toString());
	}

	/** Opens the add-on promotion dialog of a cart line. */
	private static DialogActivity promotions(SearchAct act, String name) {
		// goselect on a line starts the offer dialog for result.
		row(act.findViewById(R.id.xl_searchView), name).findViewById(R.id.goselect).performClick();
		return next(act, DialogActivity.class);
	}

	@Test
	public void chosenPromotionIsSetOnTheLine() throws Exception {
		SearchAct act = search("感冒灵", "感冒灵颗粒");
		DialogActivity dialog = promotions(act, "感冒灵颗粒");
		ListView offers = (ListView) dialog.findViewById(R.id.lv_dialog);
		// The line holds 10 boxes, which meets the offer's threshold of 10.
		assertEquals("已购买10盒", text(dialog, R.id.conditionnumtv));
		assertEquals("满10盒可加1元换购创可贴1盒", ((TextView) offers.getChildAt(0).findViewById(R.id.huangoujia)).getText()
				.toString());
		// Tapping the row marks the offer; dialogok submits it.
		offers.performItemClick(offers.getChildAt(0), 0, 0);
		dialog.findViewById(R.id.dialogok).performClick();
		waitFor(dialog::isFinishing);
		// Success finishes with 303, and the server's line carries promotion 61.
		assertEquals(303, shadowOf(dialog).getResultCode());
		assertEquals(61, cartLine("感冒灵颗粒").getInt("pmid"));
		giveBack(act, dialog);
		View line = row(act.findViewById(R.id.xl_searchView), "感冒灵颗粒");
		// The line then shows the add-on product and its block.
		assertEquals("创可贴", ((TextView) line.findViewById(R.id.st30goodname303add)).getText().toString());
		assertEquals(View.VISIBLE, line.findViewById(R.id.st30goodinfoadd).getVisibility());
	}

	@Test
	public void belowTheThresholdASelectedLineOnlyLosesItsPromotion() throws Exception {
		get("WebApi/ChangePurchaseCount?pid=10106&num=5");
		SearchAct act = search("感冒灵", "感冒灵颗粒");
		DialogActivity dialog = promotions(act, "感冒灵颗粒");
		ListView offers = (ListView) dialog.findViewById(R.id.lv_dialog);
		offers.performItemClick(offers.getChildAt(0), 0, 0);
		// mWisdomGoods is static, so the pmid a tap sets can be read from outside the dialog.
		assertEquals(61, DialogActivity.mWisdomGoods.get(0).getStoreList().get(0).getProductsList().get(0).getpmid());
		dialog.findViewById(R.id.dialogok).performClick();
		assertFalse(dialog.isFinishing());
		// For this selected line, OK keeps the dialog open and only clears the pmid back to 0.
		assertEquals(0, DialogActivity.mWisdomGoods.get(0).getStoreList().get(0).getProductsList().get(0).getpmid());
		shadowOf(Looper.getMainLooper()).idle();
		ImageView check = (ImageView) offers.getChildAt(0).findViewById(R.id.ivciCheckGood);
		// The check image goes back to the unchecked drawable after the rows rebind.
		assertEquals(R.drawable.ic_uncheck, shadowOf(check.getDrawable()).getCreatedFromResId());
		// The pause gives any stray request time to arrive before the server log is checked.
		Thread.sleep(300);
		assertFalse(server.requested.contains("webapi/changepromotiontypes"));
		assertEquals(0, cartLine("感冒灵颗粒").getInt("pmid"));
		dialog.findViewById(R.id.closejiajiagou).performClick();
		assertTrue(dialog.isFinishing());
		// Closing with closejiajiagou leaves no result intent.
		assertNull(shadowOf(dialog).getResultIntent());
	}

	@Test
	public void offerRefusedByTheServerIsToastedAndTheLineKeepsItsOwn() throws Exception {
		get("WebApi/ChangePurchaseCount?pid=10106&num=5");
		get("WebApi/ChangeSelect?id=4&isSelect=false");
		SearchAct act = search("感冒灵", "感冒灵颗粒");
		DialogActivity dialog = promotions(act, "感冒灵颗粒");
		ListView offers = (ListView) dialog.findViewById(R.id.lv_dialog);
		offers.performItemClick(offers.getChildAt(0), 0, 0);
		dialog.findViewById(R.id.dialogok).performClick();
		// With the line unselected, OK does close the dialog: the server's refusal text is toasted
		// and the result is canceled.
		waitFor(dialog::isFinishing);
		assertEquals("购买数量未达到加价购条件", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
		// Neither the dialog's copy of the line nor the server's line takes the offer.
		assertEquals(0, DialogActivity.mWisdomGoods.get(0).getStoreList().get(0).getProductsList().get(0).getpmid());
		assertEquals(0, cartLine("感冒灵颗粒").getInt("pmid"));
	}

	/** Opens the store dialog of a cart line from its popup, without waiting for the stores. */
	private static DialogOtherStoreActivity openOtherStores(SearchAct act, String name) {
		// Same as otherStores, but it does not wait, because with an empty store list no rows ever
		// appear.
		row(act.findViewById(R.id.xl_searchView), name).findViewById(R.id.numaddmore301).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.selectotherstore).performClick();
		return next(act, DialogOtherStoreActivity.class);
	}

	@Test
	public void noOtherStoreCarryingThePackageClosesTheDialog() throws Exception {
		// The store list answer is replaced with a successful, empty list for this test only.
		server.on("WebApi/GetOtherStorePorductList",
				req -> ShopServer.Res.json(ShopServer.answer(true, "", java.util.Collections.emptyList())));
		SearchAct act = search("阿莫西林", "阿莫西林胶囊");
		DialogOtherStoreActivity dialog = openOtherStores(act, "阿莫西林胶囊");
		// An empty list finishes the dialog by itself, with a canceled result.
		waitFor(dialog::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
	}
}
