// Stand-in for TUTK's IOTC library (a device library that can't be had here): session checks for
// the sessions the P2PTunnelAPIs stand-in opened. The stand-in device is reached directly, so a
// session reports LAN mode and the device host as its remote address.
package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;

public class IOTCAPIs {

    public static final int IOTC_ER_INVALID_SID = -14;
    /** Mode values: 0 P2P, 1 relay, 2 LAN. */
    static final int MODE_LAN = 2;

    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        if (!P2PTunnelAPIs.sessions.containsKey(sid)) {
            return IOTC_ER_INVALID_SID;
        }
        info.Mode = MODE_LAN;
        info.NatType = 0;
        info.RemoteIP = P2PTunnelAPIs.deviceHost().getBytes(StandardCharsets.UTF_8);
        info.RemotePort = P2PTunnelAPIs.devicePort(13111);
        return 0;
    }

    public static int IOTC_Session_Check_Ex(int sid, St_SInfoEx info) {
        if (!P2PTunnelAPIs.sessions.containsKey(sid)) {
            return IOTC_ER_INVALID_SID;
        }
        info.Mode = MODE_LAN;
        info.RemoteNatType = 0;
        info.RemoteIP = P2PTunnelAPIs.deviceHost().getBytes(StandardCharsets.UTF_8);
        info.RemotePort = P2PTunnelAPIs.devicePort(13111);
        info.IOTCVersion = 0;
        return 0;
    }
}
