/*
 * Holds a parsed device status reply: the top level carries an error code, an error message and a
 * data object, and the data object nests an init status plus separate disk and OTA status objects,
 * each holding one int. Gson fills the fields through the @SerializedName keys, and callers walk
 * getData(), then getDiskStatus() or getOtaStatus().
 */
package com.elnolix.cloudlibrary.network.beans.devicemanage;

import com.google.gson.annotations.SerializedName;

public class DeviceDiskStatusBean {

    @SerializedName("error_code")
    int errorCode;
    @SerializedName("error_msg")
    String errorMsg;

    /**
     * Left null when the reply has no "data" key, so check it before chaining getters.
     */
    private  DataBean data;

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public class OtaStatus {

        @SerializedName("status")
        int status;

        public int getStatus() {
            return status;
        }
    }

    public class DiskStatus {

        @SerializedName("status")
        int status;

        public int getStatus() {
            return status;
        }
    }

    public class DataBean {


        /**
         * Each int stays 0 when its key is absent, so a missing status reads the same as a
         * reported 0.
         */
        @SerializedName("device_init_status")
        int deviceInitStatus;
        @SerializedName("disk_status")
        DiskStatus diskStatus;
        @SerializedName("ota_status")
        OtaStatus otaStatus;

        public OtaStatus getOtaStatus() {
            return otaStatus;
        }

        public int getDeviceInitStatus() {
            return deviceInitStatus;
        }

        public DiskStatus getDiskStatus() {
            return diskStatus;
        }
    }



    /**
     * Carries the same "status" key as DiskStatus plus mode, timing and capacity values as longs;
     * diskCapacity binds only to the key spelled exactly as in its annotation.
     */
    public class DiskStatusBean {

        @SerializedName("status")
        int status;
        @SerializedName("init_mode")
        int initMode;
        @SerializedName("data_sync_time")
        long syncTime;
        @SerializedName("expand_time")
        long expandTime;
        @SerializedName("curent_disk_capacity")
        long diskCapacity;
        @SerializedName("expand_capacity")
        long expandCapacity;

        public int getStatus() {
            return status;
        }

        public int getInitMode() {
            return initMode;
        }

        public long getSyncTime() {
            return syncTime;
        }

        public long getDiskCapacity() {
            return diskCapacity;
        }

        public long getExpandCapacity() {
            return expandCapacity;
        }

        public long getExpandTime() {
            return expandTime;
        }
    }

}
