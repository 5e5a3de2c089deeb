// Stand-in for TUTK's P2P tunnel library (a device library that can't be had here). A "connect" to
// a device UID opens a session with the stand-in device, which is this machine (setting
// "tutk.device.host", loopback by default); a port mapping listens on the local port and relays
// each connection to the device's remote port (setting "tutk.device.port.<remote>" moves a remote
// port, e.g. the NAS stand-in's HTTP port for 80).
package com.tutk.IOTC;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class P2PTunnelAPIs {

    /** Error codes of the calls below. */
    public static final int TUNNEL_ER_NOT_INITIALIZED = -30000;
    public static final int TUNNEL_ER_INVALID_SID = -30001;
    public static final int TUNNEL_ER_PORT_IN_USE = -30002;
    public static final int TUNNEL_ER_MAPPING_FAILED = -30004;
    public static final int TUNNEL_ER_UID_EMPTY = -30005;

    /** Live sessions by id, with the UID each was opened for. */
    static final Map<Integer, String> sessions = new HashMap<>();
    private static int nextSession = 0;

    private final IP2PTunnelCallback callback;
    private boolean initialized;
    private final Map<Integer, ServerSocket> mappings = new HashMap<>();
    private int nextMapping = 0;

    public interface IP2PTunnelCallback {
        void onTunnelStatusChanged(int status, int partnerId);

        int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo sessionInfo);
    }

    public P2PTunnelAPIs(IP2PTunnelCallback callback) {
        this.callback = callback;
    }

    public static String P2PTunnel_Version_String() {
        return "stand-in";
    }

    static String deviceHost() {
        return System.getProperty("tutk.device.host", "127.0.0.1");
    }

    static int devicePort(int remotePort) {
        return Integer.getInteger("tutk.device.port." + remotePort, remotePort);
    }

    public int P2PTunnelAgentInitialize(int maxConnections) {
        initialized = true;
        return 0;
    }

    public int P2PTunnelAgentDeInitialize() {
        for (ServerSocket s : mappings.values()) {
            closeQuietly(s);
        }
        mappings.clear();
        initialized = false;
        return 0;
    }

    public int P2PTunnel_SetTcpRecvBufSize(int size) {
        return 0;
    }

    public int P2PTunnel_SetBufSize(int sid, int size) {
        return sessions.containsKey(sid) ? 0 : TUNNEL_ER_INVALID_SID;
    }

    /**
     * Opens a session with the device of this UID; returns its id (0 and up) or an error code,
     * which is also put into errno[0].
     */
    public int P2PTunnelAgent_Connect(String uid, byte[] authData, int authLength, int[] errno) {
        int ret;
        if (!initialized) {
            ret = TUNNEL_ER_NOT_INITIALIZED;
        } else if (uid == null || uid.isEmpty()) {
            ret = TUNNEL_ER_UID_EMPTY;
        } else {
            synchronized (sessions) {
                ret = nextSession++;
                sessions.put(ret, uid);
            }
            if (callback != null) {
                callback.onTunnelStatusChanged(0, ret);
            }
        }
        errno[0] = ret < 0 ? ret : 0;
        return ret;
    }

    public int P2PTunnelAgent_Connect_Stop(String uid) {
        return 0;
    }

    public int P2PTunnelAgent_Disconnect(int sid) {
        synchronized (sessions) {
            return sessions.remove(sid) != null ? 0 : TUNNEL_ER_INVALID_SID;
        }
    }

    public int P2PTunnelAgent_Abort(int sid) {
        return P2PTunnelAgent_Disconnect(sid);
    }

    /**
     * Listens on localPort (loopback) and relays each connection to remotePort of the session's
     * device. Returns the mapping index, or TUNNEL_ER_PORT_IN_USE when the local port is taken.
     */
    public int P2PTunnelAgent_PortMapping(int sid, int localPort, int remotePort) {
        if (!sessions.containsKey(sid)) {
            return TUNNEL_ER_INVALID_SID;
        }
        final ServerSocket server;
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), localPort));
        } catch (BindException e) {
            return TUNNEL_ER_PORT_IN_USE;
        } catch (IOException e) {
            return TUNNEL_ER_MAPPING_FAILED;
        }
        final String host = deviceHost();
        final int port = devicePort(remotePort);
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket local = server.accept();
                    Socket remote = new Socket(host, port);
                    relay(local, remote);
                    relay(remote, local);
                } catch (IOException e) {
                    // closed, or the device refused this connection: keep serving until closed
                }
            }
        }, "P2PTunnel-map-" + localPort);
        acceptor.setDaemon(true);
        acceptor.start();
        int index = nextMapping++;
        mappings.put(index, server);
        return index;
    }

    public int P2PTunnelAgent_StopPortMapping(int index) {
        ServerSocket s = mappings.remove(index);
        if (s == null) {
            return TUNNEL_ER_MAPPING_FAILED;
        }
        closeQuietly(s);
        return 0;
    }

    private static void relay(final Socket from, final Socket to) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[16 * 1024];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    out.flush();
                }
            } catch (IOException e) {
                // one side went away
            } finally {
                closeQuietly(from);
                closeQuietly(to);
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
