/*
 * Second register-or-bind screen. action_type, user_name and verify_code come from the starting
 * intent and are kept in fields for RegisterSubmitListener. The static helpers give that listener
 * and RegisterCreateTokenTask access to the error line and the spinner. Cancel is handled by
 * CancelClickListener.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalrerio.opensdk.account.RegisterPasswordLayout;
import com.zalrerio.opensdk.model.UserIdentity;

/**
 * Register or bind, step 2: the password, twice.
 */
public class RegisterStep2Activity extends Activity {

    RegisterPasswordLayout binding;

    String actionType;

    String userName;

    String verifyCode;

    UserIdentity registerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionType = getIntent().getStringExtra("action_type");
        userName = getIntent().getStringExtra("user_name");
        verifyCode = getIntent().getStringExtra("verify_code");
        binding = new RegisterPasswordLayout(this);
        setContentView(binding);
        binding.registerButton.setOnClickListener(new RegisterSubmitListener(this));
        binding.cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    static void showError(RegisterStep2Activity activity, String message) {
        activity.binding.errorText.setText(message);
        activity.binding.errorText.setVisibility(View.VISIBLE);
    }

    static void clearError(RegisterStep2Activity activity) {
        // Empties the text as well as hiding it, so an old message cannot show again when the view
        // is made visible.
        activity.binding.errorText.setText("");
        activity.binding.errorText.setVisibility(View.INVISIBLE);
    }

    static void showProgress(RegisterStep2Activity activity) {
        activity.binding.progressBar.setVisibility(View.VISIBLE);
    }

    static void hideProgress(RegisterStep2Activity activity) {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
    }
}
