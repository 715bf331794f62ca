/*
 * Submit button on the dynamic token screen: rejects any input that is not exactly 8 characters
 * long, otherwise shows progress and starts ValidateTokenTask with the activity's user id and the
 * entered token.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class TokenSubmitListener implements android.view.View.OnClickListener {

	final DynamicTokenActivity activity;
	
	TokenSubmitListener(DynamicTokenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.binding.tokenInput.getText().toString().length() != 8) {
			DynamicTokenActivity.showError(activity, "请输入正确的动态口令");
			return;
		}
		DynamicTokenActivity.showProgress(activity);
		new ValidateTokenTask(activity).execute(
				activity.userId,
				activity.binding.tokenInput.getText().toString()
		);
	}

}
