/*
 * OkHttp interceptor that adds four fixed parameters, AppId, timestamp, nonceStr and ssig, to each
 * request before passing it down the chain. A request with a FormBody is rebuilt as a POST
 * carrying its original fields followed by the four new ones. Every other request, including one
 * with no body, gets the four as URL query parameters instead.
 */
package com.zenribex.dmcsdk.server;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CustomQuery implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();

            Request request;

        RequestBody body = originRequest.body();
        // Multipart, JSON or absent bodies fail this test and take the URL branch, where
        // newBuilder keeps the original method and body.
        if (body instanceof FormBody){
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formbody = (FormBody) originRequest.body();
            for (int i = 0; i < formbody.size(); i++) {
                // Copying the already-encoded names and values with addEncoded keeps them from
                // being encoded a second time.
                builder.addEncoded(formbody.encodedName(i), formbody.encodedValue(i));
            }
            //add the custom params here
            builder.addEncoded("AppId","YOUR_APP_ID");
            builder.addEncoded("timestamp","760018592752");
            builder.addEncoded("nonceStr","resultType=json");
            builder.addEncoded("ssig","resultType=json");
            formbody = builder.build();
            // post() also sets the method to POST, whatever the original method was.
            request = originRequest.newBuilder()
                    .post(formbody)
                    .build();

        } else {
            // addQueryParameter appends, so a URL that already carries one of these names ends up
            // with both copies.
            HttpUrl modifiedUrl = originRequest.url().newBuilder()
                    .addQueryParameter("AppId", "YOUR_APP_ID")
                    .addQueryParameter("timestamp", "760018592752")
                    .addQueryParameter("nonceStr", "resultType=json")
                    .addQueryParameter("ssig", "resultType=json")
                    .build();

            request = originRequest.newBuilder().url(modifiedUrl).build();
        }
        return chain.proceed(request);
    }
}
