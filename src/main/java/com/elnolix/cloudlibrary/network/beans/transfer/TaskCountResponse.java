/*
 * Extends BaseResponse with a static nested DataBean carrying a single total_count value, which is
 * 0 if never set.
 */
package com.elnolix.cloudlibrary.network.beans.transfer;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class TaskCountResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total_count;

        public int getTotal_count() {
            return total_count;
        }
    }
}
