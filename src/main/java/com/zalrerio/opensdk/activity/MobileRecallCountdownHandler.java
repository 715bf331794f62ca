/*
 * Turns countdown ticks from the timer thread into changes of the get-code button. It runs on the
 * thread that created it, which is the UI thread because MobileRecallPasswordStep1Activity builds
 * it in onCreate.
 */
package com.zalrerio.opensdk.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class MobileRecallCountdownHandler extends Handler {

    final MobileRecallPasswordStep1Activity activity;

    MobileRecallCountdownHandler(MobileRecallPasswordStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // what 1 is the tick posted by MobileRecallCountdownTimerTask. Other values are
            // ignored.
            case 1:
                // While time remains, the button shows the count, greyed and disabled. At zero it
                // is enabled again, and the timer is cancelled and set to null, so no further
                // ticks arrive.
                if (activity.countdown > 0) {
                    activity.binding.getVcodeButton.setText("" + activity.countdown + ")");
                    activity.binding.getVcodeButton.setTextColor(Color.LTGRAY);
                    activity.binding.getVcodeButton.setEnabled(false);
                } else {
                    activity.binding.getVcodeButton.setText("");
                    activity.binding.getVcodeButton.setTextColor(Color.GRAY);
                    activity.binding.getVcodeButton.setEnabled(true);
                    if (activity.timer != null) {
                        activity.timer.cancel();
                        activity.timer = null;
                    }
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
