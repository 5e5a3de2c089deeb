// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// a GET whose body is saved to a file, run as a task on a worker thread.
package com.cmic.tyrz_android_common.http;

import com.cmic.tyrz_android_common.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public final class HttpDownloader {
    public void download(String url, String path, HttpCallback callback) {
        File file = new File(path);
        try (Response response = Http.CLIENT.newCall(Http.request(url, null).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                callback.onError(new HttpError(response.code(), response.message()));
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            callback.onSuccess(new HttpResponse(path));
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            callback.onError(new HttpError(-1, String.valueOf(e.getMessage())));
        }
    }

    public static final class DownloadTask extends ThreadUtils.SafeRunnable {
        private final HttpDownloader downloader;
        private final String url;
        private final String path;
        private final HttpCallback callback;

        public DownloadTask(HttpDownloader downloader, String url, String path, HttpCallback callback) {
            this.downloader = downloader;
            this.url = url;
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void runSub() {
            downloader.download(url, path, callback);
        }
    }
}
