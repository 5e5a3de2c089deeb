/*
 * Forwards each request unchanged. Then, only for responses to the SMS verification-code URL that
 * carry Set-Cookie headers, it copies the JSESSIONID cookie into HeaderInterceptor's static field
 * so that later requests send it back.
 */
package com.elnolix.cloudlibrary.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 此拦截器用于支持短信验证码
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            if (originalResponse.request().url().toString().contains("api/lexar/v1/sendVerifyCodeSMS")) {
                for (String head : originalResponse.headers("Set-Cookie")) {
                    System.out.println("xxxx head received");
                    if (head.contains("JSESSIONID")) {
                        //保存session
                        int start = head.indexOf("JSESSIONID");
                        int end = head.indexOf(";", start);
                        // Keeps the text from the cookie name up to the first semicolon, or to the
                        // end when no semicolon follows; "JSESSIONID=x; Path=/" gives
                        // "JSESSIONID=x". If several headers match, the last one wins.
                        HeaderInterceptor.cookie = end < 0 ? head.substring(start) : head.substring(start, end);
                        System.out.println("xxxx HeaderInterceptor.cookie saved");
                    }
                }
            }
        }
        return originalResponse;
    }
}
