/*
 * Same request shape as DMDownload, but its listener also gets failure and success callbacks. The
 * two DownloadListener interfaces are separate nested types, so an implementation of one cannot be
 * passed where the other is expected.
 */
package com.zenribex.dmcsdk.model;

public class DMDownloadAsync extends Request {
    private String desPath;
    private DMFile srcPath;
    private DownloadListener listener;

    public DMDownloadAsync() {
    }

    public DMDownloadAsync(DMFile srcFile, String desPath, DownloadListener listener) {
        this.desPath = desPath;
        this.srcPath = srcFile;
        this.listener = listener;
    }

    public String getDesPath() {
        return desPath;
    }

    public void setDesPath(String desPath) {
        this.desPath = desPath;
    }

    public DMFile getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(DMFile srcPath) {
        this.srcPath = srcPath;
    }

    public DownloadListener getDownloadListener() {
        return listener;

    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * onProgressChange takes total first, then current length. onDownloadFailed receives an int
     * error code, and onDownloadSuccess carries no data.
     */
    public interface DownloadListener {
        void onProgressChange(long total_size, long currentLength);

        void onDownloadFailed(int errorCode);

        void onDownloadSuccess();
    }
}
