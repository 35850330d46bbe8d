/*
 * Drives the whole-site product search screen under Robolectric against the shop's test server.
 * The screen is reached two ways: through the purchase search (main list entry, keyword, cart
 * search, whole-site button), or by building it directly with a keyword extra. Each next screen is
 * built from the intent its predecessor started. Results are handed back with giveBack so the
 * caller's result handling runs. Tests cover row texts, the picture in a reused row, adding
 * through the store dialog with its pack-size rule, and the view without a session. The main
 * looper is idled before views are read because list and result updates are posted to it.
 */
package com.st.wisdom.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmefen.work.activity.SearchAct;
import com.normerex.sdk.yyaost.DialogOtherStoreActivity;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

import server.ShopServer;

/** The whole site's search, opened from the smart purchase search when its cart has no match. */
@Config(qualifiers = "w360dp-h1600dp")
public class SearchAddActivityTest extends ShopTest {

	/** Searches the cart for the keyword, finds nothing, and opens the whole site's search. */
	private static SearchAddActivity searchTheSite(SearchAct act, String keyword) throws Exception {
		((EditText) act.findViewById(R.id.mClearEditText)).setText(keyword);
		// The cart search runs first. The wait below holds until the network button shows the
		// whole-site prompt, which is the sign that the cart search came back.
		act.findViewById(R.id.tv_souBtn).performClick();
		waitFor(() -> "全站搜索该商品".equals(((TextView) act.findViewById(R.id.tv_searchNeteork)).getText().toString()));
		act.findViewById(R.id.tv_searchNeteork).performClick();
		// next only accepts a screen started for a result, so the back press can later return a
		// result code to the search screen.
		return (SearchAddActivity) next(act, SearchAddActivity.class);
	}

	/**
	 * Opens the purchase search as a user would: sets up the main screen, clicks the entry found
	 * by its position among the list's texts, and sets up the search screen from the intent that
	 * click started.
	 */
	private static SearchAct openSearch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView entries = (ListView) main.findViewById(R.id.frag_list);
		entries.performItemClick(null, texts(entries).indexOf("智慧采购"), 0);
		return Robolectric.buildActivity(SearchAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Takes the intent last started for a result and checks that it targets type. The new screen
	 * is built from that same intent so it sees the extras, and giveBack later relies on that
	 * intent to match the request.
	 */
	private static Activity next(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Delivers the dialog's result code and data to the caller, as happens after a finish.
	 * receiveResult finds the request by the dialog's own intent, which is the one the caller
	 * started. Idling the main looper then runs whatever the caller's result handling posted.
	 */
	private static void giveBack(Activity caller, Activity dialog) {
		ShadowActivity d = shadowOf(dialog);
		shadowOf(caller).receiveResult(dialog.getIntent(), d.getResultCode(), d.getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles first so rows from a finished load are laid out. Only rows present as children are
	 * searched, so a row outside the laid-out part of a list is not found. The failure message
	 * lists every text seen.
	 */
	private static View row(Activity act, int list, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup g = (ViewGroup) act.findViewById(list);
		for (int i = 0; i < g.getChildCount(); i++) {
			if (texts(g.getChildAt(i)).contains(text)) {
				return g.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in " + texts(g));
	}

	/**
	 * Idles before reading so a text set through a posted update is already shown.
	 */
	private static String text(View v, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the cart as the server holds it, using the test session cookie. Returns the first
	 * product line of the first store, or null when that store has no lines. An answer with no
	 * store at all throws a JSONException instead.
	 */
	private JSONObject cartLine(String name) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "WebApi/PurchaseCarSearch?keyWord="
				+ URLEncoder.encode(name, "UTF-8")).openConnection();
		c.setRequestProperty("Cookie", ShopServer.SESSION);
		JSONArray lines = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
				.getJSONObject("data").getJSONArray("StoreList").getJSONObject(0).getJSONArray("ProductsList");
		return lines.length() == 0 ? null : lines.getJSONObject(0);
	}

	@Test
	public void keywordMissingFromTheCartIsSearchedOnTheWholeSite() throws Exception {
		SearchAddActivity site = searchTheSite(openSearch(), "板蓝根");
		assertEquals("板蓝根", text(site.getWindow().getDecorView(), R.id.search_title_name));
		// The product load is asynchronous, so the row is looked up only after its name appears.
		waitFor(() -> texts(site.findViewById(R.id.search_listview)).contains("板蓝根颗粒"));
		View row = row(site, R.id.search_listview, "板蓝根颗粒");
		// Spec and maker share one text view, joined by a line break.
		assertEquals("10g*20袋\n白云山制药", text(row, R.id.product_introduce_t));
		// The price shows as a range, here from 14.5 to 15, beside a count of two sellers.
		assertEquals("￥14.5~15", text(row, R.id.product_price_t));
		assertEquals("2个商家", text(row, R.id.product_push_t));
		assertEquals(View.GONE, row.findViewById(R.id.product_tilte_t).getVisibility());
	}

	@Test
	public void aRowReusedForAProductWithoutPictureShowsThePlaceholder() throws Exception {
		// Fetches the server's real answer for the keyword and sets a picture address on the first
		// product only. The two rows then differ: one has a picture and the other has none.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "WebApi/SearchAllProduct?keyWords="
				+ URLEncoder.encode("颗粒", "UTF-8")).openConnection();
		JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		answer.getJSONArray("data").getJSONObject(0).put("ImageUrl", server.baseUrl() + "invoice/E2024051801.png");
		// Serves the edited answer for every later request to this path.
		server.on("WebApi/SearchAllProduct", req -> ShopServer.Res.json(answer.toString()));
		SearchAddActivity site = Robolectric.buildActivity(SearchAddActivity.class,
				new Intent().putExtra("keyword", "颗粒")).setup().get();
		ListView list = (ListView) site.findViewById(R.id.search_listview);
		waitFor(() -> list.getChildCount() == 2);
		View first = list.getChildAt(0);
		ImageView icon = (ImageView) first.findViewById(R.id.product_icon_i);
		// Waits until the first row's picture has replaced the placeholder, so the row handed back
		// below carries a loaded picture.
		waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.nopic);
		// Passes the first row to the adapter as the recycled view for the second product. The
		// placeholder must come back rather than the first product's picture.
		View reused = list.getAdapter().getView(1, first, list);
		assertEquals(R.drawable.nopic, shadowOf(((ImageView) reused.findViewById(R.id.product_icon_i)).getDrawable())
				.getCreatedFromResId());
	}

	@Test
	public void productAddedFromAStoreIsMarkedAndInTheCart() throws Exception {
		SearchAct search = openSearch();
		SearchAddActivity site = searchTheSite(search, "西洋参");
		waitFor(() -> texts(site.findViewById(R.id.search_listview)).contains("西洋参饮片"));
		row(site, R.id.search_listview, "西洋参饮片").findViewById(R.id.imgaddplay).performClick();
		// The add icon on the row opens the store dialog for a result.
		DialogOtherStoreActivity dialog = (DialogOtherStoreActivity) next(site, DialogOtherStoreActivity.class);
		// The store list loads asynchronously; the quantity is edited only once it is shown.
		waitFor(() -> texts(dialog.findViewById(R.id.huangoulv)).contains("百草医药"));
		EditText count = (EditText) dialog.findViewById(R.id.productnum);
		// 1.2 is not a multiple of the 0.5 pack size, so the prompt states the rule and the
		// overlay over the OK button shows.
		count.setText("1.2");
		assertEquals("商品按中包装销售,中包装为0.5,购买数量必须是0.5的整倍数。", text(dialog.findViewById(R.id.ll_Prompt),
				R.id.tv_promptCont));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.v_OkBtnshowOrhide).getVisibility());
		// The plus button adds one pack without rounding to a multiple: 1.2 + 0.5 = 1.7.
		dialog.findViewById(R.id.numAdd).performClick();
		assertEquals("1.7", count.getText().toString());
		// 1.5 is three packs of 0.5, so the overlay hides again.
		count.setText("1.5");
		assertEquals("￥320", text(dialog.getWindow().getDecorView(), R.id.tv_shopUnitPrice));
		assertEquals(View.GONE, dialog.findViewById(R.id.v_OkBtnshowOrhide).getVisibility());
		// Closing the dialog is what adds the line. The test expects this result code, a success
		// toast and a cart holding 1.5.
		dialog.findViewById(R.id.closeimg).performClick();
		waitFor(dialog::isFinishing);
		assertEquals(111222, shadowOf(dialog).getResultCode());
		assertEquals("加入成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("1.5", cartLine("西洋参饮片").getString("buyCount"));
		// Handing the result back makes the site search mark the row's icon as added.
		giveBack(site, dialog);
		ImageView icon = (ImageView) row(site, R.id.search_listview, "西洋参饮片").findViewById(R.id.imgaddplay);
		assertEquals(R.drawable.hasaddplay, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Back from the site search returns its own result code. Handing that to the purchase
		// search makes it list the product from the cart.
		site.findViewById(R.id.back).performClick();
		assertEquals(88888888, shadowOf(site).getResultCode());
		giveBack(search, site);
		waitFor(() -> texts(search.findViewById(R.id.xl_searchView)).contains("西洋参饮片"));
	}

	@Test
	public void withoutLoginPricesAreHiddenAndTheStoreDialogsRefusalIsShown() throws Exception {
		// Blanks the static cookie so the screens run without a session.
		MainActivity.oldCookie = "";
		SearchAddActivity site = Robolectric.buildActivity(SearchAddActivity.class,
				new Intent().putExtra("keyword", "西洋参")).setup().get();
		waitFor(() -> texts(site.findViewById(R.id.search_listview)).contains("西洋参饮片"));
		View ginseng = row(site, R.id.search_listview, "西洋参饮片");
		assertEquals("登录后查看价格", text(ginseng, R.id.product_price_t));
		// Adding without a session still opens the dialog, which is expected to finish on its own.
		ginseng.findViewById(R.id.imgaddplay).performClick();
		DialogOtherStoreActivity dialog = (DialogOtherStoreActivity) next(site, DialogOtherStoreActivity.class);
		waitFor(dialog::isFinishing);
		giveBack(site, dialog);
		// After the result is handed back, the refusal is the latest toast and the static infomsg
		// stays unset.
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(SearchAddActivity.infomsg == null);
	}
}
