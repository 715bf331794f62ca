/*
 * Posts the username, new password and SMS code to app/resetpassword in the background. Back on
 * the UI thread it hides the spinner and enables submit again. It then either toasts and finishes
 * recovery step 2 with 2001, or shows the server's message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.zalrerio.opensdk.config.ServerUrls;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.http.JsonRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码-重设密码
 */
final class ResetPasswordTask extends AsyncTask<String, Void, ApiResult> {

	final MobileRecallPasswordStep2Activity activity;

	ResetPasswordTask(MobileRecallPasswordStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResult doInBackground(String... input) {
		String url = ServerUrls.getLoginBaseUrl() + "app/resetpassword";
		Map<String, String> postData = new HashMap<String, String>();
		// The index order must match the execute call in MobileRecallPasswordStep2Activity.submit:
		// name, then password, then phone code.
		postData.put("username", input[0]);
		postData.put("password", input[1]);
		postData.put("phonecode", input[2]);
		return JsonRequester.requestStatus(url, postData);
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		super.onPostExecute(result);
		activity.binding.progressBar.setVisibility(View.INVISIBLE);
		// Enabled again in both outcomes, so a failed attempt can be retried without reopening the
		// screen.
		activity.binding.submitButton.setEnabled(true);
		if (result.isSuccess()) {
			Toast.makeText(activity.getApplicationContext(), "密码已重置，请重新登录", Toast.LENGTH_LONG).show();
			// 关闭找回密码的各个界面，回到登录界面
			activity.setResult(2001, null);
			activity.finish();
		} else {
			activity.showError(result.getMessage());
		}
	}

}
