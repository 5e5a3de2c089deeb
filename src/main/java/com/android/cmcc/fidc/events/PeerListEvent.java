/*
 * Immutable event holding the peer array given at construction, not copied.
 */
package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.sdk.Peer;

/**
 * 节点列表事件
**/
public final class PeerListEvent {
    private final Peer[] peers;

    public PeerListEvent(Peer[] peers) {
        this.peers = peers;
    }
}
