/*
 * Adds a Cookie header from a shared static value, which ReceivedCookiesInterceptor sets, and adds
 * a Connection: close header to every request before passing it on.
 */
package com.elnolix.cloudlibrary.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public static String cookie;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (cookie != null) {
            builder.addHeader("Cookie", cookie);
        }

        builder.addHeader("Connection", "close");
        return chain.proceed(builder.build());
    }

}
