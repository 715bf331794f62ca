/*
 * Changes a password with three network calls on one background thread. First it authorizes the
 * user to get an auth code, then it trades that code for an access token, then it PUTs the
 * username with the old and new passwords to app/modifypassword, sending the token as a Bearer
 * Authorization header. Success toasts and closes the screen.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.config.ServerUrls;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.http.JsonRequester;
import com.zalrerio.opensdk.model.AuthCodeInfo;
import com.zalrerio.opensdk.model.TokenResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码：获取authCode，再获取AccessToken，然后提交新旧密码
 */
final class ModifyPasswordAuthCodeTask extends AsyncTask<String, Void, ApiResult> {

	final ModifyPasswordActivity activity;

	String oldPassword, newPassword;

	ModifyPasswordAuthCodeTask(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Read in onPreExecute, which runs on the UI thread, so doInBackground never touches the
		// views.
		oldPassword = activity.binding.oldPasswordInput.getText().toString();
		newPassword = activity.binding.newPasswordInput.getText().toString();
	}

	@Override
	protected ApiResult doInBackground(String... input) {
		String username = input[0];
		ApiResult result = AccountApi.authorize(username);
		// Each step returns its failed result at once, so onPostExecute shows the message of the
		// first failure.
		if (!result.isSuccess()) {
			return result;
		}
		// The authorize result carries an AuthCodeInfo, and the token result carries a
		// TokenResponse. The casts rely on this whenever isSuccess is true.
		result = AccountApi.fetchAccessToken(((AuthCodeInfo) result.getData()).getAuthCode());
		if (!result.isSuccess()) {
			return result;
		}
		String accessToken = ((TokenResponse) result.getData()).getAccessToken();
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("username", username);
		postData.put("oldpassword", oldPassword);
		postData.put("newpassword", newPassword);
		Map headers = new HashMap();
		// Each header name maps to a list of values. Here that list holds the single Bearer value.
		headers.put("Authorization", Collections.singletonList("Bearer " + accessToken));
		return JsonRequester.putStatus(ServerUrls.getLoginBaseUrl() + "app/modifypassword", postData, headers);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		super.onPostExecute(result);
		ModifyPasswordActivity.hideProgress(activity);
		if (result.isSuccess()) {
			Toast.makeText(activity.getApplicationContext(), "密码修改成功", Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			ModifyPasswordActivity.showError(activity, result.getMessage());
		}
	}

}
