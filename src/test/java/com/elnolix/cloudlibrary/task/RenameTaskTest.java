package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.R;
import com.zenribex.dmcsdk.model.DMFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenameTaskTest {

    /** The new name typed into the rename dialog renames the NAS file, keeping its extension. */
    @Test
    public void typedNameRenamesTheNasFile() throws Exception {
        File nas = TaskSession.start();
        new File(nas, "pics").mkdirs();
        Files.write(new File(nas, "pics/photo.jpg").toPath(), new byte[]{1});
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DMFile photo = new DMFile("photo.jpg", "/pics/photo.jpg", false, 1, 0);
        photo.mLocation = 1;
        List<Integer> results = new ArrayList<>();
        new RenameTask(activity, photo).execute(results::add);

        View decor = activity.getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.et_new_name_input) != null);
        ((EditText) decor.findViewById(R.id.et_new_name_input)).setText("trip");
        decor.findViewById(R.id.tv_btn_comfirm).performClick();

        TaskSession.waitFor(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));
        assertTrue(new File(nas, "pics/trip.jpg").exists());
        assertFalse(new File(nas, "pics/photo.jpg").exists());
    }
}
