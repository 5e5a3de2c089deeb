package com.elnolix.cloudlibrary.filemanager.mvcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FavoriteFile;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileMvCpApi;
import com.elnolix.cloudlibrary.task.TaskSession;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.CloudTransferFileTask;
import com.zenribex.dmcsdk.model.CopyMoveTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MvCpManagerTest {

    /**
     * A move task added as the path screens add it runs on the NAS (listed among the unfinished), then
     * moves the file into the chosen folder, a favourite still, and is listed among the finished, with its end time.
     */
    @Test
    public void moveTaskMovesTheNasFile() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        new File(nas, "from").mkdirs();
        new File(nas, "to").mkdirs();
        Files.write(new File(nas, "from/a.txt").toPath(), new byte[]{1});
        FavoriteFile favorites = HttpServiceApi.getInstance().getFileManagerModule().getFavoriteFile();
        favorites.operateFavoriteFiles(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), true, Collections.singletonList("/from/a.txt")).blockingFirst();
        List<Object> results = new ArrayList<>();
        int move = 4;
        MvCpManager.getManager().addTask(new CopyMoveTask("a.txt", "/to", move, 2,
                new CloudTransferFileTask[]{new CloudTransferFileTask("/from/a.txt", 0)}), results::add);

        TaskSession.waitFor(() -> !results.isEmpty());
        assertEquals(0, ((BaseResponse) results.get(0)).getErrorCode());
        assertEquals(1, tasks(FileMvCpApi.Policy.UNCOMPLETED).length);
        assertEquals(0, tasks(FileMvCpApi.Policy.COMPLETED).length);
        TaskSession.waitFor(() -> new File(nas, "to/a.txt").exists());
        assertFalse(new File(nas, "from/a.txt").exists());
        assertEquals("/to/a.txt", favorites.getFavoriteFiles(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 0, 100, 0)
                .blockingFirst().getData().getFile_list().get(0).getPath());
        favorites.operateFavoriteFiles(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), false, Collections.singletonList("/to/a.txt")).blockingFirst();
        CloudFileTaskInfo done = tasks(FileMvCpApi.Policy.COMPLETED)[0];
        assertEquals(3, done.getStatus());
        assertTrue(done.getCompletedTime() > 0);
        assertEquals(0, tasks(FileMvCpApi.Policy.UNCOMPLETED).length);
        HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().clearTask(DMCSDK.getInstance().getSrcToken(), "1").blockingFirst();
    }

    private static CloudFileTaskInfo[] tasks(FileMvCpApi.Policy policy) {
        return HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi()
                .getTask(0, 0, DMCSDK.getInstance().getSrcToken(), "1", policy.ordinal()).blockingFirst().getData().getTaskList();
    }
}
