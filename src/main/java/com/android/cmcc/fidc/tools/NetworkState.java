/*
 * Connectivity snapshot with connected, mobile and VPN flags; initial marks the seed value
 * NetworkMonitor creates before any broadcast.
 */
package com.android.cmcc.fidc.tools;

public final class NetworkState {
  public final boolean connected;
  private final boolean isMobile;
  private final boolean vpnActive;
  public boolean initial;

  public NetworkState(boolean initial, boolean connected, boolean isMobile, boolean vpnActive) {
    this.initial = initial;
    this.connected = connected;
    this.isMobile = isMobile;
    this.vpnActive = vpnActive;
  }
}
