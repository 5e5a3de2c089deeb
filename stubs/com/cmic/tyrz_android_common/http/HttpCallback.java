// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// the answer of one HTTP call.
package com.cmic.tyrz_android_common.http;

public interface HttpCallback {
    void onSuccess(HttpResponse response);

    void onError(HttpError error);
}
