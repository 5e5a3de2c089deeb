package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.google.gson.JsonObject;
import com.zenribex.dmcsdk.model.DMFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeleteTaskTest {

    /** Confirming the delete dialog deletes the NAS file as a task whose progress is polled to its end. */
    @Test
    public void confirmedDeleteRemovesTheNasFile() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        assertTrue(DeviceSupportFetcher.isSupportNetApiV3());
        new File(nas, "old").mkdirs();
        Files.write(new File(nas, "old/notes.txt").toPath(), new byte[]{1});
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DMFile notes = new DMFile("notes.txt", "/old/notes.txt", false, 1, 0);
        notes.mLocation = 1;
        assertEquals(Integer.valueOf(0), delete(activity, notes));
        assertFalse(new File(nas, "old/notes.txt").exists());
    }

    /** On a NAS without the public-net API the native client deletes the NAS file; one no longer there fails. */
    @Test
    public void withoutTheDeviceApiTheNasFileIsDeletedOnce() throws Exception {
        File nas = TaskSession.start();
        ServerProperty.setDeviceSupportJson(new JsonObject());
        Files.write(new File(nas, "draft.txt").toPath(), new byte[]{1});
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DMFile draft = new DMFile("draft.txt", "/draft.txt", false, 1, 0);
        draft.mLocation = 1;
        assertEquals(Integer.valueOf(0), delete(activity, draft));
        assertFalse(new File(nas, "draft.txt").exists());
        assertEquals(Integer.valueOf(-1), delete(activity, draft));
    }

    /** A file that cannot be deleted (one of the system's read-only files) is reported as a failed delete and stays. */
    @Test
    public void aLocalFileThatCannotBeDeletedFails() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File kept = new File("/proc/version");
        DMFile file = new DMFile("version", kept.getPath(), false, 1, 0);
        file.mLocation = DMFile.LOCATION_LOCAL;
        assertEquals(Integer.valueOf(-1), delete(activity, file));
        assertTrue(kept.exists());
    }

    /** Runs the delete task on the file through its confirm dialog; its result. */
    private static Integer delete(FragmentActivity activity, DMFile file) throws InterruptedException {
        List<Integer> results = new ArrayList<>();
        new DeleteTask(activity, new ArrayList<>(Collections.singletonList(file))).execute(results::add);
        View decor = activity.getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.tv_btn_comfirm) != null);
        decor.findViewById(R.id.tv_btn_comfirm).performClick();
        TaskSession.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }
}
