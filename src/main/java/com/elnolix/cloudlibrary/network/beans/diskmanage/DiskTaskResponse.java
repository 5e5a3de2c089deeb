/*
 * Extracts a task id string from the reply's "data" object; with no annotation, a name-based
 * mapper binds it to the key "taskId".
 */
package com.elnolix.cloudlibrary.network.beans.diskmanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class DiskTaskResponse extends BaseResponse {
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
