package com.elnolix.cloudlibrary.ui.imageload;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Reports the download progress of an image, in percent, to the listener kept for its url.
 */
public class GlideProgressInterceptor implements Interceptor {

    public static final Map<String, GlideProgressListener> LISTENERS = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        GlideProgressListener listener = LISTENERS.get(url);
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(url, response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final BufferedSource source;

        ProgressBody(final String url, final ResponseBody body, final GlideProgressListener listener) {
            this.body = body;
            Source counting = new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    long total = body.contentLength();
                    if (n != -1) {
                        read += n;
                    }
                    int progress = total > 0 ? (int) (read * 100 / total) : 0;
                    listener.onProgress(url, progress, n == -1 || read == total);
                    return n;
                }
            };
            source = Okio.buffer(counting);
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
