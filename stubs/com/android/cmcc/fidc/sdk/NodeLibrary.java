// Stand-in for the native virtual-network node library that com.android.cmcc.fidc.sdk.Node binds
// to (a device library that can't be had here). A plain stand-in: a node gets a random 40-bit
// address, comes up, and on joining a network goes online with an address in 10.x.y.0/24 made of
// the network id and its own address; it reaches no peers and sends nothing.
package com.android.cmcc.fidc.sdk;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

final class NodeLibrary {
    private static final Map<Long, Node> NODES = new ConcurrentHashMap<>();

    private NodeLibrary() {
    }

    static long create(long now, Node node) {
        long address = (new Random(now).nextLong() & 0xFFFFFFFFFFL) | 1L;
        NODES.put(address, node);
        node.onEvent(Event.EVENT_UP);
        return address;
    }

    static ResultCode processWirePacket(long address, long now, long localSocket, InetSocketAddress from,
                                        ByteBuffer packet, int length, ByteBuffer out) {
        if (!NODES.containsKey(address)) {
            return ResultCode.RESULT_FATAL_ERROR_INTERNAL;
        }
        out.putLong(0, now + 1000);
        return ResultCode.RESULT_OK;
    }

    static ResultCode join(long address, long networkId) {
        Node node = NODES.get(address);
        if (node == null) {
            return ResultCode.RESULT_FATAL_ERROR_INTERNAL;
        }
        byte[] ip = {10, (byte) (networkId >> 8), (byte) networkId, (byte) (1 + Math.floorMod(address, 254))};
        try {
            InetSocketAddress assigned = new InetSocketAddress(InetAddress.getByAddress(ip), 24);
            node.onNetworkConfig(networkId, new VirtualNetworkConfig(networkId,
                    Long.toHexString(networkId), new InetSocketAddress[]{assigned}));
        } catch (UnknownHostException e) {
            return ResultCode.RESULT_ERROR_BAD_PARAMETER;
        }
        node.onEvent(Event.EVENT_ONLINE);
        return ResultCode.RESULT_OK;
    }

    static ResultCode leave(long address, long networkId) {
        Node node = NODES.get(address);
        if (node == null) {
            return ResultCode.RESULT_ERROR_NETWORK_NOT_FOUND;
        }
        node.onEvent(Event.EVENT_OFFLINE);
        return ResultCode.RESULT_OK;
    }

    static Peer[] peers(long address) {
        return new Peer[0];
    }

    static void delete(long address) {
        Node node = NODES.remove(address);
        if (node != null) {
            node.onEvent(Event.EVENT_DOWN);
        }
    }
}
