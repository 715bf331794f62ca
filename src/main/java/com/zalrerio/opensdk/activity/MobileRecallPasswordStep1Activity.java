/*
 * First recovery screen: the user enters a phone number, asks for an SMS code and moves on through
 * listener objects. A countdown is held in countdown. A Timer ticks it on its own thread through
 * MobileRecallCountdownTimerTask, and MobileRecallCountdownHandler shows it on the UI thread and
 * cancels the timer at zero. Child screens report back through onActivityResult.
 */
package com.zalrerio.opensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalrerio.opensdk.account.FindPasswordLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Recover a password, step 1: an existing phone and its SMS code.
 */
public class MobileRecallPasswordStep1Activity extends Activity {

    FindPasswordLayout binding;

    /**
     * Seconds left before another code may be asked for. It is written on the timer thread and
     * read by the handler on the UI thread.
     */
    int countdown;

    /**
     * Null when no countdown runs. The handler sets it to null after cancelling it.
     */
    Timer timer;

    TimerTask countdownTask;

    MobileRecallCountdownHandler countdownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any listener is attached, so every tick has a handler to post to.
        countdownHandler = new MobileRecallCountdownHandler(this);
        binding = new FindPasswordLayout(this);
        setContentView(binding);
        binding.backIcon.setOnClickListener(new MobileRecallCancelClickListener(this));
        binding.getVcodeButton.setOnClickListener(new SendCodeClickListener(this));
        binding.nextButton.setOnClickListener(new RecallNextStepClickListener(this));
    }

    /**
     * 2001: the password was reset, so the recovery closes; anything else comes back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScreenResults.passOn(this, binding, resultCode, 2001);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops the ticks once the screen is gone, so the handler never updates a destroyed
            // layout.
            timer.cancel();
        }
        super.onDestroy();
    }

    void showError(String message) {
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getWindowToken(), 0);
    }

    void onSendCodeStarted() {
        // Disables the button at once. Among these classes, only the countdown handler enables it
        // again, when the count reaches zero.
        binding.getVcodeButton.setEnabled(false);
    }
}
