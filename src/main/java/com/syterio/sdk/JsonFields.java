/*
 * Base for results that subclasses fill through put: a repeated key keeps its latest value, and
 * toJson serialises only the keys set so far, giving "{}" when none were set.
 */
package com.syterio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A result handed to the game as a JSON object of the fields set.
 */
abstract class JsonFields {

	private final JSONObject fields = new JSONObject();

	void put(String key, Object value) {
		try {
			fields.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String toJson() {
		return fields.toString();
	}
}
