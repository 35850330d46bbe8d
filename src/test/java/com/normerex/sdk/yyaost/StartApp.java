package com.normerex.sdk.yyaost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

/**
 * The start command of the README (not a test): starts the shop server stub and a screen as its
 * Intent would (MainActivity, as the launcher does, unless -Dscreen names another activity, with the
 * extras of -Dextras=key=value,key:int=1: Strings, and ints where the key says so), lets
 * the server's answers arrive, prints the texts on the screen and saves target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTest {

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", MainActivity.class.getName());
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// -Dscreen must be a full class name within this package.
		intent.setClassName("com.normerex.sdk.yyaost", screen);
		// With no extras the split gives one empty string, which the "=" check skips.
		for (String extra : System.getProperty("extras", "").split(",")) {
			if (extra.contains("=")) {
				// The split is at the first '='. A value may hold further '=', but no ',', since
				// the list is split on commas.
				String key = extra.substring(0, extra.indexOf('='));
				String value = extra.substring(extra.indexOf('=') + 1);
				if (key.endsWith(":int")) {
					// Dropping the 4 characters of ":int" turns "count:int=3" into the int extra
					// count = 3. A non-number value throws.
					intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
				} else {
					intent.putExtra(key, value);
				}
			}
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		// This waits a fixed 3 s instead of for a condition, since no screen text is known in
		// advance.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			// Lets the server's answers arrive and the screen's animations run their course.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		View root = controller.get().getWindow().getDecorView();
		System.out.println("=== " + screen);
		for (String text : texts(root)) {
			System.out.println(text);
		}
		// A root that was never laid out has size 0, which createBitmap rejects, so 480x800 is
		// used then.
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The folder named by buildDir (default target) must already exist.
		File png = new File(System.getProperty("buildDir", "target"), "screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
	}
}
