/*
 * Declares device actions that send remote-control and screen-mirror signals to a target by id, IP
 * and device type, each reporting success through a Boolean callback, plus a call that releases
 * resources.
 */
package com.android.cmcc.fidc.model;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface IDeviceControl {
    // 无需连接远程控制
    void sendRemoteControlSignalDirect(String dstId, String currentIp, String deviceType, Function1<? super Boolean, Unit> callback);
    // 无需连接投屏
    void sendScreenMirrorSignalDirect(String dstId, String currentIp, String deviceType, String seed, Function1<? super Boolean, Unit> callback);
    // 释放资源
    void deInitAction();
}
