/*
 * Exchanges an auth code for an access token in the background. This is the step that ends quick
 * login.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.model.TokenResponse;
import com.zalrerio.opensdk.http.ApiResult;

final class LoginWithAccessTokenTask extends AsyncTask<String, Void, ApiResult> {

    final QuickLoginActivity activity;

    LoginWithAccessTokenTask(QuickLoginActivity activity) {
        this.activity = activity;
    }

    String authCode;

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.authCode = params[0];
        return AccountApi.fetchAccessToken(this.authCode);
    }

    @Override
    protected final void onPostExecute(ApiResult apiResult) {
        super.onPostExecute(apiResult);

        // The progress indicator is hidden before either outcome is handled.
        QuickLoginActivity.hideProgress(activity);

        if (apiResult.isSuccess()) {
            TokenResponse tokenResponse = (TokenResponse) apiResult.getData();

            // With no listener registered, the token is not delivered, but the activity still
            // finishes with result code 2000.
            if (WYOpenSDK.listener != null) {
                WYOpenSDK.listener.onEnterGame(tokenResponse.getAccessToken());
            }

            activity.setResult(2000, null);
            activity.finish();
        } else {
            // On failure the activity stays open and shows the server message.
            QuickLoginActivity.showError(activity, apiResult.getMessage());
        }
    }
}
