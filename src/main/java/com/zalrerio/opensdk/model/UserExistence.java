/*
 * Records whether a user exists, read from the integer hasuser key.
 */
package com.zalrerio.opensdk.model;

import java.io.Serializable;

import com.zalrerio.opensdk.http.JsonBindable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserExistence implements JsonBindable, Serializable {
    private boolean hasUser;

    @Override
    public final void fromJson(JSONObject json) throws JSONException {
        // Any nonzero value means true, so 2 gives true and 0 gives false; a missing key keeps the
        // previous value, false by default.
        if (!json.isNull("hasuser"))
            hasUser = json.getInt("hasuser") != 0;
    }

    public final boolean isHasUser() {
        return hasUser;
    }
}
