// Stand-in for the Tingyun APM agent's check hook (AgentSwitch): not rebuilt here. A failed check
// marks a "should not happen" state: it is logged with where it happened, and the caller goes on.
package com.networkbench.agent.impl.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AgentSwitch {
	public static void check(boolean condition) {
		if (!condition) {
			Logger.getLogger(AgentLogger.TAG).log(Level.WARNING, "check failed", new IllegalStateException());
		}
	}
}
