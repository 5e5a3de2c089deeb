package com.android.cmcc.fidc.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.android.cmcc.fidc.FidcApplication;
import com.android.cmcc.fidc.events.ConnectEvent;
import com.android.cmcc.fidc.events.ExitEvent;
import com.android.cmcc.fidc.events.NodeStatusEvent;
import com.android.cmcc.fidc.events.PauseEvent;
import com.android.cmcc.fidc.events.RefreshEvent;
import com.android.cmcc.fidc.sdk.Event;
import com.android.cmcc.fidc.sdk.Node;
import com.android.cmcc.fidc.sdk.VirtualNetworkConfig;
import com.android.cmcc.fidc.tools.IpAddressUtils;
import com.android.cmcc.fidc.tools.SecurePrefs;
import com.debug.log.DebugLog;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;

/**
 * The VPN: runs this device's node on the virtual network, its datagrams through a UdpTransport,
 * and the network's addresses on a VPN interface. It posts the node's state on the EventBus.
 */
public class FidcService extends VpnService {
    public static final String ACTION_STOP = "com.android.cmcc.fidc.STOP_VPN";
    public static final String EXTRA_NETWORK_ID = "networkId";
    public static final String EXTRA_TOKEN = "token";

    private final EventBus eventBus = EventBus.getDefault();
    private Node node;
    private UdpTransport udpTransport;
    private Thread udpThread;
    private ParcelFileDescriptor vpnInterface;
    private long networkId;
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
        node = new Node(System.currentTimeMillis(), udpTransport, this::onNodeEvent, this::onNetworkConfig);
        udpTransport.node = node;
        ((FidcApplication) getApplication()).setNodeId(node.address());
        udpThread = new Thread(udpTransport, "udp");
        udpThread.start();
        node.join(networkId);
        return START_STICKY;
    }

    private void onNodeEvent(Event event) {
        if (event == Event.EVENT_ONLINE || event == Event.EVENT_OFFLINE) {
            NodeStatusEvent statusEvent = new NodeStatusEvent(node.status());
            statusEvent.event = event;
            eventBus.postSticky(statusEvent);
        }
    }

    private void onNetworkConfig(long networkId, VirtualNetworkConfig config) {
        InetSocketAddress address = IpAddressUtils.findIpv4Address(config);
        if (address == null) {
            return;
        }
        SecurePrefs.getPreferences(this).edit()
                .putString("app_user_address", address.getAddress().getHostAddress()).apply();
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
        node.leave(networkId);
        node.close();
        node = null;
        udpTransport.close();
        udpThread.interrupt();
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
