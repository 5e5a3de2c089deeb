/*
 * Extends BaseResponse with a DataBean that reports a task's current progress, total progress and
 * status.
 */
package com.elnolix.cloudlibrary.network.beans.recyclebin;

import com.google.gson.annotations.SerializedName;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class ProgressResponse extends BaseResponse {

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public class DataBean {

        /**
         * Gson maps the cur_progress, status and total_progress keys onto these fields, and a key
         * missing from the reply leaves its field at 0. No ratio is computed here, and total may
         * be 0.
         */
        @SerializedName("cur_progress")
        int cur;
        @SerializedName("status")
        int status;
        @SerializedName("total_progress")
        int total;

        public int getCur() {
            return cur;
        }

        public int getTotal() {
            return total;
        }

        public int getStatus() {
            return status;
        }
    }
}
