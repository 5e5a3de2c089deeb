package com.elnolix.cloudlibrary.network.beans.usermanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class CurrentUserInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
