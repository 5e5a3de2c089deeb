package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
public class NewDirTaskTest {

    /** The name typed into the new-folder dialog becomes a folder on the NAS, and the listener hears it. */
    @Test
    public void typedNameBecomesANasFolder() throws Exception {
        File nas = TaskSession.start();
        new File(nas, "docs").mkdirs();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<DMFile> made = new ArrayList<>();
        new NewDirTask(activity, new DMFile("docs", "/docs", true, 0, 0)).execute((count, dir) -> made.add(dir));

        View decor = activity.getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.et_new_name_input) != null);
        ((EditText) decor.findViewById(R.id.et_new_name_input)).setText("Trips");
        decor.findViewById(R.id.tv_btn_comfirm).performClick();

        TaskSession.waitFor(() -> !made.isEmpty());
        assertEquals("/docs/Trips", made.get(0).getPath());
        assertTrue(new File(nas, "docs/Trips").isDirectory());
    }

    /** A folder the NAS refuses to make (its parent is a file) reopens the dialog with the NAS's error code. */
    @Test
    public void refusedFolderShowsTheNasCode() throws Exception {
        File nas = TaskSession.start();
        Files.write(new File(nas, "notes.txt").toPath(), new byte[]{1});
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new NewDirTask(activity, new DMFile("notes.txt", "/notes.txt", true, 0, 0)).execute((count, dir) -> { });

        View decor = activity.getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.et_new_name_input) != null);
        ((EditText) decor.findViewById(R.id.et_new_name_input)).setText("Trips");
        decor.findViewById(R.id.tv_btn_comfirm).performClick();

        String tip = String.format(activity.getString(R.string.DL_File_Name_Unknown_Error), "-1");
        TaskSession.waitFor(() -> shows(decor, tip));
        new File(nas, "notes.txt").delete();
        activity.finish();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
