package com.elnolix.cloudlibrary.network.beans.wx;

public class DefaultResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
