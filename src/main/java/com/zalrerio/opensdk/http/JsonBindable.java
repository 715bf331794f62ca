package com.zalrerio.opensdk.http;

import org.json.JSONException;
import org.json.JSONObject;

public abstract interface JsonBindable {
	public abstract void fromJson(JSONObject json) throws JSONException;
}
