package com.android.cmcc.fidc.tools.ping;

import java.io.IOException;
import java.net.InetAddress;

/**
 * One ping: an echo to the address within the options' timeout.
 */
final class PingRunner {
    private PingRunner() {
    }

    static PingResult ping(InetAddress address, PingOptions options) {
        PingResult result = new PingResult(address);
        long start = System.nanoTime();
        try {
            result.reachable = address.isReachable(options.timeoutMillis);
            result.timeTaken = (System.nanoTime() - start) / 1e6f;
            result.result = result.reachable ? "reachable" : "unreachable";
            if (!result.reachable) {
                result.error = "timeout";
            }
        } catch (IOException e) {
            result.error = e.toString();
        }
        result.fullString = result.toString();
        return result;
    }
}
