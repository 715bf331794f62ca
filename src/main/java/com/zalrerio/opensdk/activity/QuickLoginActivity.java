/*
 * Quick login from cached accounts. onCreate shows the first user from UserCache and wires the
 * list, refresh, login and bind controls to listener objects. The static helpers are what those
 * listeners and the login tasks call. selectAccount chooses the flow by user type: an account
 * login with the saved password, or a guest login, each in its own AsyncTask. Child results go to
 * ScreenResults.passOn with 2000.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrerio.opensdk.account.BindAccountLayout;
import com.zalrerio.opensdk.adapter.AccountListAdapter;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.model.AccountInfo;
import com.zalrerio.opensdk.model.UserCredential;
import com.zalrerio.opensdk.model.UserIdentity;
import com.zalrerio.opensdk.security.AesCipher;

import java.util.ArrayList;

/**
 * The cached accounts: the newest one is shown, the others are a tap on the list away.
 */
public class QuickLoginActivity extends Activity {

    BindAccountLayout binding;

    AccountInfo account;

    UserIdentity userInfo;

    int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new BindAccountLayout(this);
        setContentView(binding);
        // Index 0 is read below without a size check, so this screen expects at least one cached
        // user.
        ArrayList users = UserCache.getInstance().getUsers();
        binding.backButton.setOnClickListener(new QuickLoginCancelClickListener(this));
        binding.showMoreIcon.setOnClickListener(new QuickLoginRefreshClickListener(this));
        binding.accountList.setOnItemClickListener(new AccountListItemClickListener(this));
        // The adapter gets its own close listener, separate from the item click listener set
        // above.
        binding.accountList.setAdapter(new AccountListAdapter(this, users, new QuickLoginCloseListener(this)));
        binding.loginButton.setOnClickListener(new QuickLoginAutoClickListener(this));
        binding.bindButton.setOnClickListener(new BindAccountClickListener(this));
        binding.usernameInput.setText(((UserCredential) users.get(0)).getUserName());
        // Binding is offered only when the first cached user has type 2.
        binding.bindButton.setEnabled(((UserCredential) users.get(0)).getType() == 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScreenResults.passOn(this, binding, resultCode, 2000);
    }

    /**
     * Shows or hides the list, and shows the newest user.
     */
    static void refreshAccountView(QuickLoginActivity activity) {
        ArrayList users = UserCache.getInstance().getUsers();
        // Toggles the list. A visible list becomes gone, and one in any other state becomes
        // visible.
        if (activity.binding.accountList.getVisibility() == View.VISIBLE) {
            hideAccountList(activity);
        } else {
            activity.binding.accountList.setVisibility(View.VISIBLE);
        }
        // Unlike onCreate, this checks the size, so an empty cache leaves the name field as it
        // was.
        if (users.size() > 0) {
            activity.binding.usernameInput.setText(((UserCredential) users.get(0)).getUserName());
        }
    }

    static void hideAccountList(QuickLoginActivity activity) {
        activity.binding.accountList.setVisibility(View.GONE);
    }

    static void clearError(QuickLoginActivity activity) {
        activity.binding.errorText.setText("");
        activity.binding.errorText.setVisibility(View.INVISIBLE);
    }

    /**
     * Logs in as a cached user: an account with its saved password, a guest as this device's guest.
     */
    static void selectAccount(QuickLoginActivity activity, UserCredential user) {
        // The spinner is shown once here for both branches.
        activity.binding.progressBar.setVisibility(View.VISIBLE);
        // Type 1 logs in with the name and the decrypted password. Every other type goes to the
        // guest login.
        if (user.getType() == 1) {
            String password = null;
            try {
                // If decryption throws, the trace is printed and password stays null, and that
                // null is still passed to the task.
                password = AesCipher.decrypt(user.getPassword(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            new QuickLoginAccountTask(activity).execute(user.getUserName(), password);
        } else {
            new GuestLoginTask(activity).execute();
        }
    }

    static void showError(QuickLoginActivity activity, String message) {
        activity.binding.errorText.setText(message);
        activity.binding.errorText.setVisibility(View.VISIBLE);
    }

    static void hideProgress(QuickLoginActivity activity) {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
    }
}
