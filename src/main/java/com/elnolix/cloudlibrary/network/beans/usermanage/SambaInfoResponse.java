package com.elnolix.cloudlibrary.network.beans.usermanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class SambaInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String pwd;
        private int status;

        public String getUsername() {
            return username;
        }

        public String getPwd() {
            return pwd;
        }

        public int getStatus() {
            return status;
        }
    }
}
