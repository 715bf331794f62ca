package com.zalrerio.opensdk.activity;

import android.view.View;

final class CloseClickListener2 implements android.view.View.OnClickListener {
	
	final SelectPayLibActivity activity;
	
	CloseClickListener2(SelectPayLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
