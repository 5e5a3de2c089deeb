/*
 * Carries a list of DMFile entries and a progress listener, extending Request. The list is kept as
 * given, so the caller and this object share it.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DMDelete extends Request {
    private List<DMFile> srcPaths;

    private DeleteListener listener;

    /**
     * Neither argument is copied or checked, so a null list or listener is stored unchanged.
     */
    public DMDelete(List<DMFile> srcPaths, DeleteListener listener) {
        this.srcPaths = srcPaths;
        this.listener = listener;
    }

    public List<DMFile> getSrcPaths() {
        return srcPaths;
    }

    /**
     * Replaces the whole list reference, as the constructor does.
     */
    public void setSrcPath(List<DMFile> srcPaths) {
        this.srcPaths = srcPaths;
    }

    public DeleteListener getDeleteListener() {
        return listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        public void onProgressChange(long value, long max);
    }
}
