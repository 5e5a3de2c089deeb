package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskListResponse;
import com.elnolix.cloudlibrary.task.TaskSession;

import nas.server.NasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DiskManagerApiTest {
    private final DiskManagerApi disks = HttpServiceApi.getInstance().getDiskManagerApi();
    private NasServer server;

    @Before
    public void session() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        server = StandIn.server();
        server.setJobTime(300);
    }

    @After
    public void restore() {
        server.setJobTime(2000);
    }

    /**
     * A USB disk is listed with its sizes in KB, keeps the name it is given and is gone once its eject
     * task is done (status 2); a disk the NAS does not have can't be ejected.
     */
    @Test
    public void aDiskIsRenamedAndEjected() throws Exception {
        server.addDisk("usb", 64L << 20, 32L << 20, true, true);
        String dev = disk("usb").getDev();
        assertEquals(64L << 20, disk("usb").getTotal_capacity());
        assertEquals(0, disks.rename(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), dev, "Photos").blockingFirst().getError_code());
        assertEquals(dev, disk("Photos").getDev());

        String task = disks.eject(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), dev).blockingFirst().getData().getTaskId();
        TaskSession.waitFor(() -> disks.queryProgress(StandIn.accessToken(), "nas-1", task).blockingFirst().getData().getStatus() == 2);
        assertNull(disk("Photos"));
        assertNotEquals(0, disks.eject(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), dev).blockingFirst().getErrorCode());
        new File(StandIn.folder(), "usb").delete();
    }

    /** A NAS whose new disk needs init (3001) is ready (0) once the disk is formatted. */
    @Test
    public void aDiskThatNeedsInitIsFormatted() throws Exception {
        server.addDisk("fresh", 1L << 20, 1L << 20, false, false);
        server.setDeviceStatus(0, 3001);
        String task = disks.formatDisk(StandIn.accessToken(), "nas-1", StandIn.deviceToken()).blockingFirst().getData().getTaskId();
        TaskSession.waitFor(() -> disks.queryProgress(StandIn.accessToken(), "nas-1", task).blockingFirst().getData().getStatus() == 2);
        assertEquals(1, disk("fresh").getIs_format());
        assertEquals(0, HttpServiceApi.getInstance().getDeviceManagerModule().getDeviceStatus(StandIn.accessToken(), "nas-1")
                .blockingFirst().getData().getDiskStatus().getStatus());
        server.removeDisk("fresh");
        new File(StandIn.folder(), "fresh").delete();
    }

    private static DiskListResponse.DataBean.DiskListBean disk(String name) {
        for (DiskListResponse.DataBean.DiskListBean d : HttpServiceApi.getInstance().getDeviceManagerModule()
                .getDiskList(StandIn.accessToken(), "nas-1", StandIn.deviceToken()).blockingFirst().getData().getDisk_list()) {
            if (name.equals(d.getNick_name())) {
                return d;
            }
        }
        return null;
    }
}
