/*
 * Login button handler that hides the keyboard, shows loading and disables the button so repeated
 * taps cannot start a second request. It then starts LoginAccountTask with the typed username and
 * password; that task re-enables the button.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        activity.showLoading();
        activity.binding.loginButton.setEnabled(false);
        activity.onLoginStarted();
        new LoginAccountTask(activity).execute(activity.binding.usernameInput.getText().toString(),
                activity.binding.passwordInput.getText().toString());
    }

}
