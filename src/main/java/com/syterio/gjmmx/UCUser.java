package com.syterio.gjmmx;

import android.app.Activity;

import com.syterio.sdk.SDKCore;
import com.syterio.sdk.UserAdapter;

import java.util.Arrays;

public class UCUser extends UserAdapter {

	private String[] supportedMethods = { "login", "exit" };
	@SuppressWarnings("unused")
	private Activity context;

	/**
	 * Both SDKs are initialized here with the same SDKParams. ZalreRio handles login; UC handles
	 * exit and payment.
	 */
	public UCUser() {
		context = SDKCore.getInstance().getContext();
		ZalreRioSDK.getInstance().init(SDKCore.getInstance().getSDKParams());
		UCSDK.getInstance().init(SDKCore.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		ZalreRioSDK.getInstance().doSdkQuickLogin();
	}

	@Override
	public void exit() {
		UCSDK.getInstance().doSdkQuit();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Only login and exit count as supported.
		return Arrays.asList(supportedMethods).contains(methodName);
	}

}
