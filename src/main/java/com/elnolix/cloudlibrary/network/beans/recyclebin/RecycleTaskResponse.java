/*
 * Extends BaseResponse with a DataBean whose only value is the task id string from a recycle bin
 * request.
 */
package com.elnolix.cloudlibrary.network.beans.recyclebin;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class RecycleTaskResponse extends BaseResponse {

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
