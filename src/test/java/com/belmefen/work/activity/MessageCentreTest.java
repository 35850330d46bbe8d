/*
 * Robolectric tests for the message centre's category list with unread badges and, per category,
 * AllNewsAct's day-grouped, paged message list. openCentre goes in through the launcher entry and
 * returns the ActivityController so a test can drive lifecycle steps later. openCategory taps a
 * category row, checks that the intent names that category, and waits until either the message
 * list or the empty panel is visible. messages counts children across all groups of an adapter,
 * which is how the tests measure paging: five on the first page, ten after the second, twelve
 * after the last. Failures come from server.stop, failing, server.on overrides and freshServer.
 */
package com.belmefen.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belmefen.work.bean.AllMessFirstBean;

import com.normerex.sdk.yyaost.MainActivity;
import com.normerex.sdk.yyaost.R;
import com.normerex.sdk.yyaost.ShopTest;

import me.maxwin.view.XExpandableListView;
import me.maxwin.view.XListView;
import server.ShopServer;

public class MessageCentreTest extends ShopTest {

	/** Opens the message centre from the launcher's entry and waits for the categories. */
	private ActivityController<AllMessageCenterAct> openCentre() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView entries = (ListView) main.findViewById(R.id.frag_list);
		entries.performItemClick(null, texts(entries).indexOf("消息中心"), 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The controller, not just the activity, is kept so tests can later pause, stop, restart
		// and resume the centre.
		ActivityController<AllMessageCenterAct> centre = Robolectric.buildActivity(AllMessageCenterAct.class, intent).setup();
		// Categories come from the server, so the caller gets the centre only once the first
		// category is shown.
		waitFor(() -> texts(list(centre.get())).contains("通知消息"));
		return centre;
	}

	private static ListView list(AllMessageCenterAct centre) {
		return (ListView) centre.findViewById(R.id.msgcenter_list);
	}

	/** Taps a category's row and opens the screen it starts. */
	private AllNewsAct openCategory(AllMessageCenterAct centre, String title) throws Exception {
		ListView rows = list(centre);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// Every row containing the title has its button clicked; the started intent is then
			// read once.
			if (texts(row).contains(title)) {
				row.findViewById(R.id.ll_messageBtn).performClick();
			}
		}
		Intent intent = shadowOf(centre).getNextStartedActivity();
		assertEquals(title, intent.getStringExtra("strPos"));
		AllNewsAct news = Robolectric.buildActivity(AllNewsAct.class, intent).setup().get();
		// After the server answers either the list or the empty panel becomes visible, so this
		// waits for whichever applies.
		waitFor(() -> news.findViewById(R.id.xl_allNewsView).getVisibility() == View.VISIBLE
				|| news.findViewById(R.id.ll_NullContent).getVisibility() == View.VISIBLE);
		return news;
	}

	private static List<String> shown(AllNewsAct news) {
		// Flattened texts in on-screen order: each day header is followed by its messages' titles
		// and bodies.
		return texts(news.findViewById(R.id.xl_allNewsView));
	}

	/**
	 * The category with no messages shows only its title and "暂无消息", so its row adds two texts
	 * instead of four, and the notices badge shows "9+".
	 */
	@Test
	public void centreListsCategoriesWithUnreadBadges() throws Exception {
		// each row: title, time, newest message, unread badge (hidden at 0)
		assertEquals(Arrays.asList("通知消息", "2024-05-20 18:00", "订单发货通知", "9+",
				"平台活动", "暂无消息",
				"电子发票", "2024-05-20 16:40", "电子发票已开具", "2"), texts(list(openCentre().get())));
	}

	@Test
	public void categoryShowsItsMessagesByDayAndReturningLowersTheBadge() throws Exception {
		ActivityController<AllMessageCenterAct> centre = openCentre();
		AllNewsAct news = openCategory(centre.get(), "通知消息");
		List<String> shown = shown(news);
		assertEquals("通知消息", ((TextView) news.findViewById(R.id.tv_allNewsTitles)).getText().toString());
		assertEquals("2024-05-20", shown.get(0));
		assertEquals("订单发货通知", shown.get(1));
		assertEquals("您的订单已由仓库发出，请注意查收。", shown.get(2));
		// "到货提醒" must come before the 2024-05-19 header, so it sits in a newer day's group.
		assertTrue(shown.indexOf("2024-05-19") > shown.indexOf("到货提醒"));
		// After this restart and resume of the centre, its notices badge must show 7 instead of
		// "9+".
		centre.pause().stop().restart().start().resume();
		waitFor(() -> texts(list(centre.get())).contains("7"));
	}

	@Test
	public void pullToRefreshShowsTheNewBadge() throws Exception {
		ActivityController<AllMessageCenterAct> centre = openCentre();
		openCategory(centre.get(), "电子发票");
		((XListView) list(centre.get())).startRefresh();
		waitFor(() -> !texts(list(centre.get())).contains("2"));
		assertTrue(texts(list(centre.get())).contains("9+"));
	}

	@Test
	public void pullToRefreshStartsAgainAtTheFirstPage() throws Exception {
		AllNewsAct news = openCategory(openCentre().get(), "通知消息");
		XExpandableListView view = (XExpandableListView) news.findViewById(R.id.xl_allNewsView);
		ExpandableListAdapter rows = view.getExpandableListAdapter();
		// Loading a second page first makes the refresh observable: it must go back from ten
		// messages to the first five.
		view.startLoadMore();
		waitFor(() -> messages(rows) == 10);
		view.startRefresh();
		// The refresh must leave exactly the first page of five with the list visible, the newest
		// message first.
		waitFor(() -> messages(rows) == 5 && view.getVisibility() == View.VISIBLE);
		assertEquals("订单发货通知", shown(news).get(1));
	}

	@Test
	public void failedRefreshKeepsTheListToPullAgain() throws Exception {
		AllNewsAct news = openCategory(openCentre().get(), "通知消息");
		XExpandableListView view = (XExpandableListView) news.findViewById(R.id.xl_allNewsView);
		// With the server stopped the refresh fails; the list must stay visible with the loaded
		// day headers still shown.
		server.stop();
		view.startRefresh();
		waitFor(() -> "访问网络失败，请稍后继续访问".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, view.getVisibility());
		assertTrue(shown(news).contains("2024-05-20"));
	}

	@Test
	public void loadMoreAppendsPagesUntilTheLastThenSaysSo() throws Exception {
		AllNewsAct news = openCategory(openCentre().get(), "通知消息");
		XExpandableListView view = (XExpandableListView) news.findViewById(R.id.xl_allNewsView);
		ExpandableListAdapter rows = view.getExpandableListAdapter();
		// The first page holds five messages; the second load adds five more, the third adds the
		// last two, giving twelve.
		assertEquals(5, messages(rows));
		view.startLoadMore();
		waitFor(() -> messages(rows) == 10);
		assertFalse("暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
		view.startLoadMore();
		waitFor(() -> messages(rows) == 12);
		// Reaching the last page shows "暂无更多数据", and the final group is the oldest day,
		// 2024-05-14.
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals("2024-05-14", ((AllMessFirstBean) rows.getGroup(rows.getGroupCount() - 1)).getGroupTitle());
		// Another load-more after the last page must send no request, measured by the size of the
		// server's request log.
		int asked = server.requested.size();
		view.startLoadMore();
		assertEquals(asked, server.requested.size());
	}

	private static int messages(ExpandableListAdapter rows) {
		int n = 0;
		for (int g = 0; g < rows.getGroupCount(); g++) {
			n += rows.getChildrenCount(g);
		}
		return n;
	}

	@Test
	public void categoryWithoutMessagesShowsTheEmptyPanel() throws Exception {
		AllNewsAct news = openCategory(openCentre().get(), "平台活动");
		assertEquals(View.VISIBLE, news.findViewById(R.id.ll_NullContent).getVisibility());
		assertEquals(View.GONE, news.findViewById(R.id.xl_allNewsView).getVisibility());
	}

	@Test
	public void expiredSessionShowsTheServersAnswer() throws Exception {
		// With oldCookie emptied, the centre must show the server's reply text about the expired
		// login.
		MainActivity.oldCookie = "";
		Robolectric.buildActivity(AllMessageCenterAct.class).setup();
		waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void serverDownShowsTheNetworkToast() throws Exception {
		server.stop();
		// AllNewsAct is built directly with the category extra, without the centre, since the
		// server is down.
		Robolectric.buildActivity(AllNewsAct.class, new Intent().putExtra("strPos", "通知消息")).setup();
		waitFor(() -> "访问网络失败，请稍后继续访问".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
		AllNewsAct news = openCategory(openCentre().get(), "通知消息");
		XExpandableListView view = (XExpandableListView) news.findViewById(R.id.xl_allNewsView);
		ExpandableListAdapter rows = view.getExpandableListAdapter();
		// After the load-more run through failing, the next load-more must bring exactly page two:
		// ten messages, not fifteen.
		failing(view::startLoadMore);
		view.startLoadMore();
		waitFor(() -> messages(rows) > 5);
		assertEquals(10, messages(rows));
	}

	@Test
	public void messagesAfterAnEmptyLoadHideTheEmptyPanel() throws Exception {
		// An empty list with pageIndex and pageCount of 1 makes the category open on its empty
		// panel.
		java.util.Map<String, Object> empty = new java.util.HashMap<String, Object>();
		empty.put("list", new java.util.ArrayList<Object>());
		empty.put("pageIndex", "1");
		empty.put("pageCount", "1");
		server.on("WebApi/GetMessageBoxList", req -> ShopServer.Res.json(ShopServer.answer(true, "", empty)));
		AllNewsAct news = openCategory(openCentre().get(), "通知消息");
		assertEquals(View.VISIBLE, news.findViewById(R.id.ll_NullContent).getVisibility());
		// After freshServer the refresh must show the five-message first page and hide the empty
		// panel again.
		freshServer();
		XExpandableListView view = (XExpandableListView) news.findViewById(R.id.xl_allNewsView);
		view.startRefresh();
		waitFor(() -> messages(view.getExpandableListAdapter()) == 5 && view.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, news.findViewById(R.id.ll_NullContent).getVisibility());
	}
}
