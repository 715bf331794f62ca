/*
 * Cancels quick login by finishing QuickLoginActivity with result code 1006 and no data, using
 * fade animations instead of the default exit transition.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class QuickLoginCancelClickListener implements View.OnClickListener {

    final QuickLoginActivity activity;

    QuickLoginCancelClickListener(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setResult(1006, null);
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
