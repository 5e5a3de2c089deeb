package com.elnolix.cloudlibrary.network.beans.hdmi;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class VideoCastInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean status;
        private int seek;
        private int total;

        public boolean isStatus() {
            return status;
        }

        public int getSeek() {
            return seek;
        }

        public int getTotal() {
            return total;
        }
    }
}
