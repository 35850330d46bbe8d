// Stand-in for the Tingyun APM agent (NBSAppAgent): not rebuilt here. It takes the licence key and
// settings that ExampleApplication hands it and starts nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
	private final String licenseKey;
	private boolean locationServiceEnabled;

	private NBSAppAgent(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public static NBSAppAgent setLicenseKey(String licenseKey) {
		return new NBSAppAgent(licenseKey);
	}

	public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
		locationServiceEnabled = enabled;
		return this;
	}

	public void startInApplication(Context context) {
	}
}
