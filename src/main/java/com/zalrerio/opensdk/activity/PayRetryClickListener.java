package com.zalrerio.opensdk.activity;

import android.view.View;

final class PayRetryClickListener implements android.view.View.OnClickListener {
	
	final SelectPayLibActivity activity;
	
	private PayRetryClickListener(SelectPayLibActivity activity) {
		this.activity = activity;
	}
	
	PayRetryClickListener(SelectPayLibActivity activity, byte ignored) {
		this(activity);
	}
	
	@Override
	public final void onClick(View view) {
		activity.startPay();
	}

}
