package com.android.cmcc.fidc;

import com.elnolix.cloudlibrary.CloudSdk;

import java.io.IOException;
import java.nio.file.Files;

import nas.server.NasServer;

/**
 * Points the cloud library at the stand-in server (stubs/nas/server) before anything reaches the
 * cloud: one server per test sandbox, on a fresh folder, unless a server is already set there.
 */
public final class CloudStandIn {
    private CloudStandIn() {
    }

    public static synchronized void start() throws IOException {
        if (CloudSdk.getInstance().getServerUrl() == null) {
            NasServer server = new NasServer(Files.createTempDirectory("nas").toFile());
            CloudSdk.getInstance().setServerUrl(server.getUrl());
        }
    }
}
