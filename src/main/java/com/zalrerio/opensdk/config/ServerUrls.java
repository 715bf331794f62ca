/*
 * Chooses the base URL for the login and OAuth hosts from UserCache's beta flag. The flag is read
 * on every call, so calling UserCache.setBetaMode switches all later requests.
 */
package com.zalrerio.opensdk.config;

public final class ServerUrls {

	public static String getLoginBaseUrl() {
		return UserCache.getInstance().isBetaMode() ? "http://login.beta.vendor.example:8081/" : "https://login.vendor.example/";
	}

	public static String getOauthBaseUrl() {
		return UserCache.getInstance().isBetaMode() ? "http://oauthapp.beta.vendor.example:8081/" : "https://oauthapp.portal.example/";
	}
}
