/*
 * Hides the login screen's bound view and opens SelectRecallPasswordActivity for a result under
 * request code 1003, with a fade transition.
 */
package com.zalrerio.opensdk.activity;

import android.content.Intent;
import android.view.View;

final class RecallPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RecallPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.binding.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.setClass(activity, SelectRecallPasswordActivity.class);
        activity.startActivityForResult(intent, 1003);
        activity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

}
