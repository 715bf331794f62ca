/*
 * Get-code handler that rejects a phone shorter than 11 characters, otherwise notifies the
 * activity, shows loading and starts VerifyUserTask with the phone number.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {

    final MobileRecallPasswordStep1Activity activity;

    SendCodeClickListener(MobileRecallPasswordStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Validation runs before the keyboard is hidden or loading is shown, so a short number
        // changes nothing on screen except the error.
        if (activity.binding.phoneInput.getText().toString().length() < 11) {
            activity.showError("请输入正确的手机号");
            return;
        }
        activity.hideKeyboard();
        activity.onSendCodeStarted();
        activity.showLoading();
        new VerifyUserTask(activity).execute(activity.binding.phoneInput.getText().toString());
    }

}
