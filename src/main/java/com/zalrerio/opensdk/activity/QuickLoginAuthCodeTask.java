/*
 * First step of a token-based quick login. It asks AccountApi.authorize for an auth code for the
 * user name given as the first parameter. On success it hands the code to
 * LoginWithAccessTokenTask.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.model.AuthCodeInfo;
import com.zalrerio.opensdk.http.ApiResult;

final class QuickLoginAuthCodeTask extends AsyncTask<String, Void, ApiResult> {

    final QuickLoginActivity activity;

    QuickLoginAuthCodeTask(QuickLoginActivity activity) {
        this.activity = activity;
    }

    String username;

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.username = params[0];

        return AccountApi.authorize(this.username);
    }

    @Override
    protected final void onPostExecute(ApiResult apiResult) {
        super.onPostExecute(apiResult);

        // The spinner is hidden only on failure. On success it stays up while the login continues
        // in the next task.
        if (apiResult.isSuccess()) {
            AuthCodeInfo authCodeInfo = (AuthCodeInfo) apiResult.getData();
            new LoginWithAccessTokenTask(activity).execute(authCodeInfo.getAuthCode());
        } else {
            QuickLoginActivity.hideProgress(activity);

            QuickLoginActivity.showError(activity, apiResult.getMessage());
        }
    }
}
