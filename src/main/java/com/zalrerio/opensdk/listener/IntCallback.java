/*
 * Callback that hands back a single integer result code.
 */
package com.zalrerio.opensdk.listener;

public interface IntCallback
{
	void onResult(int code);
}
