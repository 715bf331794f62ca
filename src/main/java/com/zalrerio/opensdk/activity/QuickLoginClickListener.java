/*
 * Guest quick-login button: clears the activity's login state, shows the progress indicator, then
 * starts an EntryGuestLoginTask with no arguments.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class QuickLoginClickListener implements View.OnClickListener {

	final EntrySelectActivity activity;
	
	QuickLoginClickListener(EntrySelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		EntrySelectActivity.resetLoginState(activity);
		EntrySelectActivity.showProgress(activity);
		new EntryGuestLoginTask(activity).execute();
	}
	
}
