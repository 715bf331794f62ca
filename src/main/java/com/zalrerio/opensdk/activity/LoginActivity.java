/*
 * Password login screen. onCreate builds a LoginLayout in code and wires its back, forgot-password
 * and login buttons to listener objects that each hold this activity. The helpers below let those
 * listeners and LoginCreateTokenTask reach the keyboard, the spinner and the error line. Results
 * from screens started from here go to ScreenResults.passOn together with 2000.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalrerio.opensdk.account.LoginLayout;
import com.zalrerio.opensdk.model.UserIdentity;

/**
 * Login with user name and password.
 */
public class LoginActivity extends Activity {

    LoginLayout binding;

    UserIdentity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new LoginLayout(this);
        setContentView(binding);
        binding.backIcon.setOnClickListener(new LoginCancelClickListener(this));
        binding.forgotPasswordButton.setOnClickListener(new RecallPasswordClickListener(this));
        binding.loginButton.setOnClickListener(new LoginSubmitClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child's result code is passed on with 2000. LoginCreateTokenTask sets the same code
        // on a successful login.
        ScreenResults.passOn(this, binding, resultCode, 2000);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the window token of the root layout, so it works whichever input holds
        // focus.
        imm.hideSoftInputFromWindow(binding.getWindowToken(), 0);
    }

    void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    void showError(String message) {
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    void onLoginStarted() {
        // Clears the previous error before a new attempt, so an old message does not stay beside
        // the new result.
        binding.errorText.setText("");
        binding.errorText.setVisibility(View.INVISIBLE);
    }
}
