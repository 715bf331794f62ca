/*
 * Declares a public final class with no members and no behaviour of its own.
 */
package com.zalrerio.opensdk.http;

public final class HttpResponseHandler {
}
