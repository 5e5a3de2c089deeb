package com.android.cmcc.fidc;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.StandIn;

import java.io.IOException;

/**
 * Points the cloud library at the stand-in server (stubs/nas/server) before anything reaches the
 * cloud: the one server StandIn holds for the run, unless a server is already set there.
 */
public final class CloudStandIn {
    private CloudStandIn() {
    }

    public static synchronized void start() throws IOException {
        if (CloudSdk.getInstance().getServerUrl() == null) {
            StandIn.folder();
        }
    }
}
