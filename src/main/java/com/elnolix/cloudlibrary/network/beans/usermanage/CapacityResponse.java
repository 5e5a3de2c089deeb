package com.elnolix.cloudlibrary.network.beans.usermanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class CapacityResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String used_capacity;

        public String getUsed_capacity() {
            return used_capacity;
        }
    }
}
