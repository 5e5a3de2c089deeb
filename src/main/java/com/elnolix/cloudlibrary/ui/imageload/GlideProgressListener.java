/*
 * Callback contract that reports a URL's download progress together with a completion flag.
 */
package com.elnolix.cloudlibrary.ui.imageload;

public interface GlideProgressListener {
    void onProgress(String url, int progress, boolean isDone);
}
