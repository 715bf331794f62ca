/*
 * Sends the recovery SMS, with a fixed message text, to the phone given as the first parameter.
 * Back on the UI thread it hides the spinner, then either toasts that the code was sent or shows
 * the server's message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.http.ApiResult;

final class MobileRecallSendVerifyCodeTask extends AsyncTask<String, Void, ApiResult> {

    final MobileRecallPasswordStep1Activity activity;
    String phoneNumber;

    MobileRecallSendVerifyCodeTask(MobileRecallPasswordStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.phoneNumber = params[0];
        return AccountApi.sendMessage(phoneNumber, "这是您在星河系统上找回密码所需的验证码");
    }

    @Override
    protected final void onPostExecute(ApiResult result) {
        super.onPostExecute(result);
        // The get-code button is left as it is in both outcomes. Re-enabling it is left to the
        // countdown handler.
        activity.hideLoading();
        if (result.isSuccess()) {
            Toast.makeText(activity.getApplicationContext(), "验证码已发出", Toast.LENGTH_SHORT).show();
        } else {
            activity.showError(result.getMessage());
        }
    }

}
