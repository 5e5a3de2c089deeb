package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.network.StandIn;
import com.zenribex.dmcsdk.model.DMDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceBindTaskTest {

    /** A device QR code handed to CloudSdk binds the device it names, and the listener hears the device. */
    @Test
    public void scannedCodeBindsTheDeviceThroughCloudSdk() throws Exception {
        TaskSession.start();
        StandIn.server().unbindDevice();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<DMDevice> bound = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        CloudSdk.getInstance().bindDevice(activity, "cm-token", "FCNSBOX|845DD7000001|BC123", new CloudSdk.DeviceBindListener() {
            @Override
            public void onBindSuccess(DMDevice device) {
                bound.add(device);
            }

            @Override
            public void onBindFail(String error) {
                failed.add(error);
            }
        });
        TaskSession.waitFor(() -> !bound.isEmpty() || !failed.isEmpty());
        assertEquals("[]", failed.toString());
        assertNotNull(bound.get(0).getUuid());
    }
}
