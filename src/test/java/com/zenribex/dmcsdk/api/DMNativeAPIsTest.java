package com.zenribex.dmcsdk.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnolix.cloudlibrary.task.TaskSession;
import com.zenribex.dmcsdk.model.DMDownload;
import com.zenribex.dmcsdk.model.DMFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DMNativeAPIsTest {

    /** A download's progress reaches the task registered for it, and no longer once it is removed. */
    @Test
    public void progressReachesARegisteredTaskUntilItIsRemoved() throws Exception {
        File nas = TaskSession.start();
        File onNas = new File(nas, "progress.txt");
        Files.write(onNas.toPath(), new byte[]{1, 2, 3});
        DMFile file = new DMFile("progress.txt", "/progress.txt", false, 3, 0);
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        List<Long> progress = new ArrayList<>();
        DMDownload download = new DMDownload(file, dir, (total, done) -> progress.add(done));
        DMNativeAPIs apis = DMNativeAPIs.getInstance();

        apis.addListen(download);
        apis.nativeDownload(file, dir, download.getTaskID());
        shadowOf(Looper.getMainLooper()).idle();
        apis.removeListen(download.getTaskID());
        apis.nativeDownload(file, dir, download.getTaskID());
        shadowOf(Looper.getMainLooper()).idle();
        onNas.delete();

        assertEquals(Collections.singletonList(3L), progress);
    }
}
