/*
 * Moves from the password-recovery choice screen to the first mobile recovery step. It sets the
 * binding invisible and opens the step for a result with request code 1004, using a fade.
 */
package com.zalrerio.opensdk.activity;

import android.content.Intent;
import android.view.View;

final class RecallStepClickListener implements android.view.View.OnClickListener {
	
	final SelectRecallPasswordActivity activity;
	
	RecallStepClickListener(SelectRecallPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.binding.setVisibility(View.INVISIBLE);
		Intent intent = new Intent();
		intent.setClass(activity, MobileRecallPasswordStep1Activity.class);
		activity.startActivityForResult(intent, 1004);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
