/*
 * Carries the outcome of one request as built by JsonRequester: a success flag, an optional
 * message and an optional bound data object. success starts false, so a response that never sets
 * it reads as a failure.
 */
package com.zalrerio.opensdk.http;

public final class ApiResult {
	/** 是否成功 */
	private boolean success;
	/** 消息 */
	private String message;
	private Object data;
	private int code = 0;
	private int level = 1;

	public final void setData(Object data) {
		this.data = data;
	}

	public final void setMessage(String msg) {
		this.message = msg;
	}

	public final void setSuccess(boolean s) {
		this.success = s;
	}

	public final boolean isSuccess() {
		return this.success;
	}

	public final String getMessage() {
		return this.message;
	}

	public final Object getData() {
		return this.data;
	}
}
