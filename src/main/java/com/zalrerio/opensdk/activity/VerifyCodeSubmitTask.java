/*
 * Checks the phone and verification code through AccountApi.validateMessage on a background
 * thread, then hides loading. On success it hides the bound view and opens
 * MobileRecallPasswordStep2Activity under request code 1005. The phone is passed as user_name and
 * the code as verify_code. On failure it shows the server message.
 */
package com.zalrerio.opensdk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.http.ApiResult;

final class VerifyCodeSubmitTask extends AsyncTask<String, Void, ApiResult> {

    final MobileRecallPasswordStep1Activity activity;
    String phoneNumber;
    String verifyCode;

    VerifyCodeSubmitTask(MobileRecallPasswordStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.phoneNumber = params[0];
        this.verifyCode = params[1];
        return AccountApi.validateMessage(phoneNumber, verifyCode);
    }

    @Override
    protected final void onPostExecute(ApiResult result) {
        super.onPostExecute(result);
        activity.hideLoading();
        if (result.isSuccess()) {
            activity.binding.setVisibility(View.INVISIBLE);
            Intent intent = new Intent();
            intent.setClass(activity, MobileRecallPasswordStep2Activity.class);
            // Extras are read again from the input fields when the request finishes, not from the
            // values captured in doInBackground, so step 2 gets whatever the fields hold then.
            intent.putExtra("user_name", activity.binding.phoneInput.getText().toString());
            intent.putExtra("verify_code", activity.binding.vcodeInput.getText().toString());
            activity.startActivityForResult(intent, 1005);
        } else {
            activity.showError(result.getMessage());
        }
    }

}
