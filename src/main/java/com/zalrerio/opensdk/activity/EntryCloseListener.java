/*
 * Close button on the login entry screen; finishes the activity without setting a result or
 * notifying the SDK listener.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class EntryCloseListener implements View.OnClickListener {

	final EntrySelectActivity activity;
	
	EntryCloseListener(EntrySelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
