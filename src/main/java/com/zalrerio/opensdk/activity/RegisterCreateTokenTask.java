/*
 * Logs in right after registration. It takes a name and password and creates a token with
 * AccountApi.createToken in the background. Back on the UI thread it hides the spinner. On success
 * it logs the token, passes it to the SDK listener and closes RegisterStep2Activity with 2000; on
 * failure it shows the server's message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.api.AccountApi;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.model.TokenInfo;

/**
 * 登录任务
 */
final class RegisterCreateTokenTask extends AsyncTask<String, Void, ApiResult> {

	final RegisterStep2Activity activity;
	
	String username, password;
	
	RegisterCreateTokenTask(RegisterStep2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ApiResult doInBackground(String... input) {
		// 解析参数
		username = input[0];
		// Index 0 is the user name and index 1 the password. Fewer parameters throw
		// ArrayIndexOutOfBoundsException.
		password = input[1];
		// 提交数据
		return AccountApi.createToken(username, password);
	}
	
	@Override
	protected void onPostExecute(ApiResult result) {
		super.onPostExecute(result);
		RegisterStep2Activity.hideProgress(activity);
		if (result.isSuccess()) {
			TokenInfo info = (TokenInfo) result.getData();
			Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
			Log.d(this.getClass().getSimpleName(), "AccessToken:" + info.getToken()); 
			if (WYOpenSDK.listener != null) {
				WYOpenSDK.listener.onEnterGame(info.getToken());
			}
			// 2000 is the same code the login tasks set on success.
			activity.setResult(2000, null);
			activity.finish();
		} else {
			// 登录失败
			RegisterStep2Activity.showError(activity, result.getMessage());
		}
	}
	
}
