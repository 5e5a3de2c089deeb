package com.elnolix.cloudlibrary.network.beans.devicemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class InviteDeviceResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String deviceId;
        private String deviceName;
        private String deviceType;
        private String mac;
        private String uuid;
        private boolean online;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getMac() {
            return mac;
        }

        public String getUuid() {
            return uuid;
        }

        public boolean isOnline() {
            return online;
        }
    }
}
