/*
 * Pings a host or an address repeatedly on a background thread and tells a listener when it is
 * done. pingAsync starts a thread that runs runPing. runPing resolves the host once, then calls
 * PingRunner.ping `times` times, or until cancelled when times is 0. It tallies lost pings and the
 * minimum, maximum and total time, then calls onSuccess. If the host cannot be resolved or no
 * target is set, it calls onFailure instead. Once resolved, the address is kept on the instance
 * and reused by later runs.
 */
package com.android.cmcc.fidc.tools.ping;

import kotlin.jvm.internal.Intrinsics;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Pinger {
    public static final Companion companion = new Companion((byte) 0);
    private InetAddress address;
    private boolean cancelled;
    private String host;
    private int intervalMillis;
    public final PingOptions options = new PingOptions();
    public int times = 1;

    private Pinger() {
    }

    public final Pinger pingAsync(PingListener pingListener) {
        // Returns at once; the listener is called from the new thread, not from the caller's
        // thread.
        new Thread(() -> runPing(this, pingListener)).start();
        return this;
    }

    private static final void runPing(Pinger pinger, PingListener pingListener) {
        Intrinsics.checkNotNullParameter(pinger, "this$0");
        try {
            // The host is looked up only when no address is set yet, so an already resolved
            // address wins over later setHost calls.
            if (pinger.address == null && pinger.host != null) {
                pinger.address = InetAddress.getByName(pinger.host);
            }
        } catch (UnknownHostException e) {
            Intrinsics.checkNotNull(pingListener);
            pingListener.onFailure();
            return;
        }
        if (pinger.address == null) {
            Intrinsics.checkNotNull(pingListener);
            pingListener.onFailure();
            return;
        }
        float totalTime = 0;
        pinger.cancelled = false;
        long pingCount = 0;
        long lostCount = 0;
        // A value of -1 marks that no ping has succeeded yet; both stay -1 if every ping was lost.
        float maxTime = -1;
        float minTime = -1;
        // times == 0 keeps pinging until cancelled
        for (int i = pinger.times; i > 0 || pinger.times == 0; i--) {
            InetAddress inetAddress = pinger.address;
            Intrinsics.checkNotNull(inetAddress);
            PingResult pingResult = PingRunner.ping(inetAddress, pinger.options);
            pingCount++;
            if (pingResult.error != null) {
                lostCount++;
            } else {
                float timeTaken = pingResult.timeTaken;
                totalTime += timeTaken;
                if (maxTime == -1 || timeTaken > maxTime) {
                    maxTime = timeTaken;
                }
                if (minTime == -1 || timeTaken < minTime) {
                    minTime = timeTaken;
                }
            }
            // Checked after the result is recorded, so the ping that was in flight still counts.
            if (pinger.cancelled) {
                break;
            }
            try {
                Thread.sleep(pinger.intervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (pingListener != null) {
            InetAddress address = pinger.address;
            Intrinsics.checkNotNull(address);
            new PingStats(address, pingCount, lostCount, totalTime, minTime, maxTime);
            pingListener.onSuccess();
        }
    }

    public interface PingListener {
        void onFailure();

        void onSuccess();
    }

    public Pinger(byte b) {
        this();
    }

    public static final void setHost(Pinger pinger, String host) {
        pinger.host = host;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

}
