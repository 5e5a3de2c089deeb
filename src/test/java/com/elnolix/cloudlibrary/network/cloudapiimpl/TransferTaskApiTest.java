package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;
import com.elnolix.cloudlibrary.task.TaskSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransferTaskApiTest {
    private final TransferTaskApi api = HttpServiceApi.getInstance().getTransferTaskApi();

    @After
    public void restore() throws Exception {
        StandIn.server().setJobTime(2000);
    }

    /** An upload takes its time: stopped, it waits unfinished; started again, it copies the phone file into the NAS folder. */
    @Test
    public void anUploadPausesAndResumes() throws Exception {
        File nas = TaskSession.start();
        StandIn.server().setJobTime(500);
        File phone = Files.createTempFile("photo", ".jpg").toFile();
        Files.write(phone.toPath(), new byte[]{1, 2, 3});
        int upload = 1;
        assertEquals(0, api.addTask(upload, "/uploads", Collections.singletonList(new AddTaskInfo(phone.getPath(), 0)))
                .blockingFirst().getErrorCode());
        List<Integer> id = Collections.singletonList(task(phone.getName()).getId());
        assertEquals(0, task(phone.getName()).getStatus());

        api.stopTask(id).blockingFirst();
        Thread.sleep(800);
        assertEquals(2, task(phone.getName()).getStatus());
        assertFalse(new File(nas, "uploads/" + phone.getName()).exists());

        api.startTask(id).blockingFirst();
        TaskSession.waitFor(() -> task(phone.getName()).getStatus() == 3);
        assertTrue(task(phone.getName()).getCompletedDate() > 0);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(nas, "uploads/" + phone.getName()).toPath()));
        api.deleteTask(id).blockingFirst();
    }

    /** An upload whose phone file is gone fails, with the error number the app puts into words. */
    @Test
    public void anUploadOfAMissingFileFails() throws Exception {
        TaskSession.start();
        StandIn.server().setJobTime(100);
        File phone = Files.createTempFile("gone", ".txt").toFile();
        api.addTask(1, "/uploads", Collections.singletonList(new AddTaskInfo(phone.getPath(), 0))).blockingFirst();
        phone.delete();
        TaskSession.waitFor(() -> task(phone.getName()).getStatus() == 4);
        assertEquals(41055, task(phone.getName()).getErrNo());
        api.deleteTask(Collections.singletonList(task(phone.getName()).getId())).blockingFirst();
    }

    private TransferTaskInfo task(String name) {
        for (TransferTaskInfo t : api.getTaskList(-1, -1, 0, 0).blockingFirst().getData().getTaskList()) {
            if (name.equals(t.getTask_name())) {
                return t;
            }
        }
        throw new AssertionError("no task " + name);
    }
}
