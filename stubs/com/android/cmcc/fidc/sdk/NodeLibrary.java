// Stand-in for the native virtual-network node library that com.android.cmcc.fidc.sdk.Node binds
// to (a device library that can't be had here). The network is the nodes of this process (the
// loopback of this machine): a node gets a random 40-bit address, comes up, and on joining a network
// goes online with a free address in 127.x.y.0/24 made of the network id (a loopback address, so
// what a peer serves there is on this machine; a VPN refuses it); the other members are its
// peers and are told when one joins or leaves. A message a node sends to a member of one of its
// networks reaches that node, in the order sent; the datagrams of a real wire are not used.
package com.android.cmcc.fidc.sdk;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class NodeLibrary {
    private static final Random RANDOM = new SecureRandom();
    private static final Map<Long, Node> NODES = new ConcurrentHashMap<>();
    /** Each network's members: node address to the host number of its address there. */
    private static final Map<Long, Map<Long, Integer>> NETWORKS = new ConcurrentHashMap<>();
    private static final ExecutorService WIRE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "node-wire");
        thread.setDaemon(true);
        return thread;
    });

    private NodeLibrary() {
    }

    static long create(long now, Node node) {
        long address;
        do {
            address = RANDOM.nextLong() & 0xFFFFFFFFFFL;
        } while (address == 0 || NODES.putIfAbsent(address, node) != null);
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
        Map<Long, Integer> members = NETWORKS.computeIfAbsent(networkId, id -> new ConcurrentHashMap<>());
        int host;
        synchronized (members) {
            host = 1 + (int) Math.floorMod(address, 254L);
            while (members.containsValue(host)) {
                host = host % 254 + 1;
            }
            members.put(address, host);
        }
        byte[] ip = {127, (byte) (networkId >> 8), (byte) networkId, (byte) host};
        try {
            InetSocketAddress assigned = new InetSocketAddress(InetAddress.getByAddress(ip), 24);
            node.onNetworkConfig(networkId, new VirtualNetworkConfig(networkId,
                    Long.toHexString(networkId), new InetSocketAddress[]{assigned}));
        } catch (UnknownHostException e) {
            return ResultCode.RESULT_ERROR_BAD_PARAMETER;
        }
        node.onEvent(Event.EVENT_ONLINE);
        tellPeers(address, members);
        return ResultCode.RESULT_OK;
    }

    static ResultCode leave(long address, long networkId) {
        Node node = NODES.get(address);
        Map<Long, Integer> members = NETWORKS.get(networkId);
        if (node == null || members == null || members.remove(address) == null) {
            return ResultCode.RESULT_ERROR_NETWORK_NOT_FOUND;
        }
        node.onEvent(Event.EVENT_OFFLINE);
        tellPeers(address, members);
        return ResultCode.RESULT_OK;
    }

    static Peer[] peers(long address) {
        List<Peer> peers = new ArrayList<>();
        for (Map<Long, Integer> members : NETWORKS.values()) {
            if (members.containsKey(address)) {
                for (Long member : members.keySet()) {
                    if (member != address) {
                        peers.add(new Peer(member, null));
                    }
                }
            }
        }
        return peers.toArray(new Peer[0]);
    }

    static ResultCode sendUserMessage(long source, long destination, long typeId, byte[] data) {
        Node node = NODES.get(destination);
        for (Map<Long, Integer> members : NETWORKS.values()) {
            if (node != null && members.containsKey(source) && members.containsKey(destination)) {
                byte[] copy = data.clone();
                WIRE.execute(() -> node.onUserMessage(source, typeId, copy));
                return ResultCode.RESULT_OK;
            }
        }
        return ResultCode.RESULT_ERROR_NETWORK_NOT_FOUND;
    }

    static void delete(long address) {
        Node node = NODES.remove(address);
        for (Map<Long, Integer> members : NETWORKS.values()) {
            if (members.remove(address) != null) {
                tellPeers(address, members);
            }
        }
        if (node != null) {
            node.onEvent(Event.EVENT_DOWN);
        }
    }

    private static void tellPeers(long address, Map<Long, Integer> members) {
        for (Long member : members.keySet()) {
            Node peer = NODES.get(member);
            if (member != address && peer != null) {
                peer.onEvent(Event.EVENT_PEERS_CHANGED);
            }
        }
    }
}
