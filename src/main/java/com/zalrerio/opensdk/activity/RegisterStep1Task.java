/*
 * Checks the phone and verification code with the server in the background. On success it opens
 * RegisterStep2Activity under request code 1002, passing the action type, the phone as user_name,
 * and the code. The next button and the progress indicator are reset before the outcome is
 * checked, so both paths leave the form usable, and a failure shows the server message.
 */
package com.zalrerio.opensdk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.http.ApiResult;

final class RegisterStep1Task extends AsyncTask<String, Void, ApiResult> {

    final RegisterStep1Activity activity;

    RegisterStep1Task(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    String phone;

    String verifyCode;

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.phone = params[0];
        this.verifyCode = params[1];
        return AccountApi.validateMessage(this.phone, this.verifyCode);
    }

    @Override
    protected final void onPostExecute(ApiResult apiResult) {
        super.onPostExecute(apiResult);

        activity.binding.nextButton.setEnabled(true);
        RegisterStep1Activity.hideProgress(activity);

        if (apiResult.isSuccess()) {
            // The step-one layout is hidden while step two is shown on top.
            activity.binding.setVisibility(View.INVISIBLE);
            Intent intent = new Intent();
            intent.setClass(activity, RegisterStep2Activity.class);
            intent.putExtra("action_type", activity.actionType);
            // These extras are read from the input fields at this point, not from the phone and
            // verifyCode fields that the request used.
            intent.putExtra("user_name", activity.binding.phoneInput.getText().toString());
            intent.putExtra("verify_code", activity.binding.vcodeInput.getText().toString());
            activity.startActivityForResult(intent, 1002);
        } else {
            RegisterStep1Activity.showError(activity, apiResult.getMessage());
        }
    }
}
