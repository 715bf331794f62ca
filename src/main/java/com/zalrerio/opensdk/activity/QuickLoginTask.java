/*
 * Second step of one-key login: exchanges the auth code from AuthCodeTask for an access token in
 * the background. On success it passes the token to the SDK listener's onEnterGame, sets result
 * 2000, runs onLoginSucceeded and closes. On failure with no UI it reports a cancel and closes.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.model.TokenResponse;

/**
 * 一键登录
 */
final class QuickLoginTask extends AsyncTask<String, Void, ApiResult> {

	final EntrySelectActivity activity;
	
	String authCode;
	
	QuickLoginTask(EntrySelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ApiResult doInBackground(String... input) {
		// 解析参数
		authCode = input[0];
		// 获取AccessToken
		return AccountApi.fetchAccessToken(authCode);
	}
	
	@Override
	protected void onPostExecute(ApiResult apiResult) {
		super.onPostExecute(apiResult);
		EntrySelectActivity.hideProgress(activity);
		if (apiResult.isSuccess()) {
			// 登录成功
			if (activity.showUi) {
				Toast.makeText(activity.getApplicationContext(), "快速登录成功", Toast.LENGTH_LONG).show();
			}
			TokenResponse response = (TokenResponse) apiResult.getData();
			Log.d(this.getClass().getSimpleName(), "AccessToken:" + response.getAccessToken());
			if (WYOpenSDK.listener != null) {
				WYOpenSDK.listener.onEnterGame(response.getAccessToken());
			}
			activity.setResult(2000, null);
			EntrySelectActivity.onLoginSucceeded(activity);
		} else {
			// 显示错误信息
			if (activity.showUi) {
				EntrySelectActivity.showError(activity, apiResult.getMessage());
				// With a UI the activity stays open showing the error, and only this path skips
				// the finish below.
				return;
			} else {
				if (WYOpenSDK.listener != null) {
					WYOpenSDK.listener.onCancel();
				}
			}
		}
		activity.finish();
	}
	
}
