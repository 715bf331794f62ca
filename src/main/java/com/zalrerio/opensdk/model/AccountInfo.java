/*
 * Holds an account's mid, mobile number and phone, filled from a JSON object by fromJson; only
 * phone can also be set directly.
 */
package com.zalrerio.opensdk.model;

import java.io.Serializable;

import com.zalrerio.opensdk.http.JsonBindable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo implements JsonBindable, Serializable {
    private String mid;
    private String mobileNum;
    private String phone;

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String p){
        phone = p;
    }
    /**
     * Keys that are absent or JSON null leave the current field value untouched, so a partial
     * response keeps earlier data.
     */
    @Override
    public final void fromJson(JSONObject json) throws JSONException {
        if (!json.isNull("mid"))
            mid = json.getString("mid");
        if (!json.isNull("mobileNum"))
            mobileNum = json.getString("mobileNum");
        if (!json.isNull("phone"))
            phone = json.getString("phone");
    }

    public final String getMobileNum() {
        return mobileNum;
    }

    public final String getMid() {
        return mid;
    }
}
