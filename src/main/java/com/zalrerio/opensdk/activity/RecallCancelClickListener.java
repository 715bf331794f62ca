/*
 * Cancel button on the password-recovery choice screen; finishes with result code 2001 and a fade
 * transition.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class RecallCancelClickListener implements android.view.View.OnClickListener {
	
	final SelectRecallPasswordActivity activity;
	
	RecallCancelClickListener(SelectRecallPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setResult(2001, null);
		activity.finish();
		// overridePendingTransition must come right after finish() for the fade to apply to this
		// close.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
}
