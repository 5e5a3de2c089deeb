package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;
import com.elnolix.cloudlibrary.task.TaskSession;

import nas.server.NasServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBackupApiTest {

    /** An album backup of pictures is listed while it runs, then has copied the phone's pictures (not its other files) to the NAS folder. */
    @Test
    public void anAlbumBackupCopiesThePhonesPictures() throws Exception {
        File nas = TaskSession.start();
        NasServer server = StandIn.server();
        File camera = Files.createTempDirectory("DCIM").toFile();
        Files.write(new File(camera, "IMG_1.jpg").toPath(), new byte[]{7});
        Files.write(new File(camera, "notes.txt").toPath(), new byte[]{8});
        server.setBackupSource(0, camera);
        server.setJobTime(300);
        File to = new File(nas, "backup" + System.nanoTime());
        to.mkdirs();
        FileBackupApi backup = HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi();
        int album = 0, pictures = 1;
        assertEquals(0, backup.startBackup(album, pictures, "/" + to.getName()).blockingFirst().getErrorCode());
        assertEquals(album, tasks(backup).get(0).getBackupType());

        TaskSession.waitFor(() -> tasks(backup).get(0).getStatus() == 3);
        assertTrue(new File(to, "IMG_1.jpg").isFile());
        assertFalse(new File(to, "notes.txt").exists());
        backup.clearTaskData(album, pictures).blockingFirst();
        assertTrue(tasks(backup).isEmpty());
        server.setBackupSource(0, null);
        server.setJobTime(2000);
        new File(to, "IMG_1.jpg").delete();
        to.delete();
    }

    /** A backup folder set for this phone checks as its own (0), for another phone as taken (1), and once gone as missing (2). */
    @Test
    public void aBackupFolderBelongsToThePhoneThatSetIt() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        String path = "/phone-backup" + System.nanoTime();
        BackupManager backups = BackupManager.getManager();
        assertEquals(0, (int) backups.setBackupByPhoneID(path, "phone-a").blockingFirst());
        assertEquals(0, (int) backups.verifyBackup(path, "phone-a").blockingFirst());
        assertEquals(1, (int) backups.verifyBackup(path, "phone-b").blockingFirst());
        new File(nas, path).delete();
        assertEquals(2, (int) backups.verifyBackup(path, "phone-a").blockingFirst());
    }

    private static List<BackupTaskInfo> tasks(FileBackupApi backup) {
        return backup.queryBackupTask().blockingFirst().getData().getTaskList();
    }
}
