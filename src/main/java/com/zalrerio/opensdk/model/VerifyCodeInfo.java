/*
 * Holds a verification code string taken from the code key of a JSON object and returned by
 * getCode; an absent or null key leaves it unchanged.
 */
package com.zalrerio.opensdk.model;

import java.io.Serializable;

import com.zalrerio.opensdk.http.JsonBindable;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeInfo implements JsonBindable, Serializable {
    @SuppressWarnings("unused")
    private String code;

    public final String getCode() {
        return code;
    }

    @Override
    public final void fromJson(JSONObject json) throws JSONException {
        if (!json.isNull("code"))
            code = json.getString("code");
    }
}
