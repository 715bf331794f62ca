/*
 * Runs the guest login through AccountApi.quickLogin on a background thread, then on the UI thread
 * stores the returned AccountInfo on the entry activity. It then starts an AuthCodeTask with the
 * account's phone, or with "GUEST_" plus the mid when no phone is set. The account is then added
 * to UserCache and saved. On failure it hides loading and either shows the message in a toast or,
 * when the activity runs without UI, tells the SDK listener the flow was cancelled and finishes.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.model.AccountInfo;
import com.zalrerio.opensdk.model.UserCredential;

final class EntryGuestLoginTask extends AsyncTask<Void, Void, ApiResult> {

    final EntrySelectActivity activity;

    EntryGuestLoginTask(EntrySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final ApiResult doInBackground(Void... params) {
        return AccountApi.quickLogin();
    }

    @Override
    protected final void onPostExecute(ApiResult result) {
        super.onPostExecute(result);
        if (result.isSuccess()) {
            activity.account = (AccountInfo) result.getData();
            Log.d(getClass().getCanonicalName(), "MID:" + activity.account.getMid() + " Device:" + activity.account.getMobileNum());
            // With no phone, the mid is copied into the phone field before the credential below is
            // built, so the cached credential carries the mid as its phone.
            if (activity.account.getPhone() == null) {
                activity.hideLoading();
                activity.account.setPhone("" + activity.account.getMid());
                new AuthCodeTask(activity).execute("GUEST_" + activity.account.getMid());
            } else {
                new AuthCodeTask(activity).execute(activity.account.getPhone());
            }
            UserCredential user = new UserCredential(2, activity.account.getMid(), activity.account.getPhone(), "");
            UserCache.getInstance().addUser(user);
            UserCache.getInstance().saveUsers();
        } else {
            activity.hideLoading();
            // showUi decides whether a failure stays on screen as a toast or ends the whole flow
            // for the caller.
            if (activity.showUi) {
                Toast.makeText(activity.getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                if (WYOpenSDK.listener != null) {
                    WYOpenSDK.listener.onCancel();
                }
                activity.finish();
            }
        }
    }

}
