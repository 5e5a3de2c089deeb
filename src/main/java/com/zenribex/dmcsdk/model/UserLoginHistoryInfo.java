package com.zenribex.dmcsdk.model;

/**
 * One login to the device. accessTime is in seconds; clientType 0 is web, 1 samba, 2 the app.
 */
public class UserLoginHistoryInfo {
    int userId;
    String userName;
    String userNickname;
    String clientName;
    String clientIp;
    long accessTime;
    int clientType;
    String clientModel;

    public UserLoginHistoryInfo(int userId, String userName, String userNickname, String clientName, String clientIp, long accessTime, int clientType, String clientModel) {
        this.userId = userId;
        this.userName = userName;
        this.userNickname = userNickname;
        this.clientName = clientName;
        this.clientIp = clientIp;
        this.accessTime = accessTime;
        this.clientType = clientType;
        this.clientModel = clientModel;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getClientIp() {
        return clientIp;
    }

    public long getAccessTime() {
        return accessTime;
    }

    public int getClientType() {
        return clientType;
    }

    public String getClientModel() {
        return clientModel;
    }
}
