/*
 * First step of one-key login: fetches an auth code for a username in the background, then passes
 * it to a new QuickLoginTask, which exchanges it for an access token. On failure it hides the
 * progress and either shows the error or, with no UI, reports a cancel and closes.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.model.AuthCodeInfo;

/**
 * 一键登录-获取authCode
 */
final class AuthCodeTask extends AsyncTask<String, Void, ApiResult> {

	final EntrySelectActivity activity;
	
	String username;
	
	AuthCodeTask(EntrySelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ApiResult doInBackground(String... input) {
		// 解析参数
		username = input[0];
		// 获取AuthCode
		return AccountApi.authorize(username);
	}
	
	@Override
	protected void onPostExecute(ApiResult apiResult) {
		super.onPostExecute(apiResult);
		// The progress indicator stays visible on success, since QuickLoginTask hides it when it
		// finishes.
		if (apiResult.isSuccess()) {
			AuthCodeInfo info = (AuthCodeInfo) apiResult.getData();
			Log.d(this.getClass().getSimpleName(), "AuthCode:" + info.getAuthCode());
			// 获取AccessToken
			new QuickLoginTask(activity).execute(info.getAuthCode());
		} else {
			// 显示错误信息
			EntrySelectActivity.hideProgress(activity);
			if (activity.showUi) {
				EntrySelectActivity.showError(activity, apiResult.getMessage());
			} else {
				if (WYOpenSDK.listener != null) {
					WYOpenSDK.listener.onCancel();
				}
				activity.finish();
			}
		}
	}
	
}
