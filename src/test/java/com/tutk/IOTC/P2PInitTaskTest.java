package com.tutk.IOTC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenribex.dmcsdk.model.DMDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class P2PInitTaskTest {

    @Test
    public void initConnectsAndTheTunnelPortReachesTheDevice() throws Exception {
        try (ServerSocket nas = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            nas.setSoTimeout(30_000);
            System.setProperty("tutk.device.port.13111", String.valueOf(nas.getLocalPort()));
            DMDevice device = new DMDevice("127.0.0.1", "nas", "uuid-1");
            device.setTutkUuid("ABCDEFGHIJKLMNOPQRST");

            assertSame(device, initAndAwait(device));
            try (Socket app = new Socket(InetAddress.getLoopbackAddress(), P2PInitTask.LOCAL_REMOTE_PORT);
                 Socket peer = nas.accept()) {
                app.getOutputStream().write(7);
                assertEquals(7, peer.getInputStream().read());
            }
        } finally {
            P2PInitTask.getInstance().unInit();
            System.clearProperty("tutk.device.port.13111");
        }
    }

    /** A wait for a device without a tunnel UID ends there: an init started right after it runs. */
    @Test
    public void initRunsRightAfterAWaitForADeviceWithoutAUid() throws Exception {
        DMDevice device = new DMDevice("127.0.0.1", "nas", "uuid-1");
        device.setTutkUuid("ABCDEFGHIJKLMNOPQRST");
        try {
            assertEquals(-1, P2PInitTask.getInstance().initWait(new DMDevice("127.0.0.1", "nas", "uuid-0")));
            assertSame(device, initAndAwait(device));
        } finally {
            P2PInitTask.getInstance().unInit();
        }
    }

    /** Starts an init for the device and waits, the main looper running, for its answer: the device, or the error code. */
    private static Object initAndAwait(DMDevice device) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        P2PInitTask.getInstance().init(false, device, new P2PInitTask.OnP2PInitListener() {
            @Override
            public void onInitSuccess(DMDevice d) {
                result.set(d);
            }

            @Override
            public void onInitFail(int errorCode) {
                result.set(errorCode);
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }
}
