package com.zenribex.dmcsdk.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's login history, in the order the device gives it.
 */
public class UserLoginHistoryInfoList {
    List<UserLoginHistoryInfo> infos;

    public UserLoginHistoryInfoList(UserLoginHistoryInfo[] infos) {
        this.infos = infos == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(infos));
    }

    public List<UserLoginHistoryInfo> getInfos() {
        return infos;
    }
}
