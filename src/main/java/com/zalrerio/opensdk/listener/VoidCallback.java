/*
 * Callback signalling that an operation finished, carrying no result value.
 */
package com.zalrerio.opensdk.listener;

public interface VoidCallback
{
	void onComplete();
}
