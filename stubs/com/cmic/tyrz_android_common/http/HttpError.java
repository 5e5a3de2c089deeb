// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// a failed HTTP call: the HTTP status, or -1 when no answer came.
package com.cmic.tyrz_android_common.http;

public final class HttpError {
    public final int code;
    public final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
