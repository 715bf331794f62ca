/*
 * Holds an authorization code and its expiry, read from JSON under the keys authoriza_code and
 * expires.
 */
package com.zalrerio.opensdk.model;

import com.zalrerio.opensdk.http.JsonBindable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取授权码返回类
 */

public class AuthCodeInfo implements JsonBindable {
    private String authCode;
    private long expires;

    public final String getAuthCode(){
        return authCode;
    }

    /**
     * Missing or null keys leave fields unchanged, so expires stays 0 if never set.
     */
    @Override
    public final void fromJson(JSONObject json) throws JSONException {
        if (!json.isNull("authoriza_code"))
            authCode = json.getString("authoriza_code");
        if (!json.isNull("expires"))
            expires = json.getLong("expires");
    }
}
