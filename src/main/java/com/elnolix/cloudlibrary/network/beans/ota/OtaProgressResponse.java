package com.elnolix.cloudlibrary.network.beans.ota;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class OtaProgressResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int progress;
        private boolean status;

        public int getProgress() {
            return progress;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
