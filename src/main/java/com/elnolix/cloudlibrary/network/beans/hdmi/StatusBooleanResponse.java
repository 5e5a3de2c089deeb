package com.elnolix.cloudlibrary.network.beans.hdmi;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class StatusBooleanResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
