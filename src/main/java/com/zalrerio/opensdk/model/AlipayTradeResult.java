/*
 * Parses the alipay_trade_app_pay_response object out of a raw response string and exposes its
 * total amount and merchant order number.
 */
package com.zalrerio.opensdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlipayTradeResult {

	private String totalAmount;

	@SuppressWarnings("unused")
	private String tradeNo;

	private String outTradeNo;

	public AlipayTradeResult(String content) {
		// A JSONException is only printed; fields read before the failing key keep their values
		// and the rest stay null.
		try {
			JSONObject json = new JSONObject(content)
					.getJSONObject("alipay_trade_app_pay_response");
			totalAmount = json.getString("total_amount");
			tradeNo = json.getString("trade_no");
			outTradeNo = json.getString("out_trade_no");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final String getTotalAmount() {
		return totalAmount;
	}

	public final String getOutTradeNo() {
		return outTradeNo;
	}
}
