/*
 * Back button of recovery step 1: closes that screen with result 1004 and a fade transition.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class MobileRecallCancelClickListener implements View.OnClickListener {

    final MobileRecallPasswordStep1Activity activity;

    MobileRecallCancelClickListener(MobileRecallPasswordStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(1004, null);
        activity.finish();
        // Called right after finish, so the closing uses the platform fade animations instead of
        // the default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
