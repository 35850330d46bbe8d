// Stand-in for the Tingyun APM agent (NBSAppAgent): not rebuilt here. It takes the licence key and
// settings that ExampleApplication hands it and starts nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
	public static NBSAppAgent setLicenseKey(String licenseKey) {
		return new NBSAppAgent();
	}

	public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
		return this;
	}

	public void startInApplication(Context context) {
	}
}
