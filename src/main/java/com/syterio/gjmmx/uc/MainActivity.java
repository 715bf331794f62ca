/*
 * Launcher activity that connects the game to the channel plug-ins. onCreate must run first. It
 * initialises the SDKCore singleton with this activity, installs UCSDKListener and creates the
 * UCUser and UCPay plug-ins. It also turns on UserCache beta mode when the BETA setting is exactly
 * "true". The game's login, pay and exit calls are delegated to those plug-ins, and every
 * lifecycle callback is forwarded to SDKCore after the framework's own handling.
 */
package com.syterio.gjmmx.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syterio.gjmmx.UCPay;
import com.syterio.gjmmx.UCSDKListener;
import com.syterio.gjmmx.UCUser;
import com.syterio.sdk.PayParams;
import com.syterio.sdk.SDKCore;
import com.zalrerio.opensdk.config.UserCache;

/**
 * The game's launcher activity. The game calls login(), pay() and exit(); results come back
 * through sendCallback.
 */
public class MainActivity extends Activity {

	public static final String CALLBACK_TAG = "GameCallback";

	private UCUser user;
	private UCPay pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init has to come before getSDKParams below, which returns null until init has run.
		SDKCore.getInstance().init(this);
		SDKCore.getInstance().setSDKListener(new UCSDKListener());
		user = new UCUser();
		pay = new UCPay();
		// "true".equals tolerates a missing key (null); any other text, such as "TRUE", leaves
		// beta mode off.
		if ("true".equals(SDKCore.getInstance().getSDKParams().getString("BETA"))) {
			UserCache.setBetaMode(true);
		}
	}

	public void login() {
		user.login();
	}

	public void pay(PayParams params) {
		pay.pay(params);
	}

	public void exit() {
		user.exit();
	}

	/**
	 * Hands a result to the game; the engine is not part of this build, so it is logged.
	 */
	public void sendCallback(String name, String json) {
		Log.i(CALLBACK_TAG, name + " " + json);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKCore.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKCore.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKCore.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKCore.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKCore.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKCore.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKCore.getInstance().onNewIntent(intent);
	}
}
