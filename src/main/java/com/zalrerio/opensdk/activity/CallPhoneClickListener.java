/*
 * Click listener on the password-recovery screen that starts a call intent from that activity.
 */
package com.zalrerio.opensdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallPhoneClickListener implements android.view.View.OnClickListener {
	
	final SelectRecallPasswordActivity activity;
	
	CallPhoneClickListener(SelectRecallPasswordActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void onClick(View v) {
		// ACTION_CALL dials directly instead of opening the dialer and needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(""));
		activity.startActivity(intent);
	}

}
