package com.android.cmcc.fidc.sdk;

import java.net.InetSocketAddress;

/**
 * A joined network's configuration: its id, name and the addresses assigned to this node (the
 * port of each holds its prefix length).
 */
public final class VirtualNetworkConfig {
    private final long networkId;
    private final String name;
    private final InetSocketAddress[] assignedAddresses;

    public VirtualNetworkConfig(long networkId, String name, InetSocketAddress[] assignedAddresses) {
        this.networkId = networkId;
        this.name = name;
        this.assignedAddresses = assignedAddresses;
    }

    public long networkId() {
        return networkId;
    }

    public String name() {
        return name;
    }

    public InetSocketAddress[] assignedAddresses() {
        return assignedAddresses;
    }
}
