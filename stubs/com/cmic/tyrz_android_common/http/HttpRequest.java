// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// a JSON POST with headers, run as a task on a worker thread.
package com.cmic.tyrz_android_common.http;

import com.cmic.tyrz_android_common.utils.ThreadUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class HttpRequest {
    public void post(String url, Map<String, String> headers, Map<String, String> body, HttpCallback callback) {
        RequestBody json = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new JSONObject(body).toString());
        Http.call(Http.request(url, headers).post(json).build(), callback);
    }

    public static final class RequestTask extends ThreadUtils.SafeRunnable {
        private final HttpRequest request;
        private final String url;
        private final Map<String, String> headers;
        private final Map<String, String> body;
        private final HttpCallback callback;

        public RequestTask(HttpRequest request, String url, Map<String, String> headers, Map<String, String> body,
                           HttpCallback callback) {
            this.request = request;
            this.url = url;
            this.headers = headers;
            this.body = body;
            this.callback = callback;
        }

        @Override
        public void runSub() {
            request.post(url, headers, body, callback);
        }
    }
}
