package com.elnolix.cloudlibrary.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cloud library's services, started and bound as the home screen does. */
@RunWith(RobolectricTestRunner.class)
public class CloudServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backgroundTasksServiceStartsAndHandsOutItself() {
        BackGroundTaskService.startService();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(BackGroundTaskService.class.getName(), intent.getComponent().getClassName());
        BackGroundTaskService service = Robolectric.buildService(BackGroundTaskService.class, intent).create().get();
        assertEquals(service, ((BackGroundTaskService.MyBinder) service.onBind(intent)).getService());
    }

    @Test
    public void deviceConnectServiceBinds() {
        Intent intent = new Intent(app, DeviceConnectService.class);
        DeviceConnectService service = Robolectric.buildService(DeviceConnectService.class, intent).create().get();
        assertNotNull(service.onBind(intent));
    }
}
