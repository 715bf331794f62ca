/*
 * Process-wide hub for the plug-ins. init stores the game activity, binds a Handler to the main
 * looper and loads the assets properties file into SDKParams; until it runs, getContext and
 * getSDKParams return null. Plug-ins report outcomes through the onInitResult, onLoginResult,
 * onLogout, onPayResult and onExit methods, which pass them to the listener from setSDKListener.
 * The activity's lifecycle calls pass to the adapter from setActivityCallback. Either kind is
 * dropped while its target is null, and a new setter call replaces the old target.
 */
package com.syterio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Joins the game's activity, the channel plug-ins and the game's listener.
 */
public class SDKCore {

	/** The settings file in assets that SDKParams is read from. */
	public static final String PARAMS_FILE = "sdk_params.properties";

	private static SDKCore instance;

	private Activity context;
	private SDKParams params;
	private ISDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	private Handler mainHandler;

	private SDKCore() {
	}

	public static SDKCore getInstance() {
		// Created lazily on the first call; every later call returns that same object.
		if (instance == null) {
			instance = new SDKCore();
		}
		return instance;
	}

	public void init(Activity activity) {
		context = activity;
		// Bound to the main looper whatever thread calls init, so runOnMainThread posts always run
		// on the UI thread.
		mainHandler = new Handler(Looper.getMainLooper());
		Properties values = new Properties();
		try {
			InputStream is = activity.getAssets().open(PARAMS_FILE);
			values.load(is);
			is.close();
		} catch (IOException e) {
			// A missing file is only logged; params is still built, empty in that case, so every
			// getString returns null.
			Log.e("SDKCore", "no " + PARAMS_FILE, e);
		}
		params = new SDKParams(values);
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return params;
	}

	public void setSDKListener(ISDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		activityCallback = callback;
	}

	public void onInitResult(InitResult result) {
		if (listener != null) {
			listener.onInitResult(result);
		}
	}

	public void onLoginResult(String data) {
		if (listener != null) {
			listener.onLoginResult(data);
		}
	}

	public void onLogout() {
		if (listener != null) {
			listener.onLogout();
		}
	}

	public void onPayResult(PayResult result) {
		if (listener != null) {
			listener.onPayResult(result);
		}
	}

	public void onExit(int code, String msg) {
		if (listener != null) {
			listener.onExit(code, msg);
		}
	}

	/**
	 * Runs at once when called on the main thread, else posts to it.
	 */
	public void runOnMainThread(Runnable runnable) {
		// Comparing loopers tells whether the caller is on the main thread; there the runnable
		// finishes before this method returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent);
		}
	}
}
