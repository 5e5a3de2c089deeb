/*
 * Pairs an error code with a user nickname; the constructor sets both, and either setter replaces
 * one of them.
 */
package com.zenribex.dmcsdk.model;

public class UserNickName {

    private int errorCode;

    private String userNickName;

    public UserNickName(int errorCode, String userNickName) {
        this.errorCode = errorCode;
        this.userNickName = userNickName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
