/*
 * Read-only lookup over the properties SDKCore.init loaded; values are raw strings that callers
 * compare as text.
 */
package com.syterio.sdk;

import java.util.Properties;

/**
 * The plug-in's settings for this build, read from a properties file in assets.
 */
public class SDKParams {

	private final Properties values;

	public SDKParams(Properties values) {
		this.values = values;
	}

	/**
	 * null when the key is absent.
	 */
	public String getString(String key) {
		return values.getProperty(key);
	}
}
