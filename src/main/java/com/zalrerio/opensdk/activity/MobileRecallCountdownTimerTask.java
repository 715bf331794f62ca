/*
 * Timer-thread tick for recovery step 1. It lowers the activity's countdown by one and posts
 * message 1, so the handler updates the button on the UI thread.
 */
package com.zalrerio.opensdk.activity;

import android.os.Message;

import java.util.TimerTask;

final class MobileRecallCountdownTimerTask extends TimerTask {

    final MobileRecallPasswordStep1Activity activity;

    MobileRecallCountdownTimerTask(MobileRecallPasswordStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The guard keeps countdown from going below zero. For example, from 2, two ticks post 1
        // and then 0, and later runs post nothing.
        if (activity.countdown > 0) {
            activity.countdown--;
            Message message = new Message();
            message.what = 1;
            activity.countdownHandler.sendMessage(message);
        }
    }

}
