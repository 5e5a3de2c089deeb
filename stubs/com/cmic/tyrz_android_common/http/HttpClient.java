// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// a form POST with headers, answered on the calling thread.
package com.cmic.tyrz_android_common.http;

import java.util.Map;

import okhttp3.FormBody;

public final class HttpClient {
    public void request(String url, Map<String, ?> headers, Map<String, ?> formFields, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> field : formFields.entrySet()) {
            if (field.getValue() != null) {
                form.add(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        Http.call(Http.request(url, headers).post(form.build()).build(), callback);
    }
}
