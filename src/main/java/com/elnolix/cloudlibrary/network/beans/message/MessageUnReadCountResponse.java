package com.elnolix.cloudlibrary.network.beans.message;

public class MessageUnReadCountResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
