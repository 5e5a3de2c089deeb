/*
 * Serializable holder of an access token and user info, plus an admin flag and taskUserId, which
 * neither constructor sets.
 */
package com.elnolix.cloudlibrary.bean;

import com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse;

import java.io.Serializable;

public class CloudUserInfo implements Serializable {

    public String accessToken;
    public UserInfoResponse.DataBean userInfo;
    public boolean isAdmin;
    public String taskUserId;

    public CloudUserInfo() {
    }

    public CloudUserInfo(String accessToken, UserInfoResponse.DataBean userInfo) {
        this.accessToken = accessToken;
        this.userInfo = userInfo;
    }


    /**
     * Returns the same accessToken field under a shorter name.
     */
    public String getAk() {
        return accessToken;
    }


}
