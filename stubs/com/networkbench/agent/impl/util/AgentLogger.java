// Stand-in for the Tingyun APM agent's log (AgentLogger): not rebuilt here. It hands the agent's
// messages on to java.util.logging (debug as FINE, info as INFO), so it works off Android too.
package com.networkbench.agent.impl.util;

import java.util.logging.Logger;

public class AgentLogger {
	public static String TAG = "NBSAgent";

	public static void debug(String tag, String msg) {
		Logger.getLogger(tag).fine(msg);
	}

	public static void info(String msg) {
		Logger.getLogger(TAG).info(msg);
	}
}
