package com.elnolix.cloudlibrary.filemanager.upload;

import static org.junit.Assert.assertEquals;

import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;
import com.elnolix.cloudlibrary.task.TaskSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TransferManagerTest {

    /** An upload and a download added through TransferManager show in the task lists once the service reads them. */
    @Test
    public void addedUploadAndDownloadAppearInTheTaskLists() throws Exception {
        File nas = TaskSession.start();
        File phone = Files.createTempDirectory("phone").toFile();
        File photo = new File(phone, "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        new File(nas, "music").mkdirs();
        Files.write(new File(nas, "music/song.mp3").toPath(), new byte[]{4, 5});

        assertEquals(0, TransferManager.addTransferTask(TransferManager.Param.TYPE_UPLOAD, "/photos",
                Collections.singletonList(new AddTaskInfo(photo.getPath(), 0))).blockingFirst().getErrorCode());
        assertEquals(0, TransferManager.addTransferTask(TransferManager.Param.TYPE_DOWNLOAD, phone.getPath(),
                Collections.singletonList(new AddTaskInfo("/music/song.mp3", 0))).blockingFirst().getErrorCode());

        Robolectric.buildService(FileTransferService.class).create().startCommand(0, 1);
        TaskSession.waitFor(() -> has("photo.jpg", TransferManager.Param.TYPE_UPLOAD)
                && has("song.mp3", TransferManager.Param.TYPE_DOWNLOAD));
    }

    private static boolean has(String name, int type) {
        for (TransferTaskInfo info : TransferTaskManager.queryCompletedData()) {
            if (name.equals(info.getTask_name()) && info.getTransferType() == type) {
                return true;
            }
        }
        return false;
    }
}
