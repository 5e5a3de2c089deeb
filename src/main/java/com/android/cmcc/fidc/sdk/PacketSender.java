package com.android.cmcc.fidc.sdk;

import java.net.InetSocketAddress;

/**
 * Carries the node's datagrams to the wire: returns the bytes sent, or -1 when sending failed.
 */
public interface PacketSender {
    int onSendPacketRequested(long localSocket, InetSocketAddress remoteAddress, byte[] packetData, int ttl);
}
