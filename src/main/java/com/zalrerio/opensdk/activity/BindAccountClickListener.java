/*
 * Starts RegisterStep1Activity in bind mode when the bind button is tapped: it hides the
 * quick-login layout and waits for a result under request code 1001.
 */
package com.zalrerio.opensdk.activity;

import android.content.Intent;
import android.view.View;

final class BindAccountClickListener implements View.OnClickListener {

    final QuickLoginActivity activity;

    BindAccountClickListener(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.binding.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.setClass(activity, RegisterStep1Activity.class);
        // RegisterSendCodeClickListener tests this extra with endsWith("bind") to skip the
        // existing-user check.
        intent.putExtra("action_type", "bind");
        activity.startActivityForResult(intent, 1001);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
