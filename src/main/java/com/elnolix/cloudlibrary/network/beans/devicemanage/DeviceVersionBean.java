/*
 * Reads a reply whose "data" object carries one "fw_version" string; getData() returns null when
 * the reply omits "data".
 */
package com.elnolix.cloudlibrary.network.beans.devicemanage;

import com.google.gson.annotations.SerializedName;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class DeviceVersionBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public class DataBean {

        @SerializedName("fw_version")
        String fwVersion;

        public String getFwVersion() {
            return fwVersion;
        }
    }
}
