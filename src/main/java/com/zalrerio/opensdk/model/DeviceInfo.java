/*
 * Wraps a Context to give the account server an id for this device and a readable client
 * description. When Settings.Secure has no ANDROID_ID, the fallback id lives under the key
 * "deviceId" in the private preferences file "opensdk_db", so later calls and restarts read the
 * same value back.
 */
package com.zalrerio.opensdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Identifies this device to the account server.
 */
public final class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * This device's stable id: ANDROID_ID, or where there is none an id made once and kept.
	 */
	public final String getMobileNum() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null) {
			return id;
		}
		SharedPreferences preferences = context.getSharedPreferences("opensdk_db", Context.MODE_PRIVATE);
		id = preferences.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit() writes synchronously, so the id is stored before it is returned and the
			// next call reads it instead of making another.
			preferences.edit().putString("deviceId", id).commit();
		}
		return id;
	}

	public final String getClientInfo() {
		// Manufacturer X, model Y and release 13 give "X Y Android 13".
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
