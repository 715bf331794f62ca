/*
 * Password change screen for the user named by the user_name extra. Submit goes to
 * ModifyPasswordClickListener. The static helpers take the activity as an argument, so that
 * listener and ModifyPasswordAuthCodeTask can reach the error line, the spinner and the focus.
 * Cancel finishes without setting a result.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalrerio.opensdk.account.ModifyPasswordLayout;

/**
 * Change the password of the user named by the extra user_name.
 */
public class ModifyPasswordActivity extends Activity {

    ModifyPasswordLayout binding;

    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra("user_name");
        binding = new ModifyPasswordLayout(this);
        setContentView(binding);
        binding.submitButton.setOnClickListener(new ModifyPasswordClickListener(this));
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    static void clearFocus(ModifyPasswordActivity activity) {
        // getCurrentFocus returns null when no view in the window has focus, hence the check.
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    static void showError(ModifyPasswordActivity activity, String message) {
        activity.binding.errorText.setText(message);
        activity.binding.errorText.setVisibility(View.VISIBLE);
    }

    static void showProgress(ModifyPasswordActivity activity) {
        activity.binding.progressBar.setVisibility(View.VISIBLE);
    }

    static void hideProgress(ModifyPasswordActivity activity) {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
    }
}
