/*
 * Settings passed to each PingRunner.ping call; the timeout defaults to 1000 ms and the packet
 * size to 128.
 */
package com.android.cmcc.fidc.tools.ping;

public final class PingOptions {
    public int timeoutMillis = 1000;
    int packetSize = 128;
}
