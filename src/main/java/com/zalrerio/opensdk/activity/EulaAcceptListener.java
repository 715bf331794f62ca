/*
 * Accept button on the EULA screen; finishes it with result code 2000, the code the login tasks
 * also set on success.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class EulaAcceptListener implements android.view.View.OnClickListener {
	
	final EULAActivity activity;
	
	EulaAcceptListener(EULAActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(2000, null);
		activity.finish();
	}
	
}
