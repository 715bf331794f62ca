/*
 * Registers a new account by user name in the background. It posts the name, password, phone code,
 * app id and device fields and parses a UserIdentity from the data key. On success it stores the
 * identity on the activity, saves the account in UserCache with an encrypted password, and starts
 * RegisterCreateTokenTask with the plain name and password. It then closes with result 2000. On
 * failure it re-enables the button, hides the progress and shows the server message.
 */
package com.zalrerio.opensdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.config.ServerUrls;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.http.JsonRequester;
import com.zalrerio.opensdk.model.DeviceInfo;
import com.zalrerio.opensdk.model.UserCredential;
import com.zalrerio.opensdk.model.UserIdentity;
import com.zalrerio.opensdk.security.AesCipher;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户名注册任务
 */
final class RegisterTask extends AsyncTask<String, Void, ApiResult> {

	final RegisterStep2Activity activity;
	
	String username, password, code;
	
	RegisterTask(RegisterStep2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ApiResult doInBackground(String... input) {
		// 解析参数
		username = input[0];
		password = input[1];
		code = input[2];
		// 提交数据
		String url = ServerUrls.getLoginBaseUrl() + "app/apiNewReg";
		Map<String, String> params = new HashMap<String, String>();
		DeviceInfo di = new DeviceInfo(WYOpenSDK.context);
		params.put("mobileNum", di.getMobileNum());
		params.put("username", username);
		params.put("password", password);
		params.put("phonecode",code);		 
		params.put("appid", WYOpenSDK.appId);
		params.put("service", "gb_mobile_sdk");
		params.put("clientInfo", di.getClientInfo());
		return JsonRequester.requestObjectAtKey(UserIdentity.class, url, params, "data");
	}
	
	@Override
	protected void onPostExecute(ApiResult result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
			activity.registerInfo = (UserIdentity) result.getData();
			//加密密码
			String encryptedPwd = null;
			// If encryption throws, the stack trace is printed and the credential is still saved
			// with a null password.
			try {
				encryptedPwd = AesCipher.encrypt(password, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//用户名登陆账号
			UserCredential user = new UserCredential(1, activity.registerInfo.getMid(), username, encryptedPwd);
			//保存用户名
			UserCache.getInstance().addUser(user);
			UserCache.getInstance().saveUsers();
			//登陆方法
			new RegisterCreateTokenTask(activity).execute(username, password);
			
			activity.setResult(2000, null);
			activity.finish();
		} else {
			//注册失败启用按钮
			activity.binding.registerButton.setEnabled(true);
			
			// 注册失败
			RegisterStep2Activity.hideProgress(activity);
			RegisterStep2Activity.showError(activity, result.getMessage());
		}
	}
	
}
