/*
 * Wraps each account and OAuth call as a blocking POST. Every method builds a string-to-string
 * form map, adds the app id or device details from WYOpenSDK, and passes it with a URL from
 * ServerUrls to JsonRequester. It returns the ApiResult that JsonRequester builds, whose data, if
 * any, is a model bound from the response JSON. WYOpenSDK.context and appId must be set before any
 * call, because DeviceInfo, HttpClient and UserCache all read them.
 */
package com.zalrerio.opensdk.api;

import android.util.Log;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.config.ServerUrls;
import com.zalrerio.opensdk.http.ApiResult;
import com.zalrerio.opensdk.http.JsonRequester;
import com.zalrerio.opensdk.model.AccountInfo;
import com.zalrerio.opensdk.model.AuthCodeInfo;
import com.zalrerio.opensdk.model.DeviceInfo;
import com.zalrerio.opensdk.model.TokenInfo;
import com.zalrerio.opensdk.model.TokenResponse;
import com.zalrerio.opensdk.model.UserExistence;
import com.zalrerio.opensdk.model.UserIdentity;
import com.zalrerio.opensdk.model.VerifyCodeInfo;

import java.util.HashMap;
import java.util.Map;

public final class AccountApi {

	/**
	 * Logs in without credentials, using only the device's mobile number and client info. The app
	 * id and a fixed service name go with them. The object under "data" is bound into AccountInfo.
	 */
	public static ApiResult quickLogin() {
		DeviceInfo deviceInfo = new DeviceInfo(WYOpenSDK.context);
		Map<String, String> params = new HashMap<String, String>();
		final String service = "gb_mobile_sdk";
		params.put("mobileNum", deviceInfo.getMobileNum());
		params.put("clientInfo", deviceInfo.getClientInfo());
		params.put("service", service);
		params.put("appid", WYOpenSDK.appId);
		return JsonRequester.requestObjectAtKey(AccountInfo.class, ServerUrls.getLoginBaseUrl() + "app/quicklogin", params, "data");
	}

	/**
	 * Asks the OAuth host for an authorization code (response_type "code"), sending the token as
	 * the username. The whole response is bound into AuthCodeInfo. Success is true unless the
	 * response carries error_description.
	 */
	public static ApiResult authorize(String token) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", token);
		params.put("client_id", WYOpenSDK.appId);
		params.put("response_type", "code");
		params.put("state", "xyz");
		return JsonRequester.requestObject(AuthCodeInfo.class, ServerUrls.getOauthBaseUrl() + "index", params);
	}

	/**
	 * Sends the credentials together with the same device fields and service name as quickLogin.
	 * The object under "data" becomes a UserIdentity.
	 */
	public static ApiResult login(String username, String password) {
		DeviceInfo deviceInfo = new DeviceInfo(WYOpenSDK.context);

		Map<String, String> params = new HashMap<String, String>();
		final String service = "gb_mobile_sdk";
		params.put("username", username);
		params.put("password", password);
		params.put("clientInfo", deviceInfo.getClientInfo());
		params.put("mobileNum", deviceInfo.getMobileNum());
		params.put("appid", WYOpenSDK.appId);
		params.put("service", service);
		return JsonRequester.requestObjectAtKey(UserIdentity.class, ServerUrls.getLoginBaseUrl() + "app/apiNewlogin", params, "data");
	}

	/**
	 * Exchanges a code, such as the one from authorize, for an access token. It uses the
	 * authorization_code grant with the app id and secret. Success depends only on whether
	 * error_description is absent.
	 */
	public static ApiResult fetchAccessToken(String authCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_secret", WYOpenSDK.appSecret);
		params.put("client_id", WYOpenSDK.appId);
		params.put("grant_type", "authorization_code");
		params.put("code", authCode);
		return JsonRequester.requestObject(TokenResponse.class, ServerUrls.getOauthBaseUrl() + "index/getaccesstoken", params);
	}

	/**
	 * Asks the OAuth host to create a token directly from credentials. The result is a TokenInfo
	 * taken from "data".
	 */
	public static ApiResult createToken(String username, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		params.put("appid", WYOpenSDK.appId);
		return JsonRequester.requestObjectAtKey(TokenInfo.class, ServerUrls.getOauthBaseUrl() + "index/createtoken", params, "data");
	}

	public static ApiResult checkPhone(String phone) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);

		Log.d("UserService", "params:" + phone);
		// A null key binds the whole response into UserExistence. If that response has no status
		// field, success is true as soon as parsing works.
		return JsonRequester.requestObjectAtKey(UserExistence.class, ServerUrls.getLoginBaseUrl() + "index/checkphone", params, null);
	}

	public static ApiResult sendMessage(String phone, String message) {

		DeviceInfo deviceInfo = new DeviceInfo(WYOpenSDK.context);

		Map<String, String> params = new HashMap<String, String>();
		params.put("ip", deviceInfo.getMobileNum());
		params.put("phone", phone);
		params.put("message", message);
		// A VerifyCodeInfo is bound from "data" only when that key holds a JSON object. Otherwise
		// data stays null and success comes from status alone.
		return JsonRequester.requestObjectAtKey(VerifyCodeInfo.class, ServerUrls.getOauthBaseUrl() + "msg/sendmessage", params, "data");
	}

	public static ApiResult validateMessage(String phone, String phonecode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("phonecode", phonecode);
		// No data is bound here. Success is true only when the response has a status equal to 1.
		return JsonRequester.requestStatus(ServerUrls.getOauthBaseUrl() + "msg/validate", params);
	}
}
