/*
 * Holds what each HTTP request needs: the Android context, a cookie map and a connect timeout.
 * post and put create an HttpRequest that receives this client, and the package-private getters
 * let requests reach the context and cookies. On Android FROYO and earlier, the static block turns
 * off HTTP keep-alive for the whole process when the class loads.
 */
package com.zalrerio.opensdk.http;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class HttpClient {
    static {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }
    private final Map cookies;
    private final Context context;
    private int timeout;

    public HttpClient(Context context) {
        // An initial capacity of 8. The map is never replaced, so every request from this client
        // uses the same cookie map.
        this.cookies = new HashMap(8);
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        } else {
            this.context = context;
        }
    }

    final Context getContext() {
        return this.context;
    }

    public final HttpRequest post(String uri) {
        if(uri == null) {
            throw new IllegalArgumentException("URI cannot be null");
        } else {
            return new HttpRequest(this, uri, "POST");
        }
    }

    /**
     * Rejects negative values. Zero is accepted and stored as it is.
     */
    public final void setConnectTimeout(int timeout) {
        if(timeout < 0) {
            throw new IllegalArgumentException("Invalid connect timeout: " + timeout);
        } else {
            this.timeout = timeout;
        }
    }

    public final HttpRequest put(String uri) {
        if(uri == null) {
            throw new IllegalArgumentException("URI cannot be null");
        } else {
            return new HttpRequest(this, uri, "PUT");
        }
    }

    final Map getCookies() {
        return this.cookies;
    }
}
