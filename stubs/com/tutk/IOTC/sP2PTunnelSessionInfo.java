// Stand-in for TUTK's tunnel session info handed to P2PTunnelAPIs.IP2PTunnelCallback; the app
// reads none of its members.
package com.tutk.IOTC;

public class sP2PTunnelSessionInfo {
}
