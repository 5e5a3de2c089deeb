/*
 * Reply for a backup task list: the error fields from BaseResponse plus a data object holding the
 * total count and the tasks.
 */
package com.elnolix.cloudlibrary.network.beans.backup;

import com.google.gson.annotations.SerializedName;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;

import java.util.List;

public class BackupTaskResponse extends BaseResponse{

    public DataBean getData() {
        return data;
    }

    private DataBean data;

    public static class DataBean{

        @SerializedName("total_count")
        int  totalCount;
        /**
         * Null when task_list is absent from the reply.
         */
        @SerializedName("task_list")
        List<BackupTaskInfo> taskList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<BackupTaskInfo> getTaskList() {
            return taskList;
        }
    }
}
