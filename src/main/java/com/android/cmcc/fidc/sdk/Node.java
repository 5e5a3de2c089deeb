package com.android.cmcc.fidc.sdk;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * A node of the virtual network, bound to the native node library (NodeLibrary). The library
 * calls back into the node: its events, the configuration of each joined network, the messages
 * other nodes send it, and the datagrams it wants sent, which go out through the PacketSender.
 */
public final class Node {
    public interface EventListener {
        void onEvent(Event event);
    }

    public interface VirtualNetworkConfigListener {
        void onNetworkConfigurationUpdated(long networkId, VirtualNetworkConfig config);
    }

    public interface UserMessageListener {
        void onUserMessage(long source, long typeId, byte[] data);
    }

    private final PacketSender sender;
    private final EventListener eventListener;
    private final VirtualNetworkConfigListener configListener;
    private final UserMessageListener messageListener;
    private final long address;
    private volatile boolean online;

    public Node(long now, PacketSender sender, EventListener eventListener,
                VirtualNetworkConfigListener configListener, UserMessageListener messageListener) {
        this.sender = sender;
        this.eventListener = eventListener;
        this.configListener = configListener;
        this.messageListener = messageListener;
        this.address = NodeLibrary.create(now, this);
    }

    public long address() {
        return address;
    }

    public NodeStatus status() {
        return new NodeStatus(address, online);
    }

    /**
     * Hands a received datagram to the node; the first long of {@code out} receives the time of
     * the node's next background task.
     */
    public ResultCode processWirePacket(long now, long localSocket, InetSocketAddress remoteAddress,
                                        ByteBuffer packet, int length, ByteBuffer out) {
        return NodeLibrary.processWirePacket(address, now, localSocket, remoteAddress, packet, length, out);
    }

    public ResultCode join(long networkId) {
        return NodeLibrary.join(address, networkId);
    }

    public ResultCode leave(long networkId) {
        return NodeLibrary.leave(address, networkId);
    }

    /** Sends a message of the given type to another node of a network this node has joined. */
    public ResultCode sendUserMessage(long destination, long typeId, byte[] data) {
        return NodeLibrary.sendUserMessage(address, destination, typeId, data);
    }

    public Peer[] peers() {
        return NodeLibrary.peers(address);
    }

    public void close() {
        NodeLibrary.delete(address);
    }

    // Called by the library.
    void onEvent(Event event) {
        if (event == Event.EVENT_ONLINE || event == Event.EVENT_OFFLINE) {
            online = event == Event.EVENT_ONLINE;
        }
        eventListener.onEvent(event);
    }

    void onNetworkConfig(long networkId, VirtualNetworkConfig config) {
        configListener.onNetworkConfigurationUpdated(networkId, config);
    }

    void onUserMessage(long source, long typeId, byte[] data) {
        messageListener.onUserMessage(source, typeId, data);
    }

    int sendPacket(long localSocket, InetSocketAddress remoteAddress, byte[] data, int ttl) {
        return sender.onSendPacketRequested(localSocket, remoteAddress, data, ttl);
    }
}
