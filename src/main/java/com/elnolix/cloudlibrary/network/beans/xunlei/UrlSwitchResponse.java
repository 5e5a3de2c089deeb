package com.elnolix.cloudlibrary.network.beans.xunlei;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class UrlSwitchResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
