/*
 * Lets a model fill itself from a JSONObject. JsonRequester creates models with Class.newInstance,
 * so an implementing class needs an accessible no-argument constructor.
 */
package com.zalrerio.opensdk.http;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonBindable {
	public void fromJson(JSONObject json) throws JSONException;
}
