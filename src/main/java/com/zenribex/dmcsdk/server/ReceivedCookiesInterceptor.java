/*
 * Lets the request run first, then scans each Set-Cookie header of the response for a JSESSIONID
 * entry and stores it in HeaderInterceptor.cookie, which later requests send back; the response
 * itself is returned unchanged.
 */
package com.zenribex.dmcsdk.server;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ReceivedCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        //这里获取请求返回的cookie
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {

                for (String head: originalResponse.headers("Set-Cookie")) {
                    System.out.println("xxxx head received");
                    if (head.contains("JSESSIONID")) {
                        int start = head.indexOf("JSESSIONID");
                        int end = head.indexOf(";", start);
                        // For "a=1; JSESSIONID=abc; Path=/" this keeps "JSESSIONID=abc"; with no
                        // ';' after the name it keeps the rest of the header, and a later matching
                        // header overwrites an earlier one.
                        HeaderInterceptor.cookie = head.substring(start, end < 0 ? head.length() : end);
                        System.out.println("xxxx HeaderInterceptor.cookie updated");
                    }
                }
        }
        return originalResponse;
    }
}
