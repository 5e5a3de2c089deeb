package com.android.cmcc.fidc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.ui.service.DeviceConnectService;
import com.tutk.IOTC.P2PInitTask;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the main screen's cloud home reaches outside the app, for a start under Robolectric: the
 * stand-in server (stubs/nas/server; the one server StandIn holds for the run, unless a server is
 * already set), the P2P tunnel to it, the device connect service the home binds (Robolectric runs
 * no service on a bind, nor on a start: runStartedServices), the Wi-Fi a phone at home is on, and
 * the phone's folders.
 */
public final class CloudStandIn {
    /** The services the app started, each created once, as Android keeps a started service. */
    private static final Map<ComponentName, ServiceController<? extends Service>> started = new HashMap<>();
    private static int startId;

    private CloudStandIn() {
    }

    public static synchronized void start() throws IOException {
        if (CloudSdk.getInstance().getServerUrl() == null) {
            StandIn.folder();
        }
        // The tunnel's web port (80) of the NAS is the stand-in server's port; its local end a free port.
        System.setProperty("tutk.device.port.80", String.valueOf(new URL(CloudSdk.getInstance().getServerUrl()).getPort()));
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            P2PInitTask.LOCAL_HTTP_PORT = free.getLocalPort();
        }
        Application app = RuntimeEnvironment.getApplication();
        phone();
        wifi(app);
        DeviceConnectService service = Robolectric.buildService(DeviceConnectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceConnectService.class), service.onBind(null));
    }

    /**
     * Runs the services the app has started since (Robolectric only records a start) as Android
     * runs them: each is created on its first start and then given every start.
     */
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(DeviceConnectService.class.getName())) {
                continue; // the home's bind, which Robolectric records as a start too; start() hands it over
            }
            ServiceController<? extends Service> service = started.get(intent.getComponent());
            if (service == null) {
                service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create();
                started.put(intent.getComponent(), service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Stops the services runStartedServices runs, as Android stops them with the app. */
    public static void stopStartedServices() {
        for (ServiceController<? extends Service> service : started.values()) {
            service.destroy();
        }
        started.clear();
    }

    /**
     * The phone's folders of a phone with the camera, WeChat and QQ in use, those the backup's file
     * observer watches (Android watches a missing folder without a word; Robolectric throws).
     */
    public static void phone() {
        for (String folder : new String[]{"DCIM/Camera", "Pictures/WeiXin", "Pictures/QQ", "tencent/MicroMsg/WeiXin",
                "tencent/MicroMsg/Download", "tencent/QQ_Images", "tencent/QQfile_recv", "Android/data/com.tencent.mm/MicroMsg/Download",
                "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", "Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo"}) {
            new File(Environment.getExternalStorageDirectory(), folder).mkdirs();
        }
    }

    /**
     * The phone is on Wi-Fi (Robolectric's network has no type name) with a DHCP lease and an
     * address in the network a LAN search broadcasts on: that of this machine's first interface
     * with a broadcast address (loopback when there is none), where the stand-in NAS stands too.
     */
    private static void wifi(Application app) throws IOException {
        InterfaceAddress lan = null;
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InterfaceAddress a : ni.getInterfaceAddresses()) {
                if (lan == null && !ni.isLoopback() && a.getBroadcast() != null) {
                    lan = a;
                }
            }
        }
        InetAddress address = lan == null ? InetAddress.getLoopbackAddress() : lan.getAddress();
        int prefix = lan == null ? 8 : lan.getNetworkPrefixLength();
        System.setProperty("dmcsdk.device.ip", address.getHostAddress());

        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A lease holds its addresses with the first octet in the low byte.
        DhcpInfo lease = new DhcpInfo();
        lease.ipAddress = Integer.reverseBytes(ByteBuffer.wrap(address.getAddress()).getInt());
        lease.netmask = Integer.reverseBytes(-1 << (32 - prefix));
        shadowOf(wifi).setDhcpInfo(lease);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(address);
        shadowOf(wifi).setConnectionInfo(info);
    }
}
