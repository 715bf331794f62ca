/*
 * Decline button on the EULA screen; finishes it with result code 2001, the same code the cancel
 * listeners return.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class EulaDeclineListener implements android.view.View.OnClickListener {
	
	final EULAActivity activity;
	
	EulaDeclineListener(EULAActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(2001, null);
		activity.finish();
	}
	
}
