/*
 * Serializable holder that starts as a one-item list of the given task info; getFiles returns that
 * live list and setFiles swaps it.
 */
package com.elnolix.cloudlibrary.bean;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorTaskList implements Serializable {

    public ErrorTaskList(CloudFileTaskInfo info) {
        if (files == null) {
            files = new ArrayList<>();
        }
        // A null info is still added, giving a list with one null entry.
        files.add(info);
    }

    private List<CloudFileTaskInfo> files;

    public List<CloudFileTaskInfo> getFiles() {
        return files;
    }

    public void setFiles(List<CloudFileTaskInfo> files) {
        this.files = files;
    }
}
