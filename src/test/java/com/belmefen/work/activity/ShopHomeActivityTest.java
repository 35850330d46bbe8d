/*
 * Robolectric tests open ShopHomeActivity with a storeId extra and read its ListView by calling
 * the adapter's getView for each position. products counts the rows without headers or footers,
 * and waitFor polls it while pages load. The second test stops the ShopTest server to check that
 * the footer's load-more tap fails and can be retried.
 */
package com.belmefen.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

public class ShopHomeActivityTest extends ShopTest {

	@Test
	public void showsTheStoresProductsPageByPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class);
		// The store id is passed as a boxed Integer extra.
		intent.putExtra("storeId", Integer.valueOf(102));
		final ShopHomeActivity activity = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> products(list) == 5);
		List<String> shown = rows(list);
		assertTrue(shown.contains("电子体温计"));
		assertTrue(shown.contains("1支  鱼跃医疗"));
		assertTrue(shown.contains("￥14.5"));
		// 仁和堂医药 has no 六味地黄丸; 康源医药 has
		assertFalse(shown.contains("六味地黄丸"));
		assertEquals(View.GONE, activity.findViewById(R.id.nogoodimgtv).getVisibility());
	}

	@Test
	public void loadsTheNextPageOfABigStore() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class);
		intent.putExtra("storeId", Integer.valueOf(101));
		final ShopHomeActivity activity = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		// The first page holds at least 10 products; 13 after the next page means the second page
		// adds 3.
		waitFor(() -> products(list) >= 10);
		// the footer row loads the next page when tapped; a tap while the server is down fails,
		// and the next asks for that page again
		int port = server.port();
		// The port is kept so that restart brings the server back at the address the app already
		// uses.
		server.stop();
		// The last adapter position is the footer, and clicking the view built for it asks for the
		// next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor(() -> activity.getString(R.string.sjjzsbshs).equals(ShadowToast.getTextOfLatestToast()));
		restart(port);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor(() -> products(list) == 13);
	}

	/** The texts of every product row, drawn as the list draws them. */
	public static List<String> rows(ListView list) {
		List<String> out = new java.util.ArrayList<String>();
		// The range skips the header and footer positions, so only product rows are drawn.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	public static int products(ListView list) {
		// A null adapter counts as 0 products, so waitFor can poll before the list is filled.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
