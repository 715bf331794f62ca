/*
 * Drives the entry step of login. onCreate builds QuickLoginLayout and wires its four controls.
 * Without UI it shows a blocking loading dialog and fires the quick-login listener at once. With
 * UI it shows the layout, hiding it behind QuickLoginActivity when cached users exist.
 * onActivityResult picks the next step from the returned codes, and the loginSucceeded flag
 * decides whether finish reports a cancel to WYOpenSDK.listener.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.account.QuickLoginLayout;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.model.AccountInfo;

/**
 * Root of the login: quick entry (guest), account login and register. Shown, it first opens the
 * cached accounts when there are any; not shown, it logs in as this device's guest at once.
 */
public class EntrySelectActivity extends Activity {

    public static final String EXTRA_SHOW_UI = "show_ui";

    QuickLoginLayout binding;

    boolean showUi;

    AccountInfo account;

    private boolean loginSucceeded;

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so a start without the extra shows the screen.
        showUi = getIntent().getBooleanExtra(EXTRA_SHOW_UI, true);
        binding = new QuickLoginLayout(this);
        binding.closeIcon.setOnClickListener(new EntryCloseListener(this));
        binding.quickEntryButton.setOnClickListener(new QuickLoginClickListener(this));
        binding.loginButton.setOnClickListener(new EntryLoginClickListener(this));
        binding.registerButton.setOnClickListener(new EntryEulaClickListener(this));
        if (!showUi) {
            // The layout is never set as content on this path, so the loading dialog is all the
            // user sees.
            showLoading();
            new QuickLoginClickListener(this).onClick(binding.quickEntryButton);
            return;
        }
        setContentView(binding);
        if (UserCache.getInstance().getUsers().size() > 0) {
            showLoading();
            // INVISIBLE keeps the layout's place but hides it until QuickLoginActivity returns.
            binding.setVisibility(View.INVISIBLE);
            startActivityForResult(new Intent(this, QuickLoginActivity.class), 1006);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request check must come first. A 2000 from request 1008 opens registration, while a
        // 2000 from any other request, such as 1006, counts as a login. Any other result code,
        // 2001 included, brings the layout back.
        if (resultCode == 2000 && requestCode == 1008) {
            // the agreement was accepted
            Intent intent = new Intent(this, RegisterStep1Activity.class);
            intent.putExtra("action_type", "register");
            startActivityForResult(intent, 1001);
        } else if (resultCode == 2000) {
            // The flag is set before finish so finish does not report a cancel.
            onLoginSucceeded(this);
            setResult(2000, null);
            finish();
        } else {
            hideLoading();
            binding.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaving without a login cancels it; with no screen the tasks have told the listener already.
     */
    @Override
    public void finish() {
        hideLoading();
        // isFinishing is still false on the first call and true after super.finish, so a repeated
        // call reports the cancel only once.
        if (showUi && !loginSucceeded && !isFinishing() && WYOpenSDK.listener != null) {
            WYOpenSDK.listener.onCancel();
        }
        super.finish();
    }

    void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            // Not cancelable, so Back can't dismiss it while a login runs.
            loading.setCancelable(false);
        }
        loading.show();
    }

    void hideLoading() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    static void showError(EntrySelectActivity activity, String message) {
        activity.binding.errorText.setText(message);
        activity.binding.errorText.setVisibility(View.VISIBLE);
    }

    static void showProgress(EntrySelectActivity activity) {
        activity.binding.progressBar.setVisibility(View.VISIBLE);
    }

    static void hideProgress(EntrySelectActivity activity) {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
    }

    static void resetLoginState(EntrySelectActivity activity) {
        activity.loginSucceeded = false;
    }

    static void onLoginSucceeded(EntrySelectActivity activity) {
        activity.loginSucceeded = true;
    }
}
