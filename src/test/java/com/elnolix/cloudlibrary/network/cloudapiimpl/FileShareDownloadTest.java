package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.sharedownload.CompShareFileRespone;
import com.elnolix.cloudlibrary.network.beans.sharedownload.UncompShareFileRespone;
import com.elnolix.cloudlibrary.task.TaskSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileShareDownloadTest {
    private final FileShareDownload downloads = HttpServiceApi.getInstance().getFileManagerModule().getFileShareDownload();

    /**
     * A shared file saved to the NAS (as the share's web page does) is listed as a running download,
     * waits while stopped, and once done is listed among the finished with the file in Download.
     */
    @Test
    public void aSavedShareIsDownloadedOnTheNas() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        StandIn.server().setJobTime(300);
        TaskSession.saveSharedFile(nas, "film.mp4");
        FileShare shares = HttpServiceApi.getInstance().getFileManagerModule().getFileShare();

        UncompShareFileRespone.UncompShareFile.UnCompShareFileInfo running = uncompleted().get(0);
        assertEquals("film.mp4", running.getName());
        downloads.stopTasks(StandIn.deviceToken(), List.of(running.getTaskId())).blockingFirst();
        Thread.sleep(500);
        assertEquals(3, uncompleted().get(0).getStatus());
        downloads.startTasks(StandIn.deviceToken(), List.of(running.getTaskId())).blockingFirst();
        TaskSession.waitFor(() -> uncompleted().isEmpty());
        CompShareFileRespone.CompShareFile.CompShareFileInfo done = downloads.getCompTasks(StandIn.deviceToken(), 0, 100, 1)
                .blockingFirst().getData().getTask_list().get(0);
        assertTrue(new File(nas, done.getPath()).isFile());

        downloads.delTasks(StandIn.deviceToken(), 1, List.of(done.getTaskId())).blockingFirst();
        assertFalse(new File(nas, done.getPath()).exists());
        shares.cancelShare(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), shares.getShareList(StandIn.accessToken(), "nas-1",
                StandIn.deviceToken(), 0, 100).blockingFirst().getData().getShare_list().get(0).getUrl()).blockingFirst();
        StandIn.server().setJobTime(2000);
    }

    private List<UncompShareFileRespone.UncompShareFile.UnCompShareFileInfo> uncompleted() {
        return downloads.getUnCompTasks(StandIn.deviceToken(), 0, 100, 1).blockingFirst().getData().getTask_list();
    }
}
