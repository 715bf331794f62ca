/*
 * Holds a single token string read from the token key of a JSON object; an absent or null key
 * leaves it unchanged.
 */
package com.zalrerio.opensdk.model;

import com.zalrerio.opensdk.http.JsonBindable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token返回类
 */

public class TokenInfo  implements JsonBindable {
    private String token;

    public final String getToken(){
        return token;
    }

    @Override
    public final void fromJson(JSONObject json) throws JSONException {
        if (!json.isNull("token"))
            token = json.getString("token");
    }
}
