/*
 * Holds a user's uid, user name, mid and security serial read from JSON, skipping missing or null
 * keys; getters expose only the name and mid.
 */
package com.zalrerio.opensdk.model;

import java.io.Serializable;

import com.zalrerio.opensdk.http.JsonBindable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdentity implements JsonBindable, Serializable {
    private String uid;
    private String uname;
    private String mid;
    @SuppressWarnings("unused")
    private String securitySerial;

    public final String getUname() {
        return uname;
    }

    @Override
    public final void fromJson(JSONObject json) throws JSONException {
        if (!json.isNull("uid"))
            uid = json.getString("uid");
        if (!json.isNull("mid"))
            mid = json.getString("mid");
        if (!json.isNull("uname"))
            uname = json.getString("uname");
        // The JSON key is security_serial with an underscore, while the other keys match the field
        // names.
        if (!json.isNull("security_serial"))
            securitySerial = json.getString("security_serial");
    }

    public final String getMid() {
        return mid;
    }
}
