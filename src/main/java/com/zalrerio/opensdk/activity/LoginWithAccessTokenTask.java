package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.model.TokenResponse;
import com.zalrerio.opensdk.http.ApiResult;

final class LoginWithAccessTokenTask extends AsyncTask<String, Integer, Object> {

    final QuickLoginActivity activity;

    LoginWithAccessTokenTask(QuickLoginActivity activity) {
        this.activity = activity;
    }

    String username;

    @Override
    protected final Object doInBackground(String... params) {
        this.username = params[0];
        return AccountApi.fetchAccessToken(this.username);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiResult apiResult = (ApiResult) result;
        super.onPostExecute(apiResult);

        QuickLoginActivity.hideProgress(activity);

        if (apiResult.isSuccess()) {
            TokenResponse tokenResponse = (TokenResponse) apiResult.getData();

            if (WYOpenSDK.listener != null) {
                WYOpenSDK.listener.onEnterGame(tokenResponse.getAccessToken());
            }

            activity.setResult(2000, null);
            activity.finish();
        } else {
            QuickLoginActivity.showError(activity, apiResult.getMessage());
        }
    }
}
