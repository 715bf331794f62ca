/*
 * Dialog button listener that finishes the payment-selection activity whichever button was
 * pressed, ignoring both arguments.
 */
package com.zalrerio.opensdk.activity;

import android.content.DialogInterface;

/**
 * 点击对话框按钮时结束Activity
 */
final class DismissFinishListener implements DialogInterface.OnClickListener {
	
	final SelectPayLibActivity activity;
	
	DismissFinishListener(SelectPayLibActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
