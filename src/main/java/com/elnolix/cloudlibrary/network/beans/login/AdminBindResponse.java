/*
 * Holds the result of a bind call: an error code, an error message and a kid string, with the code
 * and message exposed as getCode and getMessage.
 */
package com.elnolix.cloudlibrary.network.beans.login;

public class AdminBindResponse {

    private String kid;
    private int error_code;
    private String error_msg;

    /**
     * Fills only the code and message; kid stays null until setKid is called.
     */
    public AdminBindResponse(int errorCode, String errorMsg) {
        this.error_code = errorCode;
        this.error_msg = errorMsg;
    }

    public int getCode() {
        return error_code;
    }

    public void setCode(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return error_msg;
    }

    public void setMessage(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }


}
