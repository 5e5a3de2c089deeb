package com.android.cmcc.fidc.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;

import com.android.cmcc.fidc.FidcApplication;
import com.android.cmcc.fidc.events.ConfigEvent;
import com.android.cmcc.fidc.events.ConfigListEvent;
import com.android.cmcc.fidc.events.ConnectEvent;
import com.android.cmcc.fidc.events.ExitEvent;
import com.android.cmcc.fidc.events.NodeStatusEvent;
import com.android.cmcc.fidc.events.PauseEvent;
import com.android.cmcc.fidc.events.PeerListEvent;
import com.android.cmcc.fidc.events.ProjectionFlagEvent;
import com.android.cmcc.fidc.events.ProjectionRequestEvent;
import com.android.cmcc.fidc.events.RefreshEvent;
import com.android.cmcc.fidc.events.ResponseEvent;
import com.android.cmcc.fidc.events.TextEvent;
import com.android.cmcc.fidc.model.remote.request.RemoteProjectionReq;
import com.android.cmcc.fidc.model.remote.request.RemoteSmsCodeReq;
import com.android.cmcc.fidc.sdk.Event;
import com.android.cmcc.fidc.sdk.Node;
import com.android.cmcc.fidc.sdk.VirtualNetworkConfig;
import com.android.cmcc.fidc.tools.IpAddressUtils;
import com.android.cmcc.fidc.tools.SecurePrefs;
import com.android.cmcc.fidc.util.JsonKt;
import com.debug.log.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The VPN: runs this device's node on the virtual network, its datagrams through a UdpTransport,
 * and the network's addresses on a VPN interface. It posts the node's state on the EventBus, and
 * carries the app's requests to the peers of the network (projection and SMS-code requests) and
 * their answers back as messages of the node.
 */
public class FidcService extends VpnService {
    public static final String ACTION_STOP = "com.android.cmcc.fidc.STOP_VPN";
    public static final String EXTRA_NETWORK_ID = "networkId";
    public static final String EXTRA_TOKEN = "token";
    /** Types of the node messages between peers, each a JSON text. */
    public static final long MESSAGE_PROJECTION = 1;
    public static final long MESSAGE_SMS_CODE = 2;
    public static final long MESSAGE_TEXT = 3;

    private final EventBus eventBus = EventBus.getDefault();
    private Node node;
    private UdpTransport udpTransport;
    private Thread udpThread;
    private ParcelFileDescriptor vpnInterface;
    private long networkId;
    private String address;
    private volatile long nextBackgroundTaskDeadline;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || ACTION_STOP.equals(intent.getAction())) {
            stopNode();
            stopSelf();
            return START_NOT_STICKY;
        }
        String id = intent.getStringExtra(EXTRA_NETWORK_ID);
        if (node != null || id == null || id.isEmpty()) {
            return START_NOT_STICKY;
        }
        networkId = new BigInteger(id, 16).longValue();
        udpTransport = new UdpTransport(this);
        try {
            protect(udpTransport.socket);
            udpTransport.fileDescriptor = ParcelFileDescriptor.fromDatagramSocket(udpTransport.socket).getFileDescriptor();
        } catch (RuntimeException | LinkageError e) {
            // A host whose sockets have no descriptor to hand on: the node runs without a transport.
            DebugLog.e("udp socket: " + e);
        }
        node = new Node(System.currentTimeMillis(), udpTransport, this::onNodeEvent, this::onNetworkConfig, this::onUserMessage);
        udpTransport.node = node;
        ((FidcApplication) getApplication()).setNodeId(node.address());
        udpThread = new Thread(udpTransport, "udp");
        udpThread.start();
        node.join(networkId);
        eventBus.register(this);
        return START_STICKY;
    }

    private void onNodeEvent(Event event) {
        if (event == Event.EVENT_ONLINE || event == Event.EVENT_OFFLINE) {
            NodeStatusEvent statusEvent = new NodeStatusEvent(node.status());
            statusEvent.event = event;
            eventBus.postSticky(statusEvent);
        } else if (event == Event.EVENT_PEERS_CHANGED) {
            eventBus.post(new PeerListEvent(node.peers()));
        }
    }

    /**
     * A projection request (0 remote control, 1 screen mirror) to the peer, whose node id is the
     * source: this device's name, address and screen size, and the mirror's seed.
     */
    @Subscribe
    public void onResponse(ResponseEvent event) {
        RemoteProjectionReq.Data data = new RemoteProjectionReq.Data();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        data.setDeviceName(Build.MODEL);
        data.setIp(address);
        data.setResolutionX(metrics.widthPixels);
        data.setResolutionY(metrics.heightPixels);
        data.setType(event.type);
        data.setMyId(node.address());
        data.setLoopid(event.detail);
        send(event.source, MESSAGE_PROJECTION, new RemoteProjectionReq(data, event.type));
    }

    @Subscribe
    public void onSmsCode(RemoteSmsCodeReq request) {
        send(request.getDst(), MESSAGE_SMS_CODE, request);
    }

    private void send(String peer, long type, Object message) {
        Node node = this.node;
        if (node != null && peer != null && !peer.isEmpty()) {
            node.sendUserMessage(Long.parseLong(peer), type, JsonKt.toJson(message).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A peer's message: a projection request of its own (no status), a peer's answer to ours
     * (active when the peer is busy with another projection), an SMS-code answer or a text.
     */
    private void onUserMessage(long source, long type, byte[] data) {
        String json = new String(data, StandardCharsets.UTF_8);
        if (type == MESSAGE_PROJECTION) {
            RemoteProjectionReq.Data projection = JsonKt.fromJson(json, RemoteProjectionReq.class).getD();
            if (projection.getStatus() == null || projection.getStatus().isEmpty()) {
                eventBus.post(new ProjectionRequestEvent(projection));
            } else {
                eventBus.post(new ProjectionFlagEvent(projection, "busy".equals(projection.getStatus())));
            }
        } else if (type == MESSAGE_SMS_CODE) {
            eventBus.post(JsonKt.fromJson(json, HashMap.class));
        } else if (type == MESSAGE_TEXT) {
            eventBus.post(new TextEvent(json));
        }
    }

    private void onNetworkConfig(long networkId, VirtualNetworkConfig config) {
        InetSocketAddress address = IpAddressUtils.findIpv4Address(config);
        if (address == null) {
            return;
        }
        this.address = address.getAddress().getHostAddress();
        SecurePrefs.getPreferences(this).edit().putString("app_user_address", this.address).apply();
        try {
            if (vpnInterface != null) {
                vpnInterface.close();
            }
            vpnInterface = new Builder().setSession(config.name())
                    .addAddress(address.getAddress(), address.getPort())
                    .addRoute(IpAddressUtils.getSubnetAddress(address.getAddress(), address.getPort()), address.getPort())
                    .establish();
        } catch (IOException | RuntimeException e) {
            DebugLog.e("vpn interface: " + e);
        }
        eventBus.postSticky(new RefreshEvent());
        eventBus.post(new ConfigEvent(config));
    }

    /**
     * Called by the UdpTransport after each packet with the node's next background task time.
     */
    void onPacketProcessed(long nextDeadline) {
        nextBackgroundTaskDeadline = nextDeadline;
    }

    private void stopNode() {
        if (node == null) {
            return;
        }
        eventBus.unregister(this);
        node.leave(networkId);
        eventBus.post(new ConfigListEvent(new VirtualNetworkConfig[0]));
        udpTransport.close();
        udpThread.interrupt();
        // The node is deleted only once the receive thread hands it no packet, now or later.
        synchronized (udpTransport) {
            udpTransport.node = null;
            node.close();
        }
        node = null;
        try {
            if (vpnInterface != null) {
                vpnInterface.close();
                vpnInterface = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        eventBus.post(new ExitEvent());
    }

    @Override
    public void onRevoke() {
        eventBus.post(new PauseEvent());
        stopNode();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        stopNode();
        eventBus.post(new ConnectEvent());
        super.onDestroy();
    }
}
