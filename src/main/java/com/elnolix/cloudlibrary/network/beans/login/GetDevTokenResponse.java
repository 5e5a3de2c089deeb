package com.elnolix.cloudlibrary.network.beans.login;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class GetDevTokenResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String kid;

        public String getKid() {
            return kid;
        }
    }
}
