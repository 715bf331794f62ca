/*
 * Holds a bill's signature, order string and sign parameter, each copied from JSON by fromJson and
 * read back through getters.
 */
package com.zalrerio.opensdk.model;

import java.io.Serializable;

import com.zalrerio.opensdk.http.JsonBindable;

import org.json.JSONException;
import org.json.JSONObject;

public class BillSignInfo implements JsonBindable, Serializable {

	private String sign;

	private String billOrder;



    private String signParameter;


	public final String getSignParameter() {
		return signParameter;
	}

	public final String getBillOrder() {
		return billOrder;
	}

	public final String getSign() {
		return sign;
	}

    /**
     * Each key is optional: an absent or null value skips that assignment.
     */
    @Override
    public final void fromJson(JSONObject json) throws JSONException {
        if (!json.isNull("sign"))
            sign = json.getString("sign");
        if (!json.isNull("bill_order"))
            billOrder = json.getString("bill_order");

        // The key is spelled Signaparameter exactly; a response using another spelling leaves
        // signParameter null.
        if (!json.isNull("Signaparameter"))
        	signParameter = json.getString("Signaparameter");
    }
}
