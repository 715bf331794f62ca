/*
 * Close button of the pay selection screen: finishes SelectPayLibActivity without setting a
 * result.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class PayCloseClickListener implements android.view.View.OnClickListener {
	
	final SelectPayLibActivity activity;
	
	PayCloseClickListener(SelectPayLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
