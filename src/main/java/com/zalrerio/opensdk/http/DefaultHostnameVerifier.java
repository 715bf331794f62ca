/*
 * A package-private HostnameVerifier that fetches the platform's current default verifier on every
 * call and returns its answer for the host and SSL session.
 */
package com.zalrerio.opensdk.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DefaultHostnameVerifier implements HostnameVerifier {
	// 使用系统默认的主机名校验
	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
