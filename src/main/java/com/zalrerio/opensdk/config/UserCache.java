/*
 * Holds process-wide SDK settings and a list of logged-in user credentials. The list is kept in
 * the private "opensdk_db" preferences. UserCache is a lazily created singleton whose constructor
 * reads WYOpenSDK.context, so the context must be set before the first getInstance. The beta flag
 * and timeout are read by ServerUrls and JsonRequester on every request. The user list lives in
 * memory until saveUsers writes it as one JSON array, and loadUsers replaces the memory list from
 * that array.
 */
package com.zalrerio.opensdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.model.UserCredential;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserCache {
	private boolean betaMode = false;
	/**
	 * Default of 10 * 1000. JsonRequester passes it to HttpClient.setConnectTimeout before each
	 * request.
	 */
	private int timeout = 10 * 1000;
	/**
	 * Ordered most recent first by addUser. It stays null until getUsers or loadUsers creates it.
	 */
	private ArrayList users;

	private static SharedPreferences preferences;
	private static UserCache instance = null;

	private UserCache() {
		preferences = WYOpenSDK.context.getSharedPreferences("opensdk_db", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads cannot each build an instance on first use.
	 */
	public synchronized static UserCache getInstance() {
		if (instance == null) {
			instance = new UserCache();
		}
		return instance;
	}

	public static void setBetaMode(boolean betaMode) {
		// Static, so it can be called without holding the instance. It still creates the singleton
		// if none exists.
		getInstance().betaMode = betaMode;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * 添加已登录用户
	 */
	public final void addUser(UserCredential user) {
		// Calling getUsers here also creates the list, so the add below never meets a null list.
		// The loop stops after the first match, so the removal never disturbs a running iterator.
		// A null userId never matches.
		for (Iterator iterator = getUsers().iterator(); iterator.hasNext();) {
			UserCredential cache = (UserCredential) iterator.next();
			if (cache.getUserId() != null && cache.getUserId().equals(user.getUserId())) {
				this.users.remove(cache);
				break;
			}
		}
		// Inserting at the front keeps the newest entry first. For example, [A, B, C] plus B gives
		// [B, A, C]. Nothing caps the list's length here.
		this.users.add(0, user);
	}

	/**
	 * 取得已登录用户
	 */
	public final ArrayList getUsers() {
		if (this.users == null) {
			this.users = new ArrayList();
		}
		return this.users;
	}

	public final void saveUsers() {
		JSONArray root = new JSONArray();
		Iterator iterator = getUsers().iterator();

		while (iterator.hasNext()) {
			UserCredential credential = (UserCredential) iterator.next();
			root.put(credential.toJson());
		}

		System.out.println("cacheUserList: " + root.length() + " users");

		Editor e = preferences.edit();
		// All users are saved, even beyond five. commit writes synchronously before returning.
		e.putString("cacheUserList", root.toString());
		e.commit();
	}

	/**
	 * 最多加载5个用户信息
	 */
	public final void loadUsers() {
		Log.d(this.getClass().getSimpleName(), "loading cacheUserList");

		JSONArray root = null;
		try {
			// A missing key reads as an empty array. An unparsable stored string leaves root null,
			// and the in-memory list is then left untouched.
			root = new JSONArray(preferences.getString("cacheUserList", "[]"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (root != null) {
			if (this.users != null) {
				this.users.clear();
			} else {
				this.users = new ArrayList();
			}

			// Only the first five entries are read, which are the five most recently added at save
			// time. An entry that fails to parse is skipped without stopping the rest.
			for (int i = 0; i < root.length() && i < 5; ++i) {
				try {
					JSONObject obj = root.getJSONObject(i);
					UserCredential user = new UserCredential();
					user.fromJson(obj);
					this.users.add(user);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final boolean isBetaMode() {
		return this.betaMode;
	}

	public final int getTimeout() {
		return this.timeout;
	}
}
