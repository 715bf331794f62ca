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
        extends AsyncTask<String, Integer, Object> {

    final QuickLoginActivity activity;

    QuickLoginAccountTask(QuickLoginActivity activity) {
        this.activity = activity;
    }

    String username;

    String password;

    @Override
    protected final Object doInBackground(String... params) {
        this.username = params[0];
        this.password = params[1];

        return AccountApi.login(this.username, this.password);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiResult apiResult = (ApiResult) result;
        super.onPostExecute(apiResult);

        if (apiResult.isSuccess()) {
            activity.selectedIndex = 1;

            Toast.makeText(activity.getApplicationContext(),
                    "", Toast.LENGTH_SHORT).show();

            activity.userInfo = (UserIdentity) apiResult.getData();

            String encryptedPassword = null;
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

            (new QuickLoginCreateTokenTask(activity))
                    .execute(new String[]{activity.userInfo.getUname(),
                            password});
        } else {

            QuickLoginActivity.hideProgress(activity);
            QuickLoginActivity.showError(activity, apiResult.getMessage());
        }
    }
}
