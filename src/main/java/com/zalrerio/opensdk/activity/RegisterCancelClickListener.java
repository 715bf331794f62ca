/*
 * Cancels the first registration step by finishing RegisterStep1Activity with result code 1001 and
 * no data, with fade animations on exit.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class RegisterCancelClickListener implements View.OnClickListener {

    final RegisterStep1Activity activity;

    RegisterCancelClickListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setResult(1001, null);
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
