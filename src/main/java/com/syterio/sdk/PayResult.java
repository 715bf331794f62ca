package com.syterio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult {

	private final JSONObject fields = new JSONObject();

	public void setCode(int code) {
		put("code", code);
	}

	public void setProductID(String productID) {
		put("productID", productID);
	}

	public void setProductName(String productName) {
		put("productName", productName);
	}

	public void setExtension(String extension) {
		put("extension", extension);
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
