package com.elnolix.cloudlibrary.filemanager.mvcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.task.TaskSession;
import com.zenribex.dmcsdk.model.CloudTransferFileTask;
import com.zenribex.dmcsdk.model.CopyMoveTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MvCpManagerTest {

    /** A move task added as the path screens add it moves the NAS file into the chosen folder. */
    @Test
    public void moveTaskMovesTheNasFile() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        new File(nas, "from").mkdirs();
        new File(nas, "to").mkdirs();
        Files.write(new File(nas, "from/a.txt").toPath(), new byte[]{1});
        List<Object> results = new ArrayList<>();
        int move = 4;
        MvCpManager.getManager().addTask(new CopyMoveTask("a.txt", "/to", move, 2,
                new CloudTransferFileTask[]{new CloudTransferFileTask("/from/a.txt", 0)}), results::add);

        TaskSession.waitFor(() -> !results.isEmpty());
        assertEquals(0, ((BaseResponse) results.get(0)).getErrorCode());
        TaskSession.waitFor(() -> new File(nas, "to/a.txt").exists());
        assertFalse(new File(nas, "from/a.txt").exists());
        assertTrue(new File(nas, "to/a.txt").exists());
    }
}
