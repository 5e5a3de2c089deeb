package com.elnolix.cloudlibrary.network.beans.message;

public class MessageIgnoreResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isIgnored;

        public boolean isIsIgnored() {
            return isIgnored;
        }
    }
}
