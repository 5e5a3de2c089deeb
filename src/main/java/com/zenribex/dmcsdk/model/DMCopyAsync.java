/*
 * Same shape as DMCopy: source DMFile entries turned into an array, one destination DMFile, and a
 * listener. The difference is that the listener also gets failure with an error code and a success
 * callback, besides progress. Fields can be filled by the list constructor or left null by the
 * empty one.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DMCopyAsync extends Request {
    private DMFile[] srcPath;
    private DMFile desPath;

    private CopyListener listener;


    public DMCopyAsync() {
    }

    /**
     * The array is built at the list's exact size. An empty list yields a zero-length array, and a
     * null list throws NullPointerException.
     */
    public DMCopyAsync(List<DMFile> srcPaths, DMFile desPath, CopyListener listener) {
        this.desPath = desPath;
        this.listener = listener;
        srcPath = new DMFile[srcPaths.size()];
        srcPaths.toArray(srcPath);
    }

    public DMFile getDesPath() {
        return desPath;
    }

    public void setDesPath(DMFile desPath) {
        this.desPath = desPath;
    }

    public DMFile[] getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(DMFile[] srcPath) {
        this.srcPath = srcPath;
    }

    public CopyListener getCopyListener() {
        return listener;
    }

    public void setCopyListener(CopyListener listener) {
        this.listener = listener;
    }

    /**
     * Implementers must provide all three callbacks.
     */
    public interface CopyListener {
        public void onCopyFailed(int errorCode);

        public void onCopySuccess();

        public void onProgressChange(long value, long max);
    }
}
