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
}
