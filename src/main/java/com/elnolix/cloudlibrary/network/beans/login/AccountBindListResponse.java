package com.elnolix.cloudlibrary.network.beans.login;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class AccountBindListResponse extends BaseResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Device[] devices;

        public Device[] getDevices() {
            return devices;
        }
    }

    public static class Device {
        private String bc;
        private String deviceId;
        private String deviceName;
        private String deviceNickName;
        private String deviceType;
        private String mac;
        private int status;
        private String uuid;

        public String getBc() {
            return bc;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceNickName() {
            return deviceNickName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getMac() {
            return mac;
        }

        public int getStatus() {
            return status;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
