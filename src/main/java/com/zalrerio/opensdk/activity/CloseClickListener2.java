package com.zalrerio.opensdk.activity;

import android.view.View;

final class CloseClickListener2 implements android.view.View.OnClickListener {
	
	final SelectPayLibActivity activity;
	
	private CloseClickListener2(SelectPayLibActivity activity) {
		this.activity = activity;
	}

	CloseClickListener2(SelectPayLibActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
