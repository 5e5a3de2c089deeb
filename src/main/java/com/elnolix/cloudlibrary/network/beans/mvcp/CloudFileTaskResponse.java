/*
 * Extends BaseResponse with a DataBean holding an array of CloudFileTaskInfo records.
 */
package com.elnolix.cloudlibrary.network.beans.mvcp;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class CloudFileTaskResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public class DataBean {

        CloudFileTaskInfo[] taskList;

        /**
         * Returns the array itself, so a caller that changes its elements changes this response
         * too.
         */
        public CloudFileTaskInfo[] getTaskList() {
            return taskList;
        }
    }

}
