/*
 * Reads an access token, refresh token and token type from JSON under snake_case keys; only the
 * access token has a getter.
 */
package com.zalrerio.opensdk.model;

import com.zalrerio.opensdk.http.JsonBindable;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse implements JsonBindable {
    @SuppressWarnings("unused")
    private String tokenType;
    private String accessToken;
    @SuppressWarnings("unused")
    private String refreshToken;

    public final String getAccessToken(){
        return accessToken;
    }

    /**
     * Each key is optional: a missing or null value leaves the earlier field as it was.
     */
    @Override
    public final void fromJson(JSONObject json) throws JSONException {
        if (!json.isNull("access_token"))
            accessToken = json.getString("access_token");
        if (!json.isNull("refresh_token"))
            refreshToken = json.getString("refresh_token");

        if (!json.isNull("token_type"))
            tokenType = json.getString("token_type");
    }
}
