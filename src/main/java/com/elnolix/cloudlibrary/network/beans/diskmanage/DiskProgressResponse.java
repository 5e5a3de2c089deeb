package com.elnolix.cloudlibrary.network.beans.diskmanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class DiskProgressResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int progress;
        public int status;
        private String taskId;

        public int getProgress() {
            return progress;
        }

        public int getStatus() {
            return status;
        }

        public String getTaskId() {
            return taskId;
        }
    }
}
