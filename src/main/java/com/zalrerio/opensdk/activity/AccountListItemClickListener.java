/*
 * Handles a tap in the quick-login account list. A row inside the cached user list re-adds that
 * user to UserCache and rebuilds the list, while the extra row just after the last user closes the
 * screen. Positions beyond that row do nothing.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrerio.opensdk.adapter.AccountListAdapter;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.model.UserCredential;

import java.util.ArrayList;

final class AccountListItemClickListener implements AdapterView.OnItemClickListener {

    final QuickLoginActivity activity;

    AccountListItemClickListener(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ArrayList users = UserCache.getInstance().getUsers();
        if (position < users.size()) {

            UserCache.getInstance().addUser((UserCredential) users.get(position));
            activity.binding.accountList.setAdapter(
                    (new AccountListAdapter(activity, users, new QuickLoginCloseListener(activity))));
            // The username box is filled from element 0 of the list that was fetched before
            // addUser ran, not from the tapped position.
            activity.binding.usernameInput.setText(((UserCredential) users.get(0)).getUserName());

            QuickLoginActivity.refreshAccountView(activity);

            // The bind button is enabled only when that first entry has type 2, which is the type
            // GuestLoginTask stores for its credentials.
            boolean isGuest = ((UserCredential) users.get(0)).getType() == 2;
            activity.binding.bindButton.setEnabled(isGuest);

        } else if (position == users.size()) {
            // The slot just after the last user, for example position 3 when there are 3 users,
            // finishes with result code 2001, the same result QuickLoginCloseListener gives.
            activity.setResult(2001, null);
            activity.finish();
        }
    }
}
