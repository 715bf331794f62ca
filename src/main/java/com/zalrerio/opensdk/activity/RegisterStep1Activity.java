/*
 * First register-or-bind screen. The action_type extra chooses between the two. The user enters a
 * phone number, asks for an SMS code and moves on through listener objects. sendVerifyCode starts
 * SendVerifyCodeTask together with a one-second Timer that drives countdown through
 * CountdownTimerTask and CountdownHandler, and onDestroy cancels that timer. Child results go to
 * ScreenResults.passOn with 2000.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalrerio.opensdk.account.RegisterView;

import java.util.Timer;

/**
 * Register or bind, step 1: the phone number and its SMS code.
 */
public class RegisterStep1Activity extends Activity {

    RegisterView binding;

    /** "register" or "bind" */
    String actionType;

    /** seconds left before the code can be asked for again */
    int countdown;

    Timer countdownTimer;

    CountdownHandler countdownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionType = getIntent().getStringExtra("action_type");
        // Built in onCreate, so it belongs to the UI thread, which is where the views may be
        // changed.
        countdownHandler = new CountdownHandler(this);
        binding = new RegisterView(this);
        setContentView(binding);
        binding.backButton.setOnClickListener(new RegisterCancelClickListener(this));
        binding.getVcodeButton.setOnClickListener(new RegisterSendCodeClickListener(this));
        binding.nextButton.setOnClickListener(new RegisterNextClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScreenResults.passOn(this, binding, resultCode, 2000);
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            // Cancels any running countdown so that no tick reaches a destroyed screen.
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getWindowToken(), 0);
    }

    static void hideProgress(RegisterStep1Activity activity) {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
    }

    static void showError(RegisterStep1Activity activity, String message) {
        activity.binding.errorText.setText(message);
        activity.binding.errorText.setVisibility(View.VISIBLE);
    }

    static void clearError(RegisterStep1Activity activity) {
        activity.binding.errorText.setText("");
        activity.binding.errorText.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the SMS code and starts the countdown before it can be sent again.
     */
    static void sendVerifyCode(RegisterStep1Activity activity) {
        activity.showProgress();
        // The request runs in the background while the countdown starts at once, so the countdown
        // does not wait for the server's reply.
        new SendVerifyCodeTask(activity).execute(activity.binding.phoneInput.getText().toString());
        // Set before scheduling. With zero delay the first run happens immediately and must
        // already see 60.
        activity.countdown = 60;
        activity.countdownTimer = new Timer();
        // Zero delay, then a run every 1000 ms. Starting from 60, that spans about a minute.
        activity.countdownTimer.schedule(new CountdownTimerTask(activity), 0, 1000);
    }

    static void stopCountdown(RegisterStep1Activity activity) {
        activity.countdownTimer = null;
    }
}
