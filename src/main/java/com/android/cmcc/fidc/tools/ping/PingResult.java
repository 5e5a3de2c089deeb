/*
 * Holds the outcome of a single ping to one address. Pinger counts a result with a non-null error
 * as a lost packet, and otherwise adds its timeTaken to its totals.
 */
package com.android.cmcc.fidc.tools.ping;

import kotlin.jvm.internal.Intrinsics;

import java.net.InetAddress;

public final class PingResult {
    private final InetAddress address;
    public String error;
    String fullString;
    boolean reachable;
    String result;
    public float timeTaken;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PingResult{ia=");
        sb.append(this.address);
        sb.append(", isReachable=");
        sb.append(this.reachable);
        sb.append(", error='");
        sb.append(this.error);
        sb.append("', timeTaken=");
        sb.append(this.timeTaken);
        sb.append(", fullString='");
        sb.append(this.fullString);
        sb.append("', result='");
        sb.append(this.result);
        sb.append("'}");
        return sb.toString();
    }

    public PingResult(InetAddress inetAddress) {
        // Only the address is required and non-null; the other fields are left at their defaults
        // here (null, false and 0).
        Intrinsics.checkNotNullParameter(inetAddress, "address");
        this.address = inetAddress;
    }
}
