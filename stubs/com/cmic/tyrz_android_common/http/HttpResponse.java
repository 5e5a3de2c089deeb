// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// a successful HTTP answer.
package com.cmic.tyrz_android_common.http;

public final class HttpResponse {
    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
