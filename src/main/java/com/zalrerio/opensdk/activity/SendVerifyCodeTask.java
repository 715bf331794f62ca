/*
 * Asks the server, in the background, to send a verification-code SMS with a fixed message text to
 * the given phone. It then hides the progress indicator and shows a toast on success or the server
 * message on failure.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.http.ApiResult;

final class SendVerifyCodeTask extends AsyncTask<String, Void, ApiResult> {

    final RegisterStep1Activity activity;

    SendVerifyCodeTask(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    String phone;

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.phone = params[0];
        // The phone comes from the first execute parameter, and it is the only per-call input.
        return AccountApi.sendMessage(this.phone,
                "\u8fd9\u662f\u60a8\u5728\u793a\u4f8b\u5e73\u53f0\u7cfb\u7edf\u4e0a\u6ce8\u518c\u6240\u9700\u7684\u9a8c\u8bc1\u7801");
    }

    @Override
    protected final void onPostExecute(ApiResult apiResult) {
        super.onPostExecute(apiResult);

        RegisterStep1Activity.hideProgress(activity);

        // Success only shows a toast; this task does not start the countdown or change any
        // buttons.
        if (apiResult.isSuccess()) {
            Toast.makeText(activity.getApplicationContext(),
                    "\u9a8c\u8bc1\u7801\u5df2\u53d1\u51fa", Toast.LENGTH_SHORT).show();
        } else {
            RegisterStep1Activity.showError(activity, apiResult.getMessage());
        }
    }
}
