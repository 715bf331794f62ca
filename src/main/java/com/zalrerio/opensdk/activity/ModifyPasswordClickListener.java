/*
 * Validates the change-password form on submit. The checks run in order and stop at the first
 * failure: the old password must not be empty, the new password must be 6 to 12 characters, and
 * the confirmation must equal the new password. Only when all pass does it show progress and start
 * ModifyPasswordAuthCodeTask with the activity's userName.
 */
package com.zalrerio.opensdk.activity;

import android.view.View;

final class ModifyPasswordClickListener implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ModifyPasswordActivity.clearFocus(activity);
        if (activity.binding.oldPasswordInput.getText().toString().length() == 0) {
            ModifyPasswordActivity.showError(activity, "");
        } else if (activity.binding.newPasswordInput.getText().toString().length() < 6
                || activity.binding.newPasswordInput.getText().toString().length() > 12) {
            // Both length bounds are inclusive, counted in chars: 6 and 12 pass, while 5 and 13
            // fail.
            ModifyPasswordActivity.showError(activity,
                    "\u8bf7\u8f93\u5165\u957f\u5ea6\u57286-12\u4e2a\u5b57\u7b26\u4e4b\u95f4\u7684\u5bc6\u7801");
        } else if (!activity.binding.confirmPasswordInput.getText().toString()
                .equals(activity.binding.newPasswordInput.getText().toString())) {
            // The comparison is an exact String.equals, so case and spacing must match.
            ModifyPasswordActivity.showError(activity, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
        } else {
            ModifyPasswordActivity.showProgress(activity);

            new ModifyPasswordAuthCodeTask(activity).execute(activity.userName);
        }
    }
}
