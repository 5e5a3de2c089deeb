package com.android.cmcc.fidc.model;

import d.f.a.b_2;
import d.t;

/**
 * Device control operations that need no prior connection; each callback receives a Boolean
 * result.
 */
public interface IDeviceControl {
    // 无需连接远程控制
    void sendRemoteControlSignalDirect(String type, String uid, String data, b_2<? super Boolean, t> callback);
    // 无需连接投屏
    void sendScreenMirrorSignalDirect(String type, String uid, String data, String extra, b_2<? super Boolean, t> callback);
    // 释放资源
    void deInitAction();
}
