/*
 * Checks on a background thread whether a phone number already has an account before a
 * registration code is sent. onPostExecute hides the progress indicator first. A found user ends
 * the flow with a toast, and an unused number goes on to RegisterStep1Activity.sendVerifyCode.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.model.UserExistence;
import com.zalrerio.opensdk.http.ApiResult;

final class CheckUserExistsTask extends AsyncTask<String, Void, ApiResult> {

    final RegisterStep1Activity activity;

    CheckUserExistsTask(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    String phone;

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.phone = params[0];
        return AccountApi.checkPhone(phone);
    }

    @Override
    protected final void onPostExecute(ApiResult apiResult) {
        super.onPostExecute(apiResult);

        RegisterStep1Activity.hideProgress(activity);

        if (apiResult.isSuccess()) {
            UserExistence userExistence = (UserExistence) apiResult.getData();
            // When the user exists, no code is sent and the next button is not touched.
            if (userExistence.isHasUser()) {

                Toast.makeText(activity.getApplicationContext(),
                        "\u6b64\u7528\u6237\u5df2\u5b58\u5728", Toast.LENGTH_SHORT).show();
            } else {

                RegisterStep1Activity.sendVerifyCode(activity);
            }
        } else {

            // Only the failure branch re-enables the next button before it shows the server
            // message.
            activity.binding.nextButton.setEnabled(true);
            RegisterStep1Activity.showError(activity, apiResult.getMessage());
        }
    }
}
