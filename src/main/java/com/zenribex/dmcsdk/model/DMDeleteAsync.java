/*
 * Like DMDelete, it holds a shared list of DMFile entries and a listener, extending Request. Its
 * listener interface adds failure with an error code and success callbacks next to progress.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DMDeleteAsync extends Request {
    private List<DMFile> srcPaths;

    private DeleteListener listener;

    /**
     * Both values are stored by reference with no null checks.
     */
    public DMDeleteAsync(List<DMFile> srcPaths, DeleteListener listener) {
        this.srcPaths = srcPaths;
        this.listener = listener;
    }

    public List<DMFile> getSrcPaths() {
        return srcPaths;
    }

    public void setSrcPath(List<DMFile> srcPaths) {
        this.srcPaths = srcPaths;
    }

    public DeleteListener getDeleteListener() {
        return listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Every implementer must handle all three callbacks.
     */
    public interface DeleteListener {
        public void onDeleteFailed(int errorCode);

        public void onDeleteSuccess();

        public void onProgressChange(long value, long max);
    }
}
