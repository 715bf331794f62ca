/*
 * Receives SDKCore events and forwards login, logout, payment and exit to
 * MainActivity.sendCallback as named events carrying JSON or empty strings; init, account-switch
 * and auth events are ignored.
 */
package com.syterio.gjmmx;

import android.app.Activity;

import com.syterio.gjmmx.uc.MainActivity;
import com.syterio.sdk.ISDKListener;
import com.syterio.sdk.InitResult;
import com.syterio.sdk.LoginResult;
import com.syterio.sdk.PayResult;
import com.syterio.sdk.SDKCore;
import com.syterio.verify.AuToken;

import org.json.JSONException;
import org.json.JSONObject;

public class UCSDKListener implements ISDKListener {
	private Activity context;
	
	public UCSDKListener(){
		// Captured once at construction; every cast below requires this activity to be a
		// MainActivity, otherwise a ClassCastException is thrown.
		context = SDKCore.getInstance().getContext();
	}

	@Override
	public void onResult(int statusCode, String msg) {
		
	}

	@Override
	public void onInitResult(InitResult result) {
		if( result.getCode() != 1 ){
			if( result.getCode() == 10   ){
				
			}
		}
	}

	/**
	 * Expects the token, channel and sdkType keys that ZalreRioSDK.onEnterGame writes. If any key
	 * is missing, the method returns without a callback.
	 */
	@Override
	public void onLoginResult(String data) {
		try {
			JSONObject loginObj = new JSONObject(data);
			LoginResult loginResult = new LoginResult();
			loginResult.setToken(loginObj.getString("token"));
			loginResult.setChannel(loginObj.getString("channel"));
			loginResult.setSdkType(loginObj.getString("sdkType"));
			loginResult.setIsSuc(true);
			((MainActivity) context).sendCallback("OnLoginSuc", loginResult.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSwitchAccount() {
		
	}
	
	@Override
	public void onSwitchAccount(String data) {
		
	}
	
	@Override
	public void onLogout() {
		((MainActivity) context).sendCallback("OnLogout", "");
	}

	@Override
	public void onAuthResult(AuToken token) {
		
	}

	@Override
	public void onPayResult(PayResult result) {
		// OnPaySuc is sent on the calling thread right after the runnable is posted, for every
		// result passed in.
		SDKCore.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
		((MainActivity) context).sendCallback("OnPaySuc", result.toJson());
	}

	@Override
	public void onExit(int code, String msg) {
		// Only code 10 ends the game: the activity is finished first, then OnExit is sent; any
		// other code is ignored.
		if( 10 == code ){
			SDKCore.getInstance().getContext().finish();
			((MainActivity) context).sendCallback("OnExit", "");
		}
	}


}
