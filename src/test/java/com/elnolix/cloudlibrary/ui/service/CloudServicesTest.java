package com.elnolix.cloudlibrary.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elnolix.cloudlibrary.filemanager.mvcp.BackGroundTaskManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.sharelink.ShareListResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileShareDownload;
import com.elnolix.cloudlibrary.task.TaskSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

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

    /** A share download running on the NAS stays counted as a running background task once the service has read the list. */
    @Test
    public void aRunningShareDownloadIsCountedAsRunning() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        StandIn.server().setJobTime(600_000);
        ShareListResponse.DataBean.ShareListBean share = TaskSession.saveSharedFile(nas, "song.mp3");
        FileShareDownload downloads = HttpServiceApi.getInstance().getFileManagerModule().getFileShareDownload();
        String task = downloads.getUnCompTasks(StandIn.deviceToken(), 0, 100, 0).blockingFirst().getData().getTask_list().get(0).getTaskId();
        BackGroundTaskService.reStartQueryShareDownload();
        ServiceController<BackGroundTaskService> service = Robolectric.buildService(BackGroundTaskService.class).create();
        try {
            TaskSession.waitFor(() -> BackGroundTaskManager.getInstance().countShareTask() > 0);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle(); // the pass's end on the main thread
            assertTrue(BackGroundTaskManager.getInstance().countShareTask() > 0);
        } finally {
            service.destroy();
            downloads.delTasks(StandIn.deviceToken(), 0, List.of(task)).blockingFirst();
            HttpServiceApi.getInstance().getFileManagerModule().getFileShare().cancelShare(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), share.getUrl()).blockingFirst();
            StandIn.server().setJobTime(2000);
        }
    }

    @Test
    public void deviceConnectServiceBinds() {
        Intent intent = new Intent(app, DeviceConnectService.class);
        DeviceConnectService service = Robolectric.buildService(DeviceConnectService.class, intent).create().get();
        assertNotNull(service.onBind(intent));
    }
}
