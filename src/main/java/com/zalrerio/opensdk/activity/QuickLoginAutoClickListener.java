/*
 * Clears any error and hides the account list, then selects the first cached user through
 * QuickLoginActivity.selectAccount. With an empty cache only the first two steps happen.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.model.UserCredential;

import java.util.ArrayList;

final class QuickLoginAutoClickListener implements View.OnClickListener {

    final QuickLoginActivity activity;

    QuickLoginAutoClickListener(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        QuickLoginActivity.clearError(activity);
        QuickLoginActivity.hideAccountList(activity);

        ArrayList users = UserCache.getInstance().getUsers();
        if (users.size() > 0)
            QuickLoginActivity.selectAccount(activity, (UserCredential) users.get(0));
    }
}
