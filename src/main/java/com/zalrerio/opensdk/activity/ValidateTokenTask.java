/*
 * Checks a dynamic one-time password for a user id against the OAuth server in the background,
 * reading only the response status. On success it passes the access token the activity already
 * holds to the SDK listener's onEnterGame, then closes with result code 1007 and a fade. On
 * failure it shows the server message and stays open for another attempt.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.config.ServerUrls;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.http.JsonRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态口令验证
 */
final class ValidateTokenTask extends AsyncTask<String, Void, ApiResult> {

	final DynamicTokenActivity activity;
	
	String userId, code;
	
	ValidateTokenTask(DynamicTokenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ApiResult doInBackground(String... input) {
		// 解析参数
		userId = input[0];
		code = input[1];
		// 提交数据
		String url = ServerUrls.getOauthBaseUrl() + "newsecurity/validateotp";
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("uid", userId);
		postData.put("", code);
		return JsonRequester.requestStatus(url, postData);
	}
	
	@Override
	protected void onPostExecute(ApiResult result) {
		super.onPostExecute(result);
		// Progress is hidden on both outcomes, before the branch.
		DynamicTokenActivity.hideProgress(activity);
		if (result.isSuccess()) {
			Toast.makeText(activity.getApplicationContext(), "动态口令验证通过", Toast.LENGTH_LONG).show();
			if (WYOpenSDK.listener != null) {
				WYOpenSDK.listener.onEnterGame(activity.accessToken);
			}
			activity.setResult(1007, null);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			// 验证失败
			DynamicTokenActivity.showError(activity, result.getMessage());
		}
	}
	
}
