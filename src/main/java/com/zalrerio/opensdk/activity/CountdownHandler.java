/*
 * Redraws the get-code button on the handler's thread for each what == 1 message that
 * CountdownTimerTask posts after it decrements activity.countdown. While the count is positive,
 * the button shows it greyed and disabled. At zero the button is re-enabled and the timer is
 * stopped.
 */
package com.zalrerio.opensdk.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {

    final RegisterStep1Activity activity;

    CountdownHandler(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.countdown > 0) {
                    // The text is the count followed by ")", so 42 is shown as "42)".
                    activity.binding.getVcodeButton.setText(activity.countdown + ")");
                    activity.binding.getVcodeButton.setTextColor(Color.LTGRAY);
                    activity.binding.getVcodeButton.setEnabled(false);
                } else {
                    activity.binding.getVcodeButton.setText("");
                    activity.binding.getVcodeButton.setTextColor(Color.GRAY);
                    activity.binding.getVcodeButton.setEnabled(true);
                    // This is guarded because countdownTimer may be null when a zero tick arrives.
                    if (activity.countdownTimer != null) {
                        activity.countdownTimer.cancel();
                        RegisterStep1Activity.stopCountdown(activity);
                    }
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
