/*
 * Common envelope for server replies, mapped by Gson from error_code and error_msg; both getter
 * pairs read the same two fields.
 */
package com.elnolix.cloudlibrary.network.beans;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    /**
     * Stays 0 when the reply has no error_code key.
     */
    @SerializedName("error_code")
    int errorCode;

    @SerializedName("error_msg")
    String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getError_code() {
        return errorCode;
    }

    public String getError_msg() {
        return errorMsg;
    }
}
