package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.devicemanage.InviteHelpStatusResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.DeviceInfoBean;
import com.elnolix.cloudlibrary.task.TaskSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerModuleTest {
    private final DeviceManagerModule device = HttpServiceApi.getInstance().getDeviceManagerModule();

    /** The device's details (the device page) give its wired network: address, mask, gateway, name server. */
    @Test
    public void deviceInfoGivesItsNetwork() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        DeviceInfoBean.DataBean info = device.getDeviceInfo(StandIn.accessToken(), "nas-1", StandIn.deviceToken()).blockingFirst().getDeviceInfo();
        assertEquals(System.getProperty("dmcsdk.device.ip", "127.0.0.1"), info.getIp());
        assertTrue(info.getMask().matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        assertTrue(info.getGateway().matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        assertEquals(info.getGateway(), info.getDns1());
    }

    /** Remote help gives a code while it is on; turned off, it has none. */
    @Test
    public void inviteHelpHasACodeOnlyWhileOn() throws Exception {
        TaskSession.start();
        InviteHelpStatusResponse.DataBean on = device.setInviteHelpStatus(StandIn.accessToken(), "nas-1", true).blockingFirst().getData();
        assertTrue(on.isIsOpen());
        assertEquals(6, on.getAuthCode().length());
        assertEquals(on.getAuthCode(), device.getInviteHelpStatus(StandIn.accessToken(), "nas-1").blockingFirst().getData().getAuthCode());

        InviteHelpStatusResponse.DataBean off = device.setInviteHelpStatus(StandIn.accessToken(), "nas-1", false).blockingFirst().getData();
        assertFalse(off.isIsOpen());
        assertNull(off.getAuthCode());
    }
}
