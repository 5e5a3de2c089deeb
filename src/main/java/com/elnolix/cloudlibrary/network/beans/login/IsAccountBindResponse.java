package com.elnolix.cloudlibrary.network.beans.login;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class IsAccountBindResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
