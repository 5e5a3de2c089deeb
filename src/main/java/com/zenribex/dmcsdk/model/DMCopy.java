/*
 * Describes one request, extending Request, that takes several source DMFile entries, one
 * destination DMFile, and a listener for progress. The list constructor turns the sources into an
 * array. The empty constructor leaves every field null for later setters.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DMCopy extends Request {
    private DMFile[] srcPath;
    private DMFile desPath;

    private CopyListener listener;


    public DMCopy() {
    }

    /**
     * The array is sized to srcPaths.size() before toArray fills it, so it matches the list
     * exactly. An empty list gives a zero-length array, and a null list throws
     * NullPointerException at size().
     */
    public DMCopy(List<DMFile> srcPaths, DMFile desPath, CopyListener listener) {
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

    /**
     * Replaces the array by reference, with no copy or null check.
     */
    public void setSrcPath(DMFile[] srcPath) {
        this.srcPath = srcPath;
    }

    public CopyListener getCopyListener() {
        return listener;
    }

    public void setCopyListener(CopyListener listener) {
        this.listener = listener;
    }

    public interface CopyListener {
        public void onProgressChange(long value, long max);
    }
}
