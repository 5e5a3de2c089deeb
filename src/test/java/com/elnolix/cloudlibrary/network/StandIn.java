package com.elnolix.cloudlibrary.network;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.cloudapiimpl.LoginApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.TransferApi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import nas.server.NasServer;

/**
 * One stand-in server (stubs/nas/server) per test sandbox, on a fresh folder, with the settings
 * pointed at it: the cloud base URL, the NAS host and the transfer port. Every test helper uses it.
 */
public final class StandIn {
    private static NasServer server;
    private static File folder;
    private static String accessToken;
    private static String deviceToken;

    public static synchronized File folder() throws IOException {
        if (server == null) {
            folder = Files.createTempDirectory("nas").toFile();
            server = new NasServer(folder);
            CloudSdk.getInstance().setServerUrl(server.getUrl());
            // In case an earlier test of this sandbox already fixed the cloud URL.
            ServerProperty.APPS_BASE_URL = server.getUrl();
            PublicApi.getInstance().setBaseUrl(server.getUrl());
            PublicSSLApi.getInstance().setBaseUrl(server.getUrl());
            ServerProperty.setHost("127.0.0.1", server.getPort());
            ServerProperty.setTransferPort(server.getPort());
            TransferApi.getInstance().setBaseUrl(ServerProperty.getTransferHost());
        }
        return folder;
    }

    /**
     * The NAS owner's access token, as the home gets it: the host's sign-in (a one-key token)
     * exchanged with the cloud. Got once for the sandbox.
     */
    public static synchronized String accessToken() {
        if (accessToken == null) {
            try {
                folder();
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            accessToken = HttpServiceApi.getInstance().getLoginModule().exchangeToken(server.signIn("1")).blockingFirst().getData().getToken();
        }
        return accessToken;
    }

    /**
     * A device token (kid) of the NAS for its owner, as the connect task gets it; the NAS is bound to
     * the owner for it and left bound as it was.
     */
    public static synchronized String deviceToken() {
        if (deviceToken == null) {
            LoginApi login = HttpServiceApi.getInstance().getLoginModule();
            boolean bound = login.getAccountBindList("v2", accessToken()).blockingFirst().getData().getDevices().length > 0;
            login.accountBind(accessToken, "nas-1", "NAS", "NAS", "").blockingFirst();
            deviceToken = login.devAccessToken(accessToken, "nas-1", "NAS", "phone").blockingFirst().getData().getKid();
            if (!bound) {
                server.unbindDevice();
            }
        }
        return deviceToken;
    }

    /** The server itself, for helpers that post to it. */
    public static synchronized NasServer server() throws IOException {
        folder();
        return server;
    }
}
