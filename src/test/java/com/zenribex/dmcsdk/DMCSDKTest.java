package com.zenribex.dmcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DMCSDKTest {

    @Test
    public void startStartsTheNativeService() {
        DMCSDK sdk = DMCSDK.getInstance();
        int result = sdk.init(RuntimeEnvironment.getApplication()).start(false).blockingFirst();

        assertEquals(0, result);
        assertTrue(sdk.stop().blockingFirst());
    }

    @Test
    public void sessionStateKeepsTheDeviceAndHandsTheTokenToTheNativeSide() {
        DMCSDK sdk = DMCSDK.getInstance();
        DMDevice device = new DMDevice("127.0.0.1", "nas", "uuid-1");
        sdk.setConnectingDevice(device);
        sdk.setDeviceLan(true);
        sdk.setSrcToken("4242");

        assertSame(device, sdk.getConnectingDevice());
        assertTrue(sdk.isDeviceLan());
        assertEquals("4242", sdk.getSrcToken());
        assertEquals("/cloud/v1/file?opt=consume&path=%2Fa%20b.jpg&kid=4242",
                DMNativeAPIs.getInstance().nativeGetUriByToken("/a b.jpg"));
    }

    @Test
    public void searchFindsTheDeviceOnlyInTheBroadcastNetwork() {
        // The stand-in NAS's LAN address (the start puts it in the phone's Wi-Fi network).
        String ip = System.getProperty("dmcsdk.device.ip", "127.0.0.1");
        DMNativeAPIs.getInstance().nativeSetGateway(ip.substring(0, ip.lastIndexOf('.')) + ".255");
        List<DMDevice> found = DMCSDK.getInstance().searchLanDevices().blockingFirst();

        assertEquals(1, found.size());
        assertEquals(ip, found.get(0).getIp());
        assertTrue(found.get(0).isOnline());

        DMNativeAPIs.getInstance().nativeSetGateway("192.168.3.255");
        assertTrue(DMCSDK.getInstance().searchLanDevices().blockingFirst().isEmpty());
    }
}
