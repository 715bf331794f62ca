package com.syterio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {

	private final JSONObject fields = new JSONObject();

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

	private void put(String key, Object value) {
		try {
			fields.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A JSON object of the fields set.
	 */
	public String toJson() {
		return fields.toString();
	}
}
