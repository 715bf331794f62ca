/*
 * Timer tick for the verification-code countdown: it decrements activity.countdown and posts a
 * what == 1 message so that the button updates happen on the handler's thread.
 */
package com.zalrerio.opensdk.activity;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {

    final RegisterStep1Activity activity;

    CountdownTimerTask(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The tick that takes the count from 1 to 0 posts the message that re-enables the button;
        // later ticks post nothing.
        if (activity.countdown > 0) {
            activity.countdown--;

            Message msg = new Message();
            msg.what = 1;
            activity.countdownHandler.sendMessage(msg);
        }
    }
}
