package com.elnolix.cloudlibrary.network.beans.devicemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class DeviceLedStatusResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int led_control_status;

        public int getLed_control_status() {
            return led_control_status;
        }
    }
}
