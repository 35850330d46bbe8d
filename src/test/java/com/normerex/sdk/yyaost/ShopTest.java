package com.normerex.sdk.yyaost;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import server.ShopServer;

/**
 * Runs the app under Robolectric against a fresh shop server on the port of R.string.barUrl.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		String base = RuntimeEnvironment.getApplication().getString(R.string.barUrl);
		// The server takes the port of the app's configured URL, so the app's requests reach it
		// unchanged.
		server = ShopServer.start(Uri.parse(base).getPort());
		// The sign-in stand-in: the app sends MainActivity.oldCookie with every request and never
		// writes it (its login is not part of this app). Without the server's session the server
		// answers 登录已失效，请重新登录.
		MainActivity.oldCookie = ShopServer.SESSION + ";" + ShopServer.UID;
		// A device's external storage has a download folder; Robolectric's fresh one has none.
		new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
	}

	@After
	public void stopServer() {
		// Stopping after each test lets the next one bind the same port.
		server.stop();
	}

	/** Runs a step with the shop server down, waits for its failure, then starts a fresh server. */
	protected void failing(Runnable step) throws Exception {
		int port = server.port();
		server.stop();
		// Without the reset, a toast from an earlier step could end the wait at once.
		ShadowToast.reset();
		step.run();
		waitFor(() -> "访问网络失败，请稍后继续访问".equals(ShadowToast.getTextOfLatestToast()));
		// It must be the same port, because the app's URL is fixed.
		restart(port);
	}

	/** A fresh server on the same port, without the answers a test changed. */
	protected void freshServer() throws Exception {
		int port = server.port();
		server.stop();
		restart(port);
	}

	/** Starts a fresh server on the port of the stopped one, once that has let the port go. */
	protected void restart(int port) throws Exception {
		// This tries up to 101 times, 20 ms apart (about 2 s), then throws the last BindException.
		for (int i = 0;; i++) {
			try {
				server = ShopServer.start(port);
				return;
			} catch (java.net.BindException e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(20);
			}
		}
	}

	/** Idles the main looper until the condition holds (the server's answer has arrived). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs the queued work, so the condition is checked at least once after
			// it.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// The pause gives the server's thread time to answer between checks.
			Thread.sleep(20);
		}
	}

	/** Waits until the box has the focus and the keyboard shows, as a while after it opens. */
	public static void focusedWithKeyboard(EditText box) throws Exception {
		// Focus and the keyboard come from posted work, which 300 ms of idling lets run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		InputMethodManager keyboard = (InputMethodManager) box.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		waitFor(() -> box.isFocused() && shadowOf(keyboard).isSoftInputVisible());
	}

	/** Every text a view tree shows, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden view skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, and the walk is depth first, in child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
