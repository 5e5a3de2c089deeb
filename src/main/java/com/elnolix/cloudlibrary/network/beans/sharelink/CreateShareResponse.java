package com.elnolix.cloudlibrary.network.beans.sharelink;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class CreateShareResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String name;
        private String password;
        private boolean hasPw;
        private long create_time;
        private long expire;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public boolean isHasPw() {
            return hasPw;
        }

        public long getCreate_time() {
            return create_time;
        }

        public long getExpire() {
            return expire;
        }
    }
}
