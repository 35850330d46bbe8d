// Stand-in for the OneAPM Android agent's instrumentation: a pass-through that calls what it wraps.
package com.blueware.agent.android.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {
	public static URLConnection openConnection(URLConnection connection) {
		return connection;
	}
}
