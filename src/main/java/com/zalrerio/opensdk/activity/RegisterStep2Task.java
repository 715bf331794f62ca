/*
 * Completes registration by posting the user's details, device data and the SDK app id to the
 * login server's app/converLogin endpoint, and parses the "data" object as a UserIdentity. On
 * success it stores that result on RegisterStep2Activity and caches the encrypted password as a
 * type-1 UserCredential. It then starts RegisterCreateTokenTask with the same username and plain
 * password. On failure it re-enables the register button, hides the progress indicator and shows
 * the message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.security.AesCipher;
import com.zalrerio.opensdk.config.ServerUrls;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.model.DeviceInfo;
import com.zalrerio.opensdk.model.UserCredential;
import com.zalrerio.opensdk.model.UserIdentity;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.http.JsonRequester;

import java.util.HashMap;
import java.util.Map;

final class RegisterStep2Task extends AsyncTask<String, Void, ApiResult> {

    final RegisterStep2Activity activity;

    RegisterStep2Task(RegisterStep2Activity activity) {
        this.activity = activity;
    }

    /**
     * username, password and verifyCode are set in doInBackground so that onPostExecute can use
     * them later.
     */
    String username;

    String password;

    String verifyCode;

    @Override
    protected final ApiResult doInBackground(String... params) {
        this.username = params[0];
        this.password = params[1];
        this.verifyCode = params[2];

        // DeviceInfo is built from WYOpenSDK.context, not from the activity, and supplies the
        // mobileNum and clientInfo values.
        DeviceInfo deviceInfo = new DeviceInfo(WYOpenSDK.context);
        // The map keys are sent as the request field names; phonecode carries the verification
        // code and service is a fixed value.
        Map map = new HashMap();
        map.put("mobileNum", deviceInfo.getMobileNum());
        map.put("username", this.username);
        map.put("password", this.password);
        map.put("phonecode", this.verifyCode);
        map.put("appid", WYOpenSDK.appId);
        map.put("service", "gb_mobile_sdk");
        map.put("clientInfo", deviceInfo.getClientInfo());
        // UserIdentity and the key "data" tell the requester what to parse, which is the object
        // that onPostExecute casts from getData.
        return JsonRequester.requestObjectAtKey(UserIdentity.class,
                ServerUrls.getLoginBaseUrl() + "app/converLogin",
                map, "data");
    }

    @Override
    protected final void onPostExecute(ApiResult apiResult) {
        super.onPostExecute(apiResult);

        if (apiResult.isSuccess()) {
            Toast.makeText(activity.getApplicationContext(),
                    "", Toast.LENGTH_SHORT).show();
            activity.registerInfo = (UserIdentity) apiResult.getData();
            Log.d(activity.getClass().getCanonicalName(), "MID:" + activity.registerInfo.getMid() + " UName:" + activity.registerInfo.getUname());

            String encryptedPassword = null;
            // A failed encryption only prints the trace, and the credential is then saved with a
            // null password.
            try {
                encryptedPassword = AesCipher.encrypt(password, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserCredential cred = new UserCredential(1,
                    activity.registerInfo.getMid(),
                    username,
                    encryptedPassword);
            UserCache.getInstance().addUser(cred);
            UserCache.getInstance().saveUsers();

            // The progress indicator is not hidden on this path; the token task starts while it is
            // still showing.
            new RegisterCreateTokenTask(activity).execute(username, password);
        } else {
            activity.binding.registerButton.setEnabled(true);

            RegisterStep2Activity.hideProgress(activity);
            RegisterStep2Activity.showError(activity, apiResult.getMessage());
        }
    }
}
