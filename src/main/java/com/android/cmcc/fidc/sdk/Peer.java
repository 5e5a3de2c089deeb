package com.android.cmcc.fidc.sdk;

import java.net.InetSocketAddress;

/**
 * Another node the node talks to, with the physical address it was last reached at.
 */
public final class Peer {
    private final long address;
    private final InetSocketAddress physicalAddress;

    public Peer(long address, InetSocketAddress physicalAddress) {
        this.address = address;
        this.physicalAddress = physicalAddress;
    }

    public long address() {
        return address;
    }

    public InetSocketAddress physicalAddress() {
        return physicalAddress;
    }
}
