/*
 * Cancel button for the second registration step; finishes the activity with result code 2001 and
 * no data.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

	final RegisterStep2Activity activity;
	
	CancelClickListener(RegisterStep2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setResult(2001, null);
		activity.finish();
	}

}
