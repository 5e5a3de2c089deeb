package com.elnolix.cloudlibrary.network.beans.encryption;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class StatusResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
