/*
 * Payment plug-in contract: callers may ask isSupportMethod before calling pay.
 */
package com.syterio.sdk;

public interface IPay {

	boolean isSupportMethod(String method);

	void pay(PayParams params);
}
