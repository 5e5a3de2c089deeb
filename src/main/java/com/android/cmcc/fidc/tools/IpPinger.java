/*
 * Starts an asynchronous ping of one host with a 1000 ms timeout, repeated a given number of
 * times, and reports the outcome through a callback.
 */
package com.android.cmcc.fidc.tools;

import com.android.cmcc.fidc.tools.ping.Pinger;

public final class IpPinger {
    public static final IpPinger INSTANCE = new IpPinger();

    private IpPinger() {
    }

    /**
     * A null callback is allowed and is simply not called.
     */
    public static void ping(String ip, int times, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {

        Pinger pinger = new Pinger((byte) 0);
        Pinger.setHost(pinger, ip);
        pinger.options.timeoutMillis = 1000;
        // This check runs before pingAsync, so a negative count throws and no ping is started.
        if (times < 0) {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }
        pinger.times = times;

        pinger.pingAsync(new Pinger.PingListener() {
            @Override public final void onFailure() { if (callback != null) callback.invoke(true); }
            @Override public final void onSuccess() { if (callback != null) callback.invoke(true); }
        });
    }

}
