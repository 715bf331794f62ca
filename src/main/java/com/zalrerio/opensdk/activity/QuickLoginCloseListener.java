/*
 * Callback given to AccountListAdapter that finishes QuickLoginActivity with result code 2001, the
 * same result as tapping the row after the last account.
 */
package com.zalrerio.opensdk.activity;

import com.zalrerio.opensdk.listener.VoidCallback;

final class QuickLoginCloseListener implements VoidCallback {

    final QuickLoginActivity activity;

    QuickLoginCloseListener(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.setResult(2001, null);
        activity.finish();
    }
}
