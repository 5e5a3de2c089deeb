/*
 * Adds the stored session cookie, when there is one, and a Connection: close header to each
 * outgoing request.
 */
package com.zenribex.dmcsdk.server;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * Static, so one value is shared by every client; it stays null, and no Cookie header is sent,
     * until ReceivedCookiesInterceptor stores one.
     */
    public static String cookie;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (cookie != null){
            builder.addHeader("Cookie",cookie);
        }
        builder.addHeader("Connection","close");

        return chain.proceed(builder.build());
    }
}
