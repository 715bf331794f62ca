/*
 * Next-step handler for password recall that checks the phone and code fields and, if both pass,
 * shows loading and submits them to VerifyCodeSubmitTask.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class RecallNextStepClickListener implements View.OnClickListener {

    final MobileRecallPasswordStep1Activity activity;

    RecallNextStepClickListener(MobileRecallPasswordStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        // The phone is checked before the code, and only by length. An 11-character phone and a
        // 6-character code of any content both pass.
        if (activity.binding.phoneInput.getText().toString().length() < 11) {
            activity.showError("请输入手机号");
        } else if (activity.binding.vcodeInput.getText().toString().length() < 6) {
            activity.showError("请输入正确的手机验证码");
        } else {
            activity.showLoading();
            new VerifyCodeSubmitTask(activity).execute(activity.binding.phoneInput.getText().toString(), activity.binding.vcodeInput.getText().toString());
        }
    }

}
