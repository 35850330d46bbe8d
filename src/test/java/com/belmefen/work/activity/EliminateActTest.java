/*
 * Robolectric tests for the screen opened from the launcher's "淘汰品种" entry, run against the shop
 * server that ShopTest provides. open builds MainActivity, clicks that entry, builds the started
 * EliminateAct and waits for its list to fill. row then picks a list child by a text it shows. get
 * and cartLine ask the server directly with the session cookie, so a test can check the server's
 * purchase cart before and after acting through the screen. One test adds a product back through
 * the store dialog and checks the screen, the cart and the server's list; the other checks a
 * product that only answers with a toast.
 */
package com.belmefen.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normerex.sdk.yyaost.DialogOtherStoreActivity;
import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

import server.ShopServer;

/** The removed products (淘汰品种): what the cart moved out, and adding one back. */
@Config(qualifiers = "w360dp-h1600dp")
public class EliminateActTest extends ShopTest {

	private static EliminateAct open() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView entries = (ListView) main.findViewById(R.id.frag_list);
		// The position is found from the entry's label among the list texts, so the test does not
		// depend on where the launcher places the entry.
		entries.performItemClick(null, texts(entries).indexOf("淘汰品种"), 0);
		EliminateAct act = Robolectric.buildActivity(EliminateAct.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// The list fills after the server answers, so the activity is returned only once at least
		// one row view exists.
		waitFor(() -> ((ListView) act.findViewById(R.id.lv_ListView)).getChildCount() > 0);
		return act;
	}

	private static View row(EliminateAct act, String text) {
		// Idles the main looper first so queued adapter and layout work has produced the child
		// views being searched.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup g = (ViewGroup) act.findViewById(R.id.lv_ListView);
		for (int i = 0; i < g.getChildCount(); i++) {
			// A row matches when any of its texts equals the given one; the first matching row is
			// returned.
			if (texts(g.getChildAt(i)).contains(text)) {
				return g.getChildAt(i);
			}
		}
		// The message includes every text the list shows, so a failed lookup tells what was there
		// instead.
		throw new AssertionError("no row shows " + text + " in " + texts(g));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		// Sends ShopServer.SESSION as the cookie so the server answers for the same session the
		// app uses.
		c.setRequestProperty("Cookie", ShopServer.SESSION);
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private JSONObject cartLine(String name) throws Exception {
		// Searches the cart by product name and reads the first store's product list; the name is
		// URL-encoded because it is Chinese text.
		JSONArray lines = new JSONObject(get("WebApi/PurchaseCarSearch?keyWord=" + URLEncoder.encode(name, "UTF-8")))
				.getJSONObject("data").getJSONArray("StoreList").getJSONObject(0).getJSONArray("ProductsList");
		// Returns null when the search finds nothing, which lets tests assert a product is absent;
		// otherwise only the first match is returned.
		return lines.length() == 0 ? null : lines.getJSONObject(0);
	}

	@Test
	public void removedProductIsAddedBackToTheCart() throws Exception {
		get("WebApi/DeletePurchaseEliminate?id=1");
		assertNull(cartLine("阿莫西林胶囊"));
		EliminateAct act = open();
		View amoxil = row(act, "阿莫西林胶囊");
		// Each field is compared as its exact display string, currency sign, range dash and date
		// format included.
		assertEquals("￥12.8", text(amoxil, R.id.historypricenobuy));
		assertEquals("￥12 - ￥13", text(amoxil, R.id.maxpricenobuy));
		assertEquals("12", text(amoxil, R.id.kucunnumnobuy));
		assertEquals("86", text(amoxil, R.id.xiaoliangnumnobuy));
		assertEquals("2024-05-06", text(amoxil, R.id.caigouriqinobuy));
		amoxil.findViewById(R.id.addplannobuy).performClick();
		// The add button starts the store dialog for a result, so the intent comes from the
		// for-result queue and is reused below when handing the result back.
		Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
		DialogOtherStoreActivity dialog = Robolectric.buildActivity(DialogOtherStoreActivity.class, intent).setup().get();
		// The dialog's store list comes from the server; a quantity is only typed once "仁和堂医药" is
		// shown.
		waitFor(() -> texts(dialog.findViewById(R.id.huangoulv)).contains("仁和堂医药"));
		((EditText) dialog.findViewById(R.id.productnum)).setText("8");
		dialog.findViewById(R.id.closeimg).performClick();
		waitFor(dialog::isFinishing);
		ShadowActivity d = shadowOf(dialog);
		assertEquals(111, d.getResultCode());
		// The dialog's result code and data are passed to the screen by hand, then the looper is
		// idled so the screen's result handling runs.
		shadowOf(act).receiveResult(intent, d.getResultCode(), d.getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// After the result the product must be gone from this list, be in the cart with quantity 8
		// and Psn P001, and be absent from the server's GetEliminateList answer.
		assertFalse(texts(act.findViewById(R.id.lv_ListView)).contains("阿莫西林胶囊"));
		JSONObject line = cartLine("阿莫西林胶囊");
		assertEquals("8", line.getString("buyCount"));
		assertEquals("P001", line.getString("Psn"));
		assertFalse(get("WebApi/GetEliminateList").contains("阿莫西林胶囊"));
	}

	@Test
	public void productNoLongerSoldOnlyGetsTheToast() throws Exception {
		EliminateAct act = open();
		View syrup = row(act, "川贝枇杷膏");
		// This product's row hides its price range view, and its add button must show "商品已下架"
		// without starting any activity.
		assertEquals(View.GONE, syrup.findViewById(R.id.maxpricenobuy).getVisibility());
		syrup.findViewById(R.id.addplannobuy).performClick();
		assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}
