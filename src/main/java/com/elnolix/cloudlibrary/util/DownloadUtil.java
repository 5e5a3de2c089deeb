/*
 * Downloads a URL into a file with OkHttp and reports progress through a listener. get() hands out
 * one shared instance whose single client runs every request. download() enqueues the call
 * asynchronously and keeps it in mCall so cancel() can stop it, then streams the response body to
 * destFileDir/destFileName in 2 KB chunks. Success, progress and failure all reach the listener on
 * OkHttp's callback thread, not on the caller's thread.
 */
package com.elnolix.cloudlibrary.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * describ：下载工具类
 */
public class DownloadUtil {

    private static DownloadUtil instance;
    private final OkHttpClient okHttpClient;
    private Call mCall;

    public static DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url             下载连接
     * @param destFileDir     下载的存储目录
     * @param destFileName    下载文件名称
     * @param onDownloadListener 下载回调
     */
    public void download(String url, final String destFileDir, final String destFileName, final OnDownloadListener onDownloadListener) {
        //进行网络请求
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        // Only the latest call is kept, so cancel() stops the most recent download while earlier
        // ones keep running.
        mCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败的回调
                onDownloadListener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // The target directory, with any missing parents, is created before the file is
                // opened.
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                try {
                    // A non-2xx status becomes an IOException so it reaches onDownloadFailed
                    // through the same catch as stream errors; a 404, for example, is reported as
                    // "Unexpected code 404".
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    // 总的文件长度
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The listener gets the running byte count, not a percentage: after chunks
                        // of 2048 and 500 bytes it sees 2048, then 2548.
                        onDownloadListener.onDownloading(sum);
                    }
                    fos.flush();
                    //下载完成
                    onDownloadListener.onDownloadSuccess(file);
                } catch (Exception e) {
                    onDownloadListener.onDownloadFailed(e);
                } finally {
                    // Errors while closing are dropped because the listener has already been told
                    // of success or failure.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(long size);

        void onDownloadFailed(Exception e);
    }

    /**
     * This has no effect before the first download(). A cancelled call ends in onFailure or in a
     * read error, so the listener learns of it through onDownloadFailed.
     */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

}
