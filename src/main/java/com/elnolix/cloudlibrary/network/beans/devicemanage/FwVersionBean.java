/*
 * Models a firmware version reply: a data object holds int status and force values and a nested
 * version_info record with product id, version, description and size.
 */
package com.elnolix.cloudlibrary.network.beans.devicemanage;

import com.google.gson.annotations.SerializedName;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class FwVersionBean extends BaseResponse {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public class DataBean {
        @SerializedName("status")
        int status;
        @SerializedName("force")
        int force;
        /**
         * The field and its type are named VerionInfo, but Gson binds by the "version_info" key,
         * so only that key matters for parsing.
         */
        @SerializedName("version_info")
        VerionInfo verionInfo;

        public int getStatus() {
            return status;
        }

        public int getForce() {
            return force;
        }

        public VerionInfo getVerionInfo() {
            return verionInfo;
        }
    }

    public class VerionInfo {
        @SerializedName("product_id")
        String productId;
        @SerializedName("version")
        String version;
        @SerializedName("description")
        String description;
        /**
         * Stored as an int, so it tops out at 2147483647.
         */
        @SerializedName("size")
        int size;

        public String getProductId() {
            return productId;
        }

        public String getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }

        public int getSize() {
            return size;
        }
    }
}
