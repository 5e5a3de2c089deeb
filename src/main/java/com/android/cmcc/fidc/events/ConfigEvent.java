/*
 * Event that wraps one virtual network configuration in a public, mutable field.
 */
package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.sdk.VirtualNetworkConfig;

/**
 * 网络事件
**/
public class ConfigEvent {
    public VirtualNetworkConfig config;

    public ConfigEvent(VirtualNetworkConfig cfg) {
        config = cfg;
    }
}
