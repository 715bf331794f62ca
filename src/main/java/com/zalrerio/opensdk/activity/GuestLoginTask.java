/*
 * Performs a guest quick login in the background. On success it stores the returned AccountInfo on
 * QuickLoginActivity with loginType 2 and starts QuickLoginAuthCodeTask. It also adds a type-2
 * UserCredential with an empty password field to UserCache and saves it. On failure it hides the
 * progress indicator and shows the server message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.model.AccountInfo;
import com.zalrerio.opensdk.model.UserCredential;
import com.zalrerio.opensdk.http.ApiResult;

final class GuestLoginTask extends AsyncTask<String, Void, ApiResult> {

    final QuickLoginActivity activity;

    GuestLoginTask(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final ApiResult doInBackground(String... params) {
        return AccountApi.quickLogin();
    }

    @Override
    protected final void onPostExecute(final ApiResult apiResult) {
        super.onPostExecute(apiResult);

        if (apiResult.isSuccess()) {
            activity.loginType = 2;
            Toast.makeText(activity.getApplicationContext(),
                    "\u5feb\u901f\u767b\u5f55\u6210\u529f", Toast.LENGTH_LONG).show();
            activity.account = (AccountInfo) apiResult.getData();
            Log.d(getClass().getSimpleName(),
                    "MID:" + activity.account.getMid() + " Device:" + activity.account.getMobileNum());

            // With no phone, the identifier becomes "GUEST_" plus the mid, so mid 12345 sends
            // "GUEST_12345".
            if (activity.account.getPhone() == null) {
                new QuickLoginAuthCodeTask(activity).execute("GUEST_" + activity.account.getMid());
            } else {
                new QuickLoginAuthCodeTask(activity).execute(activity.account.getPhone());
            }

            // The credential is saved while the auth-code task is still running, so it is kept
            // whatever that later step returns.
            UserCredential cred = new UserCredential(2,
                    activity.account.getMid(),
                    activity.account.getPhone(),
                    "");
            UserCache.getInstance().addUser(cred);
            UserCache.getInstance().saveUsers();
        } else {

            QuickLoginActivity.hideProgress(activity);
            QuickLoginActivity.showError(activity, apiResult.getMessage());
        }
    }
}
