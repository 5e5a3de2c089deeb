package com.elnolix.cloudlibrary.network.beans.devicemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class InviteHelpStatusResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String authCode;
        private String expireTime;
        private boolean isOpen;

        public String getAuthCode() {
            return authCode;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public boolean isIsOpen() {
            return isOpen;
        }
    }
}
