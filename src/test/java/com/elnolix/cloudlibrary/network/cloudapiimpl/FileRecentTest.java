package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.recent.RecentRecordsResponse.DataBean.RecordListBean;
import com.elnolix.cloudlibrary.task.TaskSession;

import nas.server.NasServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileRecentTest {
    private final FileRecent recent = HttpServiceApi.getInstance().getFileManagerModule().getFileRecent();

    /**
     * Pictures and a video put in one folder together are one record of the recent list, holding them;
     * a record the user hides, and those before the user clears the list, stay away for that user.
     */
    @Test
    public void filesAddedTogetherAreOneRecordThatCanBeHiddenOrCleared() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        File dir = new File(StandIn.folder(), "trip" + System.nanoTime());
        dir.mkdirs();
        String[] names = {"plan.txt", "1.jpg", "2.jpg", "3.mp4"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            Files.write(f.toPath(), new byte[]{1});
            f.setLastModified(System.currentTimeMillis() + (i == 0 ? -60_000 : 120_000 + i * 1000));
        }
        // A member other than the owner hides and clears its own list.
        NasServer server = StandIn.server();
        server.addUser("5", "cousin", "13900000005", true);
        LoginApi login = HttpServiceApi.getInstance().getLoginModule();
        String ak = login.exchangeToken(server.signIn("5")).blockingFirst().getData().getToken();
        String kid = login.devAccessToken(ak, "nas-1", "NAS", "phone").blockingFirst().getData().getKid();

        RecordListBean trip = record(ak, kid, dir.getName() + "/3.mp4");
        assertEquals(1, trip.getIs_aggregation());
        assertEquals(3, trip.getFile_count());
        assertEquals(2, trip.getPicture_count());
        assertEquals(1, trip.getVideo_count());
        assertEquals(3, recent.getAggregationFiles(ak, "nas-1", kid, trip.getRecord_id(), 0, 100).blockingFirst().getData().getFile_list().size());

        recent.hideRecord(ak, "nas-1", kid, trip.getRecord_id()).blockingFirst();
        assertNull(record(ak, kid, dir.getName() + "/3.mp4"));
        assertNotNull(record(StandIn.accessToken(), StandIn.deviceToken(), dir.getName() + "/3.mp4"));
        assertNotNull(record(ak, kid, dir.getName() + "/plan.txt"));
        recent.clearRecords(ak, "nas-1", kid).blockingFirst();
        assertNull(record(ak, kid, dir.getName() + "/plan.txt"));
        server.removeUser("5");
        for (String name : names) {
            new File(dir, name).delete();
        }
        dir.delete();
    }

    /** The record of the user's recent list whose file path (or its newest file's) ends as given. */
    private RecordListBean record(String ak, String kid, String path) {
        for (RecordListBean r : recent.getRecords(ak, "nas-1", kid, 0, 1000, 4).blockingFirst().getData().getRecord_list()) {
            if (r.getPath().endsWith(path)) {
                return r;
            }
        }
        return null;
    }
}
