/*
 * Event that holds an array of virtual network configurations, stored as passed and not copied.
 */
package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.sdk.VirtualNetworkConfig;

/**
 * 网络配置列表事件
**/
public class ConfigListEvent {
    private VirtualNetworkConfig[] configs;

    public ConfigListEvent(VirtualNetworkConfig[] cfgs) {
        configs = cfgs;
    }
}
