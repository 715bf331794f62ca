/*
 * Click handler that redraws the account view through QuickLoginActivity.refreshAccountView, the
 * same refresh that AccountListItemClickListener runs after a selection.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class QuickLoginRefreshClickListener implements View.OnClickListener {

    final QuickLoginActivity activity;

    QuickLoginRefreshClickListener(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        QuickLoginActivity.refreshAccountView(activity);
    }
}
