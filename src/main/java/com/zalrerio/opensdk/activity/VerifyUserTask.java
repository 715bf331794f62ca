/*
 * Checks through AccountApi.checkPhone whether the entered phone belongs to an existing user. If
 * it does, loading is shown again, MobileRecallSendVerifyCodeTask sends the code, and a new Timer
 * starts the resend countdown on the activity. Any earlier countdown task is replaced. If the user
 * is unknown or the call fails, the get-code button is re-enabled and a toast or error is shown.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.model.UserExistence;

import java.util.Timer;

final class VerifyUserTask extends AsyncTask<String, Void, ApiResult> {

    final MobileRecallPasswordStep1Activity activity;
    String phoneNumber;

    VerifyUserTask(MobileRecallPasswordStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    protected final ApiResult doInBackground(String... params) {
        phoneNumber = params[0];
        return AccountApi.checkPhone(phoneNumber);
    }

    @Override
    protected final void onPostExecute(ApiResult result) {
        super.onPostExecute(result);
        activity.hideLoading();
        if (result.isSuccess()) {
            UserExistence user = (UserExistence) result.getData();
            if (user.isHasUser()) {
                activity.showLoading();
                new MobileRecallSendVerifyCodeTask(activity).execute(activity.binding.phoneInput.getText().toString());
                // seconds left until the code can be requested again, ticked once per second
                activity.countdown = 301;
                activity.timer = new Timer();
                // Cancelling the earlier task first keeps it from decrementing countdown alongside
                // the new one. The new task then runs at once (delay 0) and every 1000 ms after.
                if (activity.countdownTask != null) {
                    activity.countdownTask.cancel();
                }
                activity.countdownTask = new MobileRecallCountdownTimerTask(activity);
                activity.timer.schedule(activity.countdownTask, 0, 1000);
            } else {
                Toast.makeText(activity.getApplicationContext(), "此用户不存在", Toast.LENGTH_SHORT).show();
                // The button is re-enabled on both failure paths so the user can request a code
                // again.
                activity.binding.getVcodeButton.setEnabled(true);
            }
        } else {
            activity.binding.getVcodeButton.setEnabled(true);
            activity.showError(result.getMessage());
        }
    }

}
