/*
 * Defines an OkHttp interceptor whose intercept method returns null without proceeding the chain.
 */
package com.elnolix.cloudlibrary.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) {
        return null;
    }

}
