/*
 * Login outcome built on JsonFields; each setter writes one key, so setToken("t") followed by
 * setIsSuc(true) serialises to just the keys token and isSuc.
 */
package com.syterio.sdk;

public class LoginResult extends JsonFields {

	public void setToken(String token) {
		put("token", token);
	}

	public void setChannel(String channel) {
		put("channel", channel);
	}

	public void setSdkType(String sdkType) {
		put("sdkType", sdkType);
	}

	public void setIsSuc(boolean isSuc) {
		put("isSuc", isSuc);
	}
}
