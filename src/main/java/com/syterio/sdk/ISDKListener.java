/*
 * Event sink installed through SDKCore.setSDKListener; SDKCore forwards init, login, logout, pay
 * and exit events to it only while one is set.
 */
package com.syterio.sdk;

import com.syterio.verify.AuToken;

/**
 * How the plug-in hands its results to the game.
 */
public interface ISDKListener {

	void onResult(int statusCode, String msg);

	void onInitResult(InitResult result);

	void onLoginResult(String data);

	void onSwitchAccount();

	void onSwitchAccount(String data);

	void onLogout();

	void onAuthResult(AuToken token);

	void onPayResult(PayResult result);

	void onExit(int code, String msg);
}
