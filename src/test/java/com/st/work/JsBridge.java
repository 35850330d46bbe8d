package com.st.work;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** Calls a screen's method the way a page's script does: by the name the screen gave the page. */
public class JsBridge {
	public static void call(WebView web, String name, String method, Object... args) throws Exception {
		// The object the screen registered for the page under this name.
		Object target = shadowOf(web).getJavascriptInterface(name);
		assertNotNull("no object " + name + " for the page", target);
		for (Method m : target.getClass().getMethods()) {
			// Methods are matched by name and argument count only, so of two with the same count
			// the first one reflection returns is called.
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				// A page reaches only methods marked for it (targetSdkVersion 17 and later).
				assertTrue(method + " is out of the page's reach", m.isAnnotationPresent(JavascriptInterface.class));
				m.invoke(target, args);
				return;
			}
		}
		throw new AssertionError("no " + method + " for the page");
	}
}
