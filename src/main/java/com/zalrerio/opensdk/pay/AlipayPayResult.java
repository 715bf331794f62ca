/*
 * Copies the "resultStatus" and "result" entries out of the map that payV2 returns. A null map, or
 * a missing key, leaves the matching getter returning null.
 */
package com.zalrerio.opensdk.pay;

import java.util.Map;

/**
 * Alipay's answer to payV2.
 */
public final class AlipayPayResult {

	private String resultStatus;

	private String result;

	public AlipayPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public final String getResultStatus() {
		return resultStatus;
	}

	public final String getResultInfo() {
		return result;
	}
}
