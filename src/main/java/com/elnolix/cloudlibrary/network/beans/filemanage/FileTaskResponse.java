/*
 * Extracts a string task id from the reply's "data" object, in the same shape as DiskTaskResponse
 * but in the file package.
 */
package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class FileTaskResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public class DataBean {

        private String taskId;

        public String getTaskId() {
            return taskId;
        }
    }
}
