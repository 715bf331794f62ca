/*
 * No-op base for the lifecycle hooks SDKCore forwards from the game activity; subclasses override
 * only the events they need.
 */
package com.syterio.sdk;

import android.content.Intent;

/**
 * Receives the game activity's lifecycle; override what is needed.
 */
public class ActivityCallbackAdapter {

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}
}
