package com.elnolix.cloudlibrary.network.beans.encryption;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class EncryptionLoginResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String efs_home;

        public String getEfs_home() {
            return efs_home;
        }
    }
}
