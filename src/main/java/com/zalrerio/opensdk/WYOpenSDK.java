/*
 * Static entry point of the account SDK. init stores the context and app credentials in static
 * fields shared by all callers and loads the cached users. The start methods then launch the SDK's
 * activities from that context, so init must come first. Outcomes reach the game through the
 * static listener.
 */
package com.zalrerio.opensdk;

import android.content.Context;
import android.content.Intent;

import com.zalrerio.opensdk.activity.EntrySelectActivity;
import com.zalrerio.opensdk.activity.SelectPayLibActivity;
import com.zalrerio.opensdk.config.UserCache;
import com.zalrerio.opensdk.listener.OpenSDKListener;
import com.zalrerio.opensdk.model.PartnerOrder;

/**
 * Entry point of the account SDK: login screens, quick (guest) login and payment.
 */
public final class WYOpenSDK {

	public static Context context;

	public static String appId;

	public static String appSecret;

	/** Asset path of the dialogs' background picture; null keeps the translucent backdrop. */
	public static String backgroundPic;

	public static OpenSDKListener listener;

	public static void init(Context context, String appId, String appSecret) {
		WYOpenSDK.context = context;
		WYOpenSDK.appId = appId;
		WYOpenSDK.appSecret = appSecret;
		// Loaded here so EntrySelectActivity can check whether any cached accounts exist.
		UserCache.getInstance().loadUsers();
	}

	/**
	 * Initialised only with a context, the app id and the app secret.
	 */
	public static boolean isInited() {
		// Empty strings still count as set; only null fails the check.
		return context != null && appId != null && appSecret != null;
	}

	public static void setListener(OpenSDKListener listener) {
		WYOpenSDK.listener = listener;
	}

	/**
	 * Shows the entry screen (or the cached accounts first).
	 */
	public static void enterGame() {
		startEntry(true);
	}

	/**
	 * Logs in as this device's guest at once, with no screen.
	 */
	public static void quickEnterGame() {
		startEntry(false);
	}

	private static void startEntry(boolean showUi) {
		Intent intent = new Intent(context, EntrySelectActivity.class);
		// false makes EntrySelectActivity skip its screen and run quick login directly.
		intent.putExtra(EntrySelectActivity.EXTRA_SHOW_UI, showUi);
		context.startActivity(intent);
	}

	public static void startPay(String uid, String uname, PartnerOrder order) {
		Intent intent = new Intent(context, SelectPayLibActivity.class);
		intent.putExtra(SelectPayLibActivity.EXTRA_USER_ID, uid);
		intent.putExtra(SelectPayLibActivity.EXTRA_USER_NAME, uname);
		// putExtra accepts the order only because PartnerOrder is Serializable or Parcelable.
		intent.putExtra(SelectPayLibActivity.EXTRA_ORDER, order);
		context.startActivity(intent);
	}
}
