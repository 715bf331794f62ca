/*
 * Logs in with a username and password in the background. On success it stores the returned
 * UserIdentity on QuickLoginActivity with loginType 1. It then saves the mid, the typed username
 * and the AesCipher-encrypted password as a type-1 UserCredential, and continues to
 * QuickLoginCreateTokenTask. On failure it hides the progress indicator and shows the server
 * message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.security.AesCipher;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.model.UserCredential;
import com.zalrerio.opensdk.model.UserIdentity;
import com.zalrerio.opensdk.http.ApiResult;

final class QuickLoginAccountTask
        extends AsyncTask<String, Void, ApiResult> {

    final QuickLoginActivity activity;

    QuickLoginAccountTask(QuickLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Set in doInBackground so that onPostExecute can reuse the inputs on the main thread.
     */
    String username;

    String password;

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.username = params[0];
        this.password = params[1];

        return AccountApi.login(this.username, this.password);
    }

    @Override
    protected final void onPostExecute(ApiResult apiResult) {
        super.onPostExecute(apiResult);

        if (apiResult.isSuccess()) {
            activity.loginType = 1;

            Toast.makeText(activity.getApplicationContext(),
                    "", Toast.LENGTH_SHORT).show();

            activity.userInfo = (UserIdentity) apiResult.getData();

            String encryptedPassword = null;
            // If encryption throws, only the stack trace is printed, and the credential is still
            // saved with a null password.
            try {
                encryptedPassword = AesCipher.encrypt(password, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserCredential cred = new UserCredential(1,
                    activity.userInfo.getMid(),
                    username,
                    encryptedPassword);
            UserCache.getInstance().addUser(cred);
            UserCache.getInstance().saveUsers();

            // The token task receives the server's getUname rather than the typed username,
            // together with the plain password.
            new QuickLoginCreateTokenTask(activity).execute(activity.userInfo.getUname(), password);
        } else {

            QuickLoginActivity.hideProgress(activity);
            QuickLoginActivity.showError(activity, apiResult.getMessage());
        }
    }
}
