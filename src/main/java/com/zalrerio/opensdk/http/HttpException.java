/*
 * A checked exception that carries a message and an optional cause. Only code in the http package
 * can create it.
 */
package com.zalrerio.opensdk.http;

public final class HttpException extends Exception {
	HttpException(String message) {
		this(message, null);
	}

	HttpException(String message, Throwable cause) {
		super(message);
		// This runs even when cause is null. A later initCause on the same exception then throws
		// IllegalStateException.
		this.initCause(cause);
	}
}
