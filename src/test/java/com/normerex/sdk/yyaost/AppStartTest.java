package com.normerex.sdk.yyaost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
		assertNotNull(entries.getAdapter());
	}

	@Test
	public void eachPushMessageRaisesTheBadgeByOne() {
		Application app = RuntimeEnvironment.getApplication();
		int before = ExampleApplication.num;
		PushAgent.getInstance(app).handleMessage(new UMessage("t", "a"));
		PushAgent.getInstance(app).handleMessage(new UMessage("t", "b"));
		assertEquals(before + 2, ExampleApplication.num);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals(IconNumUtils.ACTION_BADGE, last.getAction());
		assertEquals(before + 2, last.getIntExtra("badge_count", -1));
	}

	@Test
	public void receiverBroadcastReachesThePushAgent() {
		Application app = RuntimeEnvironment.getApplication();
		int before = PushAgent.getInstance(app).getAppStartCount();
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(before + 1, PushAgent.getInstance(app).getAppStartCount());
	}
}
