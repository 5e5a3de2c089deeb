// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// the one OkHttp client the library's calls share. The SDK's hosts can't be had: the setting
// -Dtyrz.server=http://127.0.0.1:PORT sends every call to that server instead (path and query kept).
package com.cmic.tyrz_android_common.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class Http {
    static final OkHttpClient CLIENT = new OkHttpClient();

    static HttpUrl route(String url) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("tyrz.server");
        if (server == null || server.isEmpty()) {
            return target;
        }
        HttpUrl base = HttpUrl.get(server);
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    static Request.Builder request(String url, Map<String, ?> headers) {
        Request.Builder builder = new Request.Builder().url(route(url));
        if (headers != null) {
            for (Map.Entry<String, ?> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), String.valueOf(header.getValue()));
                }
            }
        }
        return builder;
    }

    /** Runs the call on this thread and tells the callback its outcome. */
    static void call(Request request, HttpCallback callback) {
        try (Response response = CLIENT.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                callback.onSuccess(new HttpResponse(body));
            } else {
                callback.onError(new HttpError(response.code(), body));
            }
        } catch (IOException | IllegalArgumentException e) {
            callback.onError(new HttpError(-1, String.valueOf(e.getMessage())));
        }
    }
}
