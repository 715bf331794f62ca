/*
 * Second recovery screen. It reads user_name and verify_code from the starting intent, checks the
 * new password locally, then hands name, password and code to ResetPasswordTask. Cancel returns
 * 1005, and ResetPasswordTask reports success with 2001.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalrerio.opensdk.account.ResetPasswordLayout;

/**
 * Recover a password, step 2: the new password, twice.
 */
public class MobileRecallPasswordStep2Activity extends Activity {

    ResetPasswordLayout binding;

    String userName;

    String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra("user_name");
        verifyCode = getIntent().getStringExtra("verify_code");
        binding = new ResetPasswordLayout(this);
        setContentView(binding);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1005, null);
                finish();
            }
        });
    }

    private void submit() {
        String password = binding.passwordInput.getText().toString();
        // The length range is inclusive: 5 characters fail, 6 and 12 pass, and 13 fails.
        if (password.length() < 6 || password.length() > 12) {
            showError("请输入长度在6-12个字符之间的密码");
            return;
        }
        // Compared only after the length check passes, so the length message takes priority over
        // the mismatch message.
        if (!password.equals(binding.confirmPasswordInput.getText().toString())) {
            showError("两次输入的密码不一致");
            return;
        }
        binding.errorText.setVisibility(View.INVISIBLE);
        // Disabled so the password cannot be submitted twice. ResetPasswordTask enables it again
        // when the request ends, whether it succeeded or failed.
        binding.submitButton.setEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        // Argument order matters. ResetPasswordTask reads index 0 as username, 1 as password and 2
        // as phone code.
        new ResetPasswordTask(this).execute(userName, password, verifyCode);
    }

    void showError(String message) {
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }
}
