/*
 * Handles the get-code tap. Phones shorter than 11 characters are rejected. Otherwise the error is
 * cleared and the keyboard hidden, and in bind mode the code is sent at once. Other flows first
 * run CheckUserExistsTask, which sends the code only for an unused number.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class RegisterSendCodeClickListener implements View.OnClickListener {

    final RegisterStep1Activity activity;

    RegisterSendCodeClickListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.binding.phoneInput.getText().toString().length() < 11) {
            RegisterStep1Activity.showError(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        } else {
            RegisterStep1Activity.clearError(activity);
            activity.hideKeyboard();

            // endsWith matches the "bind" action_type that BindAccountClickListener puts in the
            // intent.
            if (activity.actionType.endsWith("bind")) {
                RegisterStep1Activity.sendVerifyCode(activity);
            } else {
                activity.showProgress();
                new CheckUserExistsTask(activity).execute(
                        activity.binding.phoneInput.getText().toString());
            }
        }
    }
}
