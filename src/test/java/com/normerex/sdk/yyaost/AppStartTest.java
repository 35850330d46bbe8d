/*
 * Smoke-checks the app at start: the Application subclass and its shared context and request
 * queue, the launcher list and the screens it opens, and push handling. The push test compares the
 * static badge count with its value at the start of the test, because that count lives for the
 * whole JVM. The last test sends a connectivity broadcast and idles the main looper so the
 * receiver runs before the start count is read.
 */
package com.normerex.sdk.yyaost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.dalvetix.tbshopcar.utils.IconNumUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

public class AppStartTest extends ShopTest {

	@Test
	public void appStartsWithItsContextQueueAndHomeEntries() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ExampleApplication);
		assertNotNull(ExampleApplication.getContext());
		assertNotNull(ExampleApplication.getHttpQueues());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView entries = (ListView) main.findViewById(R.id.frag_list);
		List<Object> titles = new ArrayList<Object>();
		// Collects the adapter's items, so entries that are scrolled out of view are still
		// included.
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			titles.add(entries.getAdapter().getItem(i));
		}
		assertTrue(titles.containsAll(Arrays.asList("消息中心", "智慧采购", "淘汰品种", "未购买商品", "我的订单",
				"我的钱包", "白条", "白条（等待审核）", "引导页")));
		// Each entry opens a screen the manifest declares.
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			// Each click starts one activity, and getNextStartedActivity takes that intent off the
			// queue, so the loop checks every entry's own target.
			shadowOf(entries).performItemClick(i);
			Intent started = shadowOf(main).getNextStartedActivity();
			// A null resolveActivity means no manifest entry matches the started component.
			assertNotNull(started.getComponent() + " is not in the manifest",
					app.getPackageManager().resolveActivity(started, 0));
			// The orders entry also tells its screen which tab to open.
			if ("我的订单".equals(entries.getAdapter().getItem(i))) {
				assertEquals("allorder", started.getStringExtra("valueposion"));
			}
		}
	}

	@Test
	public void eachPushMessageRaisesTheBadgeByOne() {
		Application app = RuntimeEnvironment.getApplication();
		// num is static, so only the difference from its starting value is asserted.
		int before = ExampleApplication.num;
		PushAgent.getInstance(app).handleMessage(new UMessage("t", "a"));
		PushAgent.getInstance(app).handleMessage(new UMessage("t", "b"));
		assertEquals(before + 2, ExampleApplication.num);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The latest broadcast carries the badge count after both messages, not after one.
		Intent last = sent.get(sent.size() - 1);
		assertEquals(IconNumUtils.ACTION_BADGE, last.getAction());
		assertEquals(before + 2, last.getIntExtra("badge_count", -1));
	}

	@Test
	public void receiverBroadcastReachesThePushAgent() {
		Application app = RuntimeEnvironment.getApplication();
		int before = PushAgent.getInstance(app).getAppStartCount();
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Broadcast receivers run on the main looper, so it has to idle before the count can
		// change.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(before + 1, PushAgent.getInstance(app).getAppStartCount());
	}
}
