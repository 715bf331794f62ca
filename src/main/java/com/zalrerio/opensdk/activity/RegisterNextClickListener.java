/*
 * Validates the registration form when next is tapped, checking only lengths: the phone needs at
 * least 11 characters and the code at least 6. A 10-character phone is therefore rejected before
 * the code is looked at. Valid input starts RegisterStep1Task with the phone and the code.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class RegisterNextClickListener implements View.OnClickListener {

    final RegisterStep1Activity activity;

    RegisterNextClickListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RegisterStep1Activity.clearError(activity);

        if (activity.binding.phoneInput.getText().toString().length() < 11)
            RegisterStep1Activity.showError(activity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        else if (activity.binding.vcodeInput.getText().toString().length() < 6)
            RegisterStep1Activity.showError(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u9a8c\u8bc1\u7801");
        else {
            // The button stays disabled until RegisterStep1Task re-enables it in onPostExecute,
            // which blocks repeat submits while the request runs.
            activity.binding.nextButton.setEnabled(false);
            activity.showProgress();

            new RegisterStep1Task(activity).execute(activity.binding.phoneInput.getText().toString(),
                    activity.binding.vcodeInput.getText().toString());
        }
    }
}
