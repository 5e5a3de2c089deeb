/*
 * Summarises a run of pings to one address: the count, the losses, the average, minimum and
 * maximum time, and whether any ping got through. Every value is fixed at construction.
 */
package com.android.cmcc.fidc.tools.ping;

import kotlin.jvm.internal.Intrinsics;

import java.net.InetAddress;

public final class PingStats {
    private final float averageTimeTaken;
    private final InetAddress address;
    private final float maxTimeTaken;
    private final float minTimeTaken;
    private final long noPings;
    private final boolean reachable;
    private final long packetsLost;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PingStats{ia=");
        sb.append(this.address);
        sb.append(", noPings=");
        sb.append(this.noPings);
        sb.append(", packetsLost=");
        sb.append(this.packetsLost);
        sb.append(", averageTimeTaken=");
        sb.append(this.averageTimeTaken);
        sb.append(", minTimeTaken=");
        sb.append(this.minTimeTaken);
        sb.append(", maxTimeTaken=");
        sb.append(this.maxTimeTaken);
        sb.append("}");
        return sb.toString();
    }

    public PingStats(InetAddress inetAddress, long noPings, long packetsLost, float totalTimeTaken, float min, float max) {
        Intrinsics.checkNotNullParameter(inetAddress, "address");
        this.address = inetAddress;
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        // The average divides by every ping sent, lost ones included: 4 pings with 1 lost and a 30
        // total give 7.5. This is float division, so noPings of 0 yields NaN or infinity rather
        // than an exception.
        this.averageTimeTaken = totalTimeTaken / noPings;
        this.minTimeTaken = min;
        this.maxTimeTaken = max;
        // Reachable when at least one ping was answered; 4 sent with 4 lost gives false.
        this.reachable = this.noPings - this.packetsLost > 0;
    }
}
