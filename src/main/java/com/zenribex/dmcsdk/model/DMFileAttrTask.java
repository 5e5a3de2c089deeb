/*
 * A request carrying a set of paths and a callback that receives a total byte size plus folder and
 * file counts.
 */
package com.zenribex.dmcsdk.model;

import java.util.List;

public class DMFileAttrTask extends Request {
    public String[] path;
    private FileAttrListener listener;

    public DMFileAttrTask(List<String> filePaths, FileAttrListener l) {
        // Copies the list into an array at construction, so later changes to the list are not
        // seen; a null list throws NullPointerException.
        path = filePaths.toArray(new String[filePaths.size()]);
        listener = l;
    }

    public FileAttrListener getListener() {
        return listener;
    }

    public interface FileAttrListener {
        void onReceiveAttr(long size, int folders, int files);
    }
}
