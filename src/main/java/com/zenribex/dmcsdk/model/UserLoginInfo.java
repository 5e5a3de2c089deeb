package com.zenribex.dmcsdk.model;

/**
 * The user logged in to the device.
 */
public class UserLoginInfo {
    String userName;

    public UserLoginInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
