/*
 * Describes a download: a source DMFile, a destination path string and a listener. The listener
 * has only a progress callback, so this type offers no failure or success notice. The constructor
 * takes source first, then destination.
 */
package com.zenribex.dmcsdk.model;

public class DMDownload extends Request {
    private String desPath;
    private DMFile srcPath;
    private DownloadListener listener;

    public DMDownload() {
    }

    public DMDownload(DMFile srcFile, String desPath, DownloadListener listener) {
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
     * Progress arrives as the total size first and the current length second, the reverse of
     * DMDeviceExec's listener order.
     */
    public interface DownloadListener {
        void onProgressChange(long total_size, long currentLength);
    }
}
