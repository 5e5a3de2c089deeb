package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceRenameTaskTest {

    /** The name typed into the device rename dialog becomes the device's nickname on the cloud service. */
    @Test
    public void typedNameRenamesTheDevice() throws Exception {
        TaskSession.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> renamed = new ArrayList<>();
        new DeviceRenameTask(activity, "NAS").execute((code, name) -> renamed.add(code + " " + name));

        View decor = activity.getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.et_new_name_input) != null);
        ((EditText) decor.findViewById(R.id.et_new_name_input)).setText("Living Room");
        decor.findViewById(R.id.tv_btn_comfirm).performClick();

        TaskSession.waitFor(() -> !renamed.isEmpty());
        assertEquals("0 Living Room", renamed.get(0));
    }
}
