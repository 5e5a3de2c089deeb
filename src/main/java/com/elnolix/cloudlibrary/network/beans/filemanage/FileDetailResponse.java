/*
 * Reads a top-level int taskId, unlike the string taskId inside FileTaskResponse's data object.
 */
package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class FileDetailResponse extends BaseResponse{

    private int taskId;

    public int getTaskId() {
        return taskId;
    }
}
