package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.zenribex.dmcsdk.model.DMOtaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewFWUpgradeTaskTest {

    /** A firmware upgrade over the cloud is polled until the device reports it done. */
    @Test
    public void upgradeIsPolledUntilDone() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        assertTrue(DeviceSupportFetcher.isSupportOtaV2());
        List<NewFWUpgradeTask.UpgradeState> states = new ArrayList<>();
        new NewFWUpgradeTask(new DMOtaInfo(), "127.0.0.1", (state, pre, pro, error) -> states.add(state)).execute();
        TaskSession.waitFor(() -> states.contains(NewFWUpgradeTask.UpgradeState.SUCCESS)
                || states.contains(NewFWUpgradeTask.UpgradeState.FAIL));
        assertTrue(states.contains(NewFWUpgradeTask.UpgradeState.SUCCESS));
        assertEquals(-1, states.indexOf(NewFWUpgradeTask.UpgradeState.FAIL));
    }
}
