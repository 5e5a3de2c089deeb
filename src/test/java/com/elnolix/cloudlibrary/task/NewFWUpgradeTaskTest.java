package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.devicemanage.FwVersionBean;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceManagerModule;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.zenribex.dmcsdk.model.DMOtaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewFWUpgradeTaskTest {

    /**
     * The newer firmware the update service offers is found, and the upgrade over the cloud is polled
     * until the device reports it done, running the new version.
     */
    @Test
    public void upgradeIsPolledUntilDone() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        assertTrue(DeviceSupportFetcher.isSupportOtaV2());
        StandIn.server().setFirmware("1.0.0", "1.1.0", false);
        DeviceManagerModule device = HttpServiceApi.getInstance().getDeviceManagerModule();
        FwVersionBean offered = device.getFWVersion(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), "zh").blockingFirst();
        assertEquals(1, offered.getData().getStatus());
        assertEquals("1.1.0", offered.getData().getVerionInfo().getVersion());

        List<NewFWUpgradeTask.UpgradeState> states = new ArrayList<>();
        new NewFWUpgradeTask(new DMOtaInfo(), "127.0.0.1", (state, pre, pro, error) -> states.add(state)).execute();
        TaskSession.waitFor(() -> states.contains(NewFWUpgradeTask.UpgradeState.SUCCESS)
                || states.contains(NewFWUpgradeTask.UpgradeState.FAIL));
        assertTrue(states.contains(NewFWUpgradeTask.UpgradeState.SUCCESS));
        assertEquals(-1, states.indexOf(NewFWUpgradeTask.UpgradeState.FAIL));
        assertEquals("1.1.0", device.getCurrentFWVersion(StandIn.accessToken(), "nas-1", StandIn.deviceToken()).blockingFirst().getData().getFwVersion());
        assertEquals(0, device.getFWVersion(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), "zh").blockingFirst().getData().getStatus());
        StandIn.server().setFirmware("1.0.0", "1.0.0", false);
    }
}
