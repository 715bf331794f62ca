/*
 * Builds PasswordRecoveryLayout in code and wires the back, phone and service buttons to listeners
 * that each receive this activity. Whatever the recovery screens started from here return comes
 * back through onActivityResult, and ScreenResults.passOn either closes this screen or shows it
 * again.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalrerio.opensdk.account.PasswordRecoveryLayout;

/**
 * Recover a password by phone or through customer service.
 */
public class SelectRecallPasswordActivity extends Activity {

    PasswordRecoveryLayout binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new PasswordRecoveryLayout(this);
        setContentView(binding);
        binding.backIcon.setOnClickListener(new RecallCancelClickListener(this));
        binding.phoneButton.setOnClickListener(new RecallStepClickListener(this));
        binding.serviceButton.setOnClickListener(new CallPhoneClickListener(this));
    }

    /**
     * 2001: the password was reset, so the recovery closes; anything else comes back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing with the same 2001 lets the screen that opened this one close in turn;
        // PasswordTest follows that chain from the second recovery step back to the login screen.
        ScreenResults.passOn(this, binding, resultCode, 2001);
    }
}
