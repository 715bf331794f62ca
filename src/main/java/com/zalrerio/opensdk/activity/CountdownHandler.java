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
                if (activity.state > 0) {
                    activity.binding.sendCodeButton.setText((new StringBuilder())
                            .append(activity.state).append(")").toString());
                    activity.binding.sendCodeButton.setTextColor(Color.LTGRAY);
                    activity.binding.sendCodeButton.setEnabled(false);
                } else {
                    activity.binding.sendCodeButton.setText("");
                    activity.binding.sendCodeButton.setTextColor(Color.GRAY);
                    activity.binding.sendCodeButton.setEnabled(true);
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
