package com.android.cmcc.fidc.sdk;

/**
 * The node's status: its 40-bit address and whether it is online.
 */
public final class NodeStatus {
    private final long address;
    private final boolean online;

    public NodeStatus(long address, boolean online) {
        this.address = address;
        this.online = online;
    }

    public long getAddress() {
        return address;
    }

    public boolean isOnline() {
        return online;
    }
}
