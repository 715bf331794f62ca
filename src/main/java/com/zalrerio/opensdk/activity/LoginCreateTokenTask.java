/*
 * Logs in with account and password. doInBackground calls AccountApi.createToken off the UI
 * thread. onPostExecute, back on the UI thread, then does one of two things: it reports the token
 * to the SDK listener and closes the login screen with result 2000, or it shows the server's
 * message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.model.TokenInfo;

final class LoginCreateTokenTask extends AsyncTask<String, Void, ApiResult> {

    final LoginActivity activity;
    String account;
    String password;

    LoginCreateTokenTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final ApiResult doInBackground(String... params) {
        // Callers must pass at least two strings, the account first and the password second. Fewer
        // throws ArrayIndexOutOfBoundsException.
        this.account = params[0];
        this.password = params[1];
        return AccountApi.createToken(account, password);
    }

    @Override
    protected final void onPostExecute(ApiResult result) {
        super.onPostExecute(result);
        // Hidden before the branch so the spinner stops on success and on failure alike.
        activity.hideLoading();
        if (result.isSuccess()) {
            TokenInfo tokenInfo = (TokenInfo) result.getData();
            Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
            // The listener is optional. When none is registered, the login still completes and the
            // screen closes.
            if (WYOpenSDK.listener != null) {
                WYOpenSDK.listener.onEnterGame(tokenInfo.getToken());
            }
            activity.setResult(2000, null);
            activity.finish();
        } else {
            activity.showError(result.getMessage());
        }
    }

}
