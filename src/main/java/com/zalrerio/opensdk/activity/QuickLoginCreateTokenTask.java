/*
 * Quick login with name and password. It creates a token in the background. Back on the UI thread
 * it hides the spinner, then either reports the token to the SDK listener and closes with 2000, or
 * shows the server's message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.model.TokenInfo;
import com.zalrerio.opensdk.http.ApiResult;

final class QuickLoginCreateTokenTask extends AsyncTask<String, Void, ApiResult> {

    final QuickLoginActivity activity;

    QuickLoginCreateTokenTask(QuickLoginActivity activity) {
        this.activity = activity;
    }

    String username;

    String password;

    @Override
    protected final ApiResult doInBackground(String... params) {
        // Expects the name at index 0 and the password at index 1. Fewer parameters throw
        // ArrayIndexOutOfBoundsException.
        this.username = params[0];
        this.password = params[1];

        return AccountApi.createToken(this.username, this.password);
    }

    @Override
    protected final void onPostExecute(ApiResult apiResult) {
        super.onPostExecute(apiResult);

        QuickLoginActivity.hideProgress(activity);

        if (apiResult.isSuccess()) {
            TokenInfo tokenInfo = (TokenInfo) apiResult.getData();
            Toast.makeText(activity.getApplicationContext(),
                    "", Toast.LENGTH_LONG).show();

            // With no listener registered, the screen still closes with 2000.
            if (WYOpenSDK.listener != null) {
                WYOpenSDK.listener.onEnterGame(tokenInfo.getToken());
            }
            activity.setResult(2000, null);
            activity.finish();
        } else {

            QuickLoginActivity.showError(activity, apiResult.getMessage());
        }
    }
}
