/*
 * Holds a device information reply whose "data" object is bound to the field deviceInfo rather
 * than a field called data, so callers use getDeviceInfo(). The inner DataBean gathers firmware
 * and MCU versions, capacities, wired network settings, naming and identity strings. Several Java
 * names differ from their keys, for example wan_wired_ip becomes ip and upgrade_time becomes time.
 * Only virtualIp has a setter, so it is the one value callers can replace after parsing.
 */
package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.google.gson.annotations.SerializedName;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class DeviceInfoBean extends BaseResponse {

    @SerializedName("data")
    private DataBean deviceInfo;

    public DataBean getDeviceInfo() {
        return deviceInfo;
    }

    public class DataBean {

        @SerializedName("fw_version")
        String fwVersion;
        @SerializedName("version_flag")
        int versionFlag;
        /**
         * Both capacities are longs, so sizes above 2147483647 fit; absent keys leave them at 0.
         */
        @SerializedName("free_capacity")
        long freeCapacity;
        @SerializedName("total_capacity")
        long totalCapacity;
        @SerializedName("mac")
        String mac;
        @SerializedName("wan_wired_ip")
        String ip;
        @SerializedName("wan_wired_mask")
        String mask;
        @SerializedName("gateway")
        String gateway;
        @SerializedName("dns1")
        String dns1;
        @SerializedName("dns2")
        String dns2;
        /**
         * Parsed as an int under the key "upgrade_time" and returned by getTime().
         */
        @SerializedName("upgrade_time")
        int time;
        @SerializedName("mcu_version")
        String mcuVersion;
        @SerializedName("model_name")
        String modelName;
        @SerializedName("version_code")
        String versionCode;
        @SerializedName("custom_code")
        String customCode;
        @SerializedName("device_name")
        String deviceName;
        @SerializedName("device_model")
        String model;
        @SerializedName("device_id")
        String deviceId;
        /**
         * Unlike the other fields, this one can be overwritten through setVirtualIp after Gson
         * fills it.
         */
        @SerializedName("virtual_ip")
        String virtualIp;

        public String getModel() {
            return model;
        }

        public String getCustomCode() {
            return customCode;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public int getVersionFlag() {
            return versionFlag;
        }

        public String getMac() {
            return mac;
        }

        public String getIp() {
            return ip;
        }

        public String getMask() {
            return mask;
        }

        public int getTime() {
            return time;
        }

        public String getFwVersion() {
            return fwVersion;
        }

        public String getGateway() {
            return gateway;
        }

        public String getDns1() {
            return dns1;
        }

        public String getDns2() {
            return dns2;
        }

        public long getTotalCapacity() {
            return totalCapacity;
        }

        public long getFreeCapacity() {
            return freeCapacity;
        }

        public String getMcuVersion() {
            return mcuVersion;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getModelName() {
            return modelName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getVirtualIp() {
            return virtualIp;
        }

        public void setVirtualIp(String virtualIp) {
            this.virtualIp = virtualIp;
        }
    }
}
