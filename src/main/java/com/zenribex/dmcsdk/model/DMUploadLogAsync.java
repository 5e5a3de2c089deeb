package com.zenribex.dmcsdk.model;

/**
 * A device log upload; its progress is routed by the id it is registered under.
 */
public class DMUploadLogAsync extends Request {

    private UploadLogListener listener;

    public DMUploadLogAsync(UploadLogListener listener) {
        this.listener = listener;
    }

    public UploadLogListener getListener() {
        return listener;
    }

    public interface UploadLogListener {
        void onProgressChange(int index, double progress);
    }
}
