/*
 * Retry button on the payment screen; calls the activity's startPay again to restart the payment
 * flow.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class PayRetryClickListener implements android.view.View.OnClickListener {
	
	final SelectPayLibActivity activity;
	
	PayRetryClickListener(SelectPayLibActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.startPay();
	}

}
