/*
 * Cancel handler for DynamicTokenActivity: it finishes that activity with result code 1007 and no
 * data intent.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class DynamicTokenCancelClickListener implements View.OnClickListener {

    final DynamicTokenActivity activity;

    DynamicTokenCancelClickListener(DynamicTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setResult(1007, null);
        activity.finish();
    }
}
