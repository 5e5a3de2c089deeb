package com.elnolix.cloudlibrary.network.beans.devicemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class DeviceUUidResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;

        public String getUuid() {
            return uuid;
        }
    }
}
