/*
 * Sends the typed account and password to AccountApi.login on a background thread, then handles
 * the result on the UI thread. On success the UserIdentity is stored on the activity, and the
 * credential is cached when the save-password box is checked. LoginCreateTokenTask then continues
 * with the server-side uname and the same password. On failure it hides loading and shows the
 * server message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.model.UserCredential;
import com.zalrerio.opensdk.model.UserIdentity;
import com.zalrerio.opensdk.security.AesCipher;

final class LoginAccountTask extends AsyncTask<String, Void, ApiResult> {

    final LoginActivity activity;
    /**
     * Kept from doInBackground so onPostExecute can reuse the typed values after the request
     * returns.
     */
    String account;
    String password;

    LoginAccountTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.account = params[0];
        this.password = params[1];
        return AccountApi.login(account, password);
    }

    @Override
    protected final void onPostExecute(ApiResult result) {
        super.onPostExecute(result);
        // Re-enabled on both branches, undoing the disable made when the submit button was
        // clicked.
        activity.binding.loginButton.setEnabled(true);
        if (result.isSuccess()) {
            activity.userInfo = (UserIdentity) result.getData();
            if (activity.binding.savePasswordCheckBox.isChecked()) {
                String encodePwd = null;
                try {
                    // If encryption throws, encodePwd stays null and the credential is still
                    // cached with that null value.
                    encodePwd = AesCipher.encrypt(password, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserCredential user = new UserCredential(1, activity.userInfo.getMid(),
                        account, encodePwd);
                UserCache.getInstance().addUser(user);
                UserCache.getInstance().saveUsers();
            }

            // The token task gets the uname returned by the server rather than the account text
            // the user typed.
            new LoginCreateTokenTask(activity).execute(activity.userInfo.getUname(), password);
        } else {
            activity.hideLoading();
            activity.showError(result.getMessage());
        }
    }

}
