package com.android.cmcc.fidc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.ui.service.DeviceConnectService;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the main screen's cloud home reaches outside the app, for a start under Robolectric: the
 * stand-in server (stubs/nas/server; the one server StandIn holds for the run, unless a server is
 * already set), and the device connect service the home binds (Robolectric runs no service on a
 * bind).
 */
public final class CloudStandIn {
    private CloudStandIn() {
    }

    public static synchronized void start() throws IOException {
        if (CloudSdk.getInstance().getServerUrl() == null) {
            StandIn.folder();
        }
        Application app = RuntimeEnvironment.getApplication();
        DeviceConnectService service = Robolectric.buildService(DeviceConnectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceConnectService.class), service.onBind(null));
    }
}
