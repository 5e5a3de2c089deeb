/*
 * Extends BaseResponse with a DataBean that gives a total task count and a list of
 * TransferTaskInfo entries.
 */
package com.elnolix.cloudlibrary.network.beans.transfer;

import com.google.gson.annotations.SerializedName;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;

import java.util.List;

public class TransferTaskResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public class DataBean {
        /**
         * Gson maps the total_count and task_list keys here; totalCount comes from its own key, so
         * it need not match the size of the list.
         */
        @SerializedName("total_count")
        int totalCount;
        @SerializedName("task_list")
        List<TransferTaskInfo> taskList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<TransferTaskInfo> getTaskList() {
            return taskList;
        }
    }
}
