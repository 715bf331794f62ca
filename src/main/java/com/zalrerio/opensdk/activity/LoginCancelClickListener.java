/*
 * Cancel handler for the login screen: sets result code 2001 with no data, finishes LoginActivity
 * and fades out, so the caller receives 2001.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class LoginCancelClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginCancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(2001, null);
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
