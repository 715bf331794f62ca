/*
 * Immutable init status code and message, delivered through SDKCore.onInitResult.
 */
package com.syterio.sdk;

public class InitResult {

	private final int code;
	private final String msg;

	public InitResult(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}
}
