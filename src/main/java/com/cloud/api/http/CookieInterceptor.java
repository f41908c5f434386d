/*
 * Loads the jar's cookies for the request URL, joins them into one Cookie header and proceeds. It
 * then parses the response's Set-Cookie headers and saves any it finds for the same URL. The jar
 * is not set as OkHttp's own cookieJar, so this interceptor is the only path by which cookies
 * flow.
 */
package com.cloud.api.http;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the jar's cookies with each request and stores the ones each response sets.
 */
public class CookieInterceptor<T extends CookieJar> implements Interceptor {

    private final T cookieJar;

    public CookieInterceptor(T cookieJar) {
        this.cookieJar = cookieJar;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        List<Cookie> cookies = cookieJar.loadForRequest(request.url());
        if (!cookies.isEmpty()) {
            StringBuilder header = new StringBuilder();
            for (Cookie cookie : cookies) {
                if (header.length() > 0) {
                    header.append("; ");
                }
                header.append(cookie.name()).append('=').append(cookie.value());
            }
            // header replaces any Cookie header already on the request; with cookies a=1 and b=2
            // the header becomes a=1; b=2.
            request = request.newBuilder().header("Cookie", header.toString()).build();
        }
        Response response = chain.proceed(request);
        // An empty list skips the save, so the jar is written only when the response set cookies.
        List<Cookie> received = Cookie.parseAll(request.url(), response.headers());
        if (!received.isEmpty()) {
            cookieJar.saveFromResponse(request.url(), received);
        }
        return response;
    }
}
