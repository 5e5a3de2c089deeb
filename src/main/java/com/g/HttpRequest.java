/*
 * Carries the headers, parameters, URL and raw body of one request and exposes them through the
 * BaseRequest getters, with customUrl replacing the request URL when set.
 */
package com.g;

import android.text.TextUtils;

import java.util.Map;

public final class HttpRequest extends BaseRequest {
    Map<String, String> headers = null;
    Map<String, String> params = null;
    String url = "";
    byte[] body = null;
    String customUrl = null;

    @Override
    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getRequestUrl() {
        // An empty customUrl counts as unset and falls back to the inherited URL.
        return !TextUtils.isEmpty(this.customUrl) ? this.customUrl : super.getRequestUrl();
    }

    @Override
    public final Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public final byte[] getBody() {
        return this.body;
    }
}
