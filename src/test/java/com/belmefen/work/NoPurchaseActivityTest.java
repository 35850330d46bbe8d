/*
 * Robolectric tests of NoPurchaseActivity, the screen listing cart products that cannot be bought,
 * run against ShopServer. A test changes cart counts on the server, opens the screen and waits for
 * the count text to fill. It then reads the rows, the empty image and the result returned on back.
 */
package com.belmefen.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmefen.work.activity.ShopHomeActivityTest;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

import server.ShopServer;

public class NoPurchaseActivityTest extends ShopTest {

	/** Changes a cart line's count on the server, as the cart screen does. */
	private void changeCount(int pid, String num) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
				+ "WebApi/ChangePurchaseCount?pid=" + pid + "&num=" + num).openConnection();
		// This call needs both the session cookie and the user cookie; a non-200 answer fails the
		// test at once.
		c.setRequestProperty("Cookie", ShopServer.SESSION + ";" + ShopServer.UID);
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	@Test
	public void listsTheCartProductsThatCannotBeBoughtAndBackReturns3010() throws Exception {
		// 复方甘草片 goes by middle packs of 10; 蒙脱石散 has 150 in stock
		changeCount(10103, "15");
		// 15 does not fit packs of 10, and 200 exceeds the stock of 150. These give the two
		// reasons checked below.
		changeCount(10307, "200");
		NoPurchaseActivity activity = Robolectric.buildActivity(NoPurchaseActivity.class).setup().get();
		final TextView count = (TextView) activity.findViewById(R.id.nobuygoodsnum);
		waitFor(() -> count.getText().length() > 0);
		assertEquals("共2个商品不可购买", count.getText().toString());
		List<String> rows = ShopHomeActivityTest.rows((ListView) activity.findViewById(R.id.listview));
		// Rows alternate a product name and its reason.
		assertEquals("[复方甘草片, 购买数量不符合包装规格, 蒙脱石散, 购买数量超库存]", rows.toString());
		assertEquals(View.GONE, activity.findViewById(R.id.nogoodimgtv).getVisibility());

		// Back is consumed, sets result 3010 and finishes the screen.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(3010, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aCartThatCanAllBeBoughtShowsSo() throws Exception {
		// With no count changed in this test, nothing in the cart is unbuyable: the count reads 0
		// and the empty image is shown.
		NoPurchaseActivity activity = Robolectric.buildActivity(NoPurchaseActivity.class).setup().get();
		final TextView count = (TextView) activity.findViewById(R.id.nobuygoodsnum);
		waitFor(() -> count.getText().length() > 0);
		assertEquals("共0个商品不可购买", count.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nogoodimgtv).getVisibility());
	}

	@Test
	public void screenMadeAgainAfterARotationShowsOneList() throws Exception {
		org.robolectric.android.controller.ActivityController<NoPurchaseActivity> controller =
				Robolectric.buildActivity(NoPurchaseActivity.class).setup();
		waitFor(() -> ((TextView) controller.get().findViewById(R.id.nobuygoodsnum)).getText().length() > 0);
		// recreate destroys and rebuilds the activity the way a configuration change does. frame
		// must then hold exactly one child, not a new list added on top of an old one.
		controller.recreate();
		NoPurchaseActivity activity = controller.get();
		waitFor(() -> ((TextView) activity.findViewById(R.id.nobuygoodsnum)).getText().length() > 0);
		assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.frame)).getChildCount());
	}
}
