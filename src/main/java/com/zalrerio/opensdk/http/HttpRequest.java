/*
 * Builds and runs one HTTP request over HttpURLConnection. setParams and setHeaders store state,
 * then execute encodes the parameters into a form body or query string, opens the connection,
 * sends headers and body, and checks the status. It then copies Set-Cookie values into the
 * client's cookie map and wraps the decoded body in an HttpResponse. For HTTPS, a TLS context
 * whose trust store holds only the caCertificate entry is installed before connecting, and both
 * timeouts come from the UserCache singleton. execute rewrites url and body as it runs, so a later
 * call on the same object starts from those changed values.
 */
package com.zalrerio.opensdk.http;

import android.util.Log;

import com.zalrerio.opensdk.config.UserCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Http request
 */
public final class HttpRequest {

    static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private static final SecureRandom random = new SecureRandom();
    /**
     * Passed to HttpResponse when the connection reports no header map, so the response always
     * receives a non-null map.
     */
    private static final Map emptyHeaders = new HashMap(0);
    private final HttpClient client;
    private final List interceptors = new ArrayList(2);
    /**
     * Scratch buffer reused by the finally block of execute, which reads and discards the rest of
     * the body 1024 bytes at a time before closing.
     */
    private final byte drainBuffer[] = new byte[1024];
    private Map params;
    /**
     * Header names mapped to Lists of values. Each value is added with addRequestProperty, so a
     * name with several values is sent several times, and an entry whose list is null is skipped.
     */
    private Map headers;
    /**
     * Bytes written for POST, DELETE and PUT. execute replaces them with the encoded params when
     * params are present and customContentType is false.
     */
    private byte body[];
    private String url;
    private String method;
    /**
     * Status codes execute accepts. When the set is non-empty, any other code throws before
     * headers or body are read.
     */
    private Set expectedCodes;
    /**
     * When true, params always go into the query string and body is left as set. contentType is
     * then sent in place of the form Content-Type, or no Content-Type is set if it is null.
     */
    private boolean customContentType;
    private HttpResponseHandler responseHandler;
    private String contentType;
    /**
     * PEM text of one X.509 certificate. execute parses it on each HTTPS call and makes it the
     * sole entry of the trust store, so the handshake succeeds only if the server's chain leads to
     * it.
     */
    String caCertificate = "-----BEGIN CERTIFICATE-----\nMIIETzCCAzegAwIBAgIDAjpvMA0GCSqGSIb3DQEBCwUAMEIxCzAJBgNVBAYTAlVTMRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMRswGQYDVQQDExJHZW9UcnVzdCBHbG9iYWwgQ0EwHhcNMTMxMTA1MjEzNjUwWhcNMjIwNTIwMjEzNjUwWjBEMQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEdMBsGA1UEAxMUR2VvVHJ1c3QgU1NMIENBIC0gRzMwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDjvn4KhqPPa209K6GXrUkkTdd3uTR5CKWeop7eRxKSPX7qGYax6E89X/fQp3eaWx8KA7UZU9ulIZRpY51qTJEMEEe+EfpshiW3qwRoQjgJZfAU2hme+msLq2LvjafvY3AjqK+B89FuiGdT7BKkKXWKp/JXPaKDmJfyCn3U50NuMHhiIllZuHEnRaoPZsZVP/oyFysxj0ag+mkUfJ2fWuLrM04QprPtd2PYw5703d95mnrU7t7dmszDt6ldzBE6B7tvl6QBI0eVH6N3+liSxsfQvc+TGEK3fveeZerVO8rtrMVwof7UEJrwEgRErBpbeFBFV0xvvYDLgVwts7x2oR5lAgMBAAGjggFKMIIBRjAfBgNVHSMEGDAWgBTAephojYn7qwVkDBF9qn1luMrMTjAdBgNVHQ4EFgQU0m/3lvSFP3I8MH0j2oV4m6N8WnwwEgYDVR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8EBAMCAQYwNgYDVR0fBC8wLTAroCmgJ4YlaHR0cDovL2cxLnN5bWNiLmNvbS9jcmxzL2d0Z2xvYmFsLmNybDAvBggrBgEFBQcBAQQjMCEwHwYIKwYBBQUHMAGGE2h0dHA6Ly9nMi5zeW1jYi5jb20wTAYDVR0gBEUwQzBBBgpghkgBhvhFAQc2MDMwMQYIKwYBBQUHAgEWJWh0dHA6Ly93d3cuZ2VvdHJ1c3QuY29tL3Jlc291cmNlcy9jcHMwKQYDVR0RBCIwIKQeMBwxGjAYBgNVBAMTEVN5bWFudGVjUEtJLTEtNTM5MA0GCSqGSIb3DQEBCwUAA4IBAQCg1Pcs+3QLf2TxzUNqn2JTHAJ8mJCi7k9o1CAacxI+d7NQ63K87oi+fxfqd4+DYZVPhKHLMk9sIb7SaZZ9Y73cK6gf0BOEcP72NZWJ+aZ3sEbIu7cT9clgadZM/tKO79NgwYCA4ef7i28heUrg3Kkbwbf7w0lZXLV3B0TUl/xJAIlvBk4BcBmsLxHA4uYPL4ZLjXvDuacu9PGsFj45SVGeF0tPEDpbpaiSb/361gsDTUdWVxnzy2v189bPsPX1oxHSIFMTNDcFLENaY9+NQNaFHlHpURceA1bJ8TCt55sRornQMYGbaLHZ6PPmlH7HrhMvh+3QJbBo+d4IWvMpzNSS\n-----END CERTIFICATE-----\n";

    /**
     * An empty expectedCodes does not limit the status to 2xx: a 302 stores its location in url
     * and throws, a 301 stores its location in url and is accepted, and any other code is accepted.
     */
    HttpRequest(HttpClient client, String url, String method) {
        // Starts empty, which selects the status handling described in the note above.
        expectedCodes = new HashSet(2);
        this.client = client;
        this.url = url;
        this.method = method;
    }

    /**
     * Chooses a decoder from the Content-Encoding values in list order, and the first value
     * containing gzip or deflate decides. gzip is tested before deflate within a value. Deflate is
     * read as raw data without a zlib header because the Inflater is built with nowrap true. If
     * nothing matches, the plain input stream is returned.
     */
    private static InputStream openDecodedStream(HttpURLConnection connection)
            throws IOException {
        List encoding = null;
        if ((encoding = (List) connection.getHeaderFields().get("Content-Encoding")) != null) {
            for (Iterator iterator = encoding.iterator(); iterator.hasNext();) {
                String value = (String) iterator.next();
                if (value != null) {
                    if (value.contains("gzip"))
                        return new GZIPInputStream(connection.getInputStream());
                    if (value.contains("deflate"))
                        return new InflaterInputStream(connection.getInputStream(), new Inflater(true));
                }
            }

        }
        return connection.getInputStream();
    }

    /**
     * Makes the same decoder choice as openDecodedStream, but over the error stream. execute uses
     * it only for 4xx and 5xx responses.
     */
    private static InputStream openDecodedErrorStream(HttpURLConnection connection)
            throws IOException {
        List encoding = null;
        if ((encoding = (List) connection.getHeaderFields().get("Content-Encoding")) != null) {
            for (Iterator iterator = encoding.iterator(); iterator.hasNext();) {
                String s = (String) iterator.next();
                if (s != null) {
                    if (s.contains("gzip"))
                        return new GZIPInputStream(connection.getErrorStream());
                    if (s.contains("deflate"))
                        return new InflaterInputStream(connection.getErrorStream(), new Inflater(true));
                }
            }

        }
        return connection.getErrorStream();
    }

    /**
     * Keeps the given map itself, which execute reads only when it runs.
     */
    public final HttpRequest setHeaders(Map headers) {
        this.headers = headers;
        return this;
    }

    public final HttpResponse execute() throws HttpException {
        DelegatingInputStream stream = null;
        HttpURLConnection con = null;
        try {
            // Drops pairs with a null key or value and URL-encodes both sides as UTF-8, in the
            // map's iteration order. For example, {a=1, b=x y} becomes a=1&b=x+y.
            if (params != null)
                if (!params.isEmpty()) {
                    StringBuilder query = new StringBuilder(256);
                    int i = 0;
                    for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext();) {
                        java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                        // i counts only appended pairs, so no '&' precedes the first kept pair.
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        if (key != null && value != null) {
                            if (i != 0)
                                query.append("&");
                            query.append(URLEncoder.encode(key, "UTF-8"))
                                    .append("=")
                                    .append(URLEncoder.encode(value, "UTF-8"));
                            i++;
                        }
                    }

                    if (!(customContentType)
                            && ("POST".equals(method)
                                    || "DELETE".equals(method)
                                    || "PUT".equals(method)))
                        try {
                            body = query.toString().getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new HttpException("Encoding error", e);
                        }
                    else
                        url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
                }
            con = (HttpURLConnection) (new URL(url)).openConnection();
            if (con instanceof HttpsURLConnection) {
                X509Certificate cainfo = null;
                Log.d(this.getClass().getSimpleName(), "Https connection");
                HttpsURLConnection httpsConnection = (HttpsURLConnection) con;
                // Builds an empty key store of the default type, stores the parsed certificate as
                // entry ca, and derives default-algorithm trust managers from it. A TLS context
                // built from those becomes this connection's socket factory.
                try {
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    InputStream caInput = new ByteArrayInputStream(caCertificate.getBytes());
                    Certificate ca;
                    try {
                        ca = cf.generateCertificate(caInput);
                        cainfo = (X509Certificate) ca;
                        System.out.println("ca=" + cainfo.getSubjectDN());
                    } finally {
                        try {
                            caInput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    KeyStore keyStore;
                    keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", ca);


                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init(keyStore);

                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, tmf.getTrustManagers(), null);

                    httpsConnection.setSSLSocketFactory(context.getSocketFactory());
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // Both timeouts use the same UserCache value in milliseconds, where 0 means no limit.
            // Expiry of either one lands in the SocketTimeoutException branch.
            con.setConnectTimeout(UserCache.getInstance().getTimeout());
            con.setReadTimeout(UserCache.getInstance().getTimeout());
            con.setAllowUserInteraction(false);
            con.setInstanceFollowRedirects(true);
            con.setRequestMethod(method);
            con.setUseCaches(false);
            con.setDoInput(true);
            if (headers != null && !headers.isEmpty()) {
                java.util.Map.Entry entry;
                for (Iterator iterator = headers.entrySet().iterator();
                     iterator.hasNext(); ) {
                    entry = (java.util.Map.Entry) iterator.next();
                    List values = (List) entry.getValue();
                    if (values != null) {
                        String name = (String) entry.getKey();
                        Iterator valueIterator = values.iterator();
                        while (valueIterator.hasNext()) {
                            String value = (String) valueIterator.next();
                            con.addRequestProperty(name, value);
                        }
                    }

                }

            }

            // These calls come after the user headers, and setRequestProperty replaces existing
            // values, so user values for these names are overwritten.
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("Location", url);
            con.setRequestProperty("Referrer", url);
            con.setRequestProperty("Accept-Encoding", "gzip");
            con.setRequestProperty("Accept-Charset", "UTF-8");

            if ("POST".equals(method)
                    || "DELETE".equals(method)
                    || "PUT".equals(method))
                if (body != null) {
                    con.setDoOutput(true);
                    if (!customContentType)
                        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                    else
                    if (contentType != null)
                        con.setRequestProperty("Content-Type", contentType);
                    // Fixing the length before getOutputStream lets the body stream without
                    // buffering and makes Content-Length equal body.length.
                    con.setFixedLengthStreamingMode(body.length);
                    OutputStream outputstream = con.getOutputStream();
                    outputstream.write(body);
                    outputstream.flush();
                } else{
                    // With no body, these methods declare a zero-length stream and write nothing.
                    // Methods other than POST, DELETE and PUT skip this whole block.
                    con.setFixedLengthStreamingMode(0);
                }

            // interceptors are walked through but not applied
            for (Object interceptor : interceptors) {
            }

            con.connect();
            int responseCode = con.getResponseCode();
            // getResponseCode gives -1 when the reply is not valid HTTP.
            if (responseCode == -1)
                throw new HttpException("Invalid response from " + url);
            if (!expectedCodes.isEmpty() && !expectedCodes.contains(responseCode))
                throw new HttpException("Expected status code " + expectedCodes + ", got " + responseCode);
            // Redirect following is on, so a 301 or 302 seen here is one the connection did not
            // follow itself, such as a switch between http and https. The Location value then
            // replaces url.
            if (expectedCodes.isEmpty() && 2 != responseCode / 100) {
                if (HttpURLConnection.HTTP_MOVED_TEMP == responseCode) {
                    this.url = con.getHeaderField("location");
                    Log.d("HttpRequest", "302:"+this.url);
                    throw new HttpException("Expected status code 2xx, got " + responseCode);
                }else if(HttpURLConnection.HTTP_MOVED_PERM == responseCode){
                    this.url = con.getHeaderField("location");
                }
            }
            Map headerFields = con.getHeaderFields();
            Map cookies = client.getCookies();

            if (headerFields != null) {
                List cookieHeaders = (List)headerFields.get("Set-Cookie");
                if (cookieHeaders != null) {
                    String parts[];
                    int separator;
                    // Each Set-Cookie keeps only the part before the first ';', split at its first
                    // '='. For example, "sid=abc; Path=/" stores "sid" -> "abc" in the client's
                    // header map, and a later cookie with the same name overwrites it. One with no
                    // '=' is stored whole under the empty name.
                    for (Iterator iterator = cookieHeaders.iterator(); iterator.hasNext(); cookies.put(parts[0].substring(0, Math.max(separator, 0)), parts[0].substring(separator + 1))) {
                        String cookie = (String)iterator.next();
                        parts = cookie.split(";", 2);
                        separator = parts[0].indexOf('=');
                    }

                }
            }
            boolean isError;
            // Only 4xx and 5xx read the error stream, and every other code reads the input stream.
            // For example, 404 gives statusClass 4 and uses openDecodedErrorStream.
            int statusClass = responseCode / 100;
            isError = statusClass == 4 || statusClass == 5;
            if(isError){
                stream = new DelegatingInputStream(openDecodedErrorStream(con));
            }else{
                stream = new DelegatingInputStream(openDecodedStream(con));
            }
            HttpResponse response = new HttpResponse(responseCode, stream, headerFields == null ? emptyHeaders : headerFields);

            // With no handler, the response is saved through saveToFile to a fresh temp file in
            // the context's cache directory, and that file is deleted right after.
            if(this.responseHandler == null){
                File file;
                file = File.createTempFile("httpclient-req-", ".cache", client.getContext().getCacheDir());
                response.saveToFile(file);
                file.delete();
            } else {
                try {
                    // the handler is not invoked
                }catch (Exception ex) {
                    throw new HttpException("Error in response handler", ex);
                }
            }
            return response;
        } catch (SocketTimeoutException e) {
            // Both paths end in HttpException. Without a handler, the message names the url and
            // keeps the cause. With a handler, a plain Timeout exception is thrown and rethrown
            // unchanged by the first catch.
            if (responseHandler == null)
                throw new HttpException("Response timeout from " + url, e);
            try {
                throw new HttpException("Timeout");
            } catch (HttpException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new HttpException("Error in response handler", ex);
            }
        } catch (IOException e) {
            // Other I/O failures, such as a bad URL, a failed connect or a failed body write, are
            // wrapped with the target url and the cause attached.
            throw new HttpException("Connection failed to " + url, e);
        } finally {
            // Runs after success and failure alike. The remaining body is read to end of stream
            // and discarded, stopping early on a read error, then closeDelegate is called and the
            // connection disconnected. This happens before the caller receives the returned
            // response, so its stream has already been drained.
            if (con != null) {
                if (stream != null) {
                    int read;
                    do {
                        try {
                            read = stream.read(drainBuffer);
                        } catch (IOException e) {
                            break;
                        }
                    } while (read != -1);
                    stream.closeDelegate();
                }
                con.disconnect();
            }
        }
    }

    /**
     * Keeps the given map itself. execute casts its keys and values to String, so it expects
     * String entries.
     */
    public final HttpRequest setParams(Map map) {
        params = map;
        return this;
    }
}
