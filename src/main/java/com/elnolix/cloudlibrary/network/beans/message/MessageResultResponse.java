package com.elnolix.cloudlibrary.network.beans.message;

public class MessageResultResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
