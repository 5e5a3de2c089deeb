package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.PassingFileList;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.zenribex.dmcsdk.model.DMFile;

import nas.server.NasServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

/** AddTagFragment, opened from a file's "more" sheet (FileOperationHelper): tags the file on the NAS. */
@RunWith(RobolectricTestRunner.class)
public class AddTagScreenTest {

    private NasServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudScreens.connect();
    }

    @Test
    public void savingATypedTagTagsTheFile() throws Exception {
        new File(CloudScreens.root(), "a.jpg").createNewFile();
        CloudContainerActivity activity = CloudScreens.open("PicPage", null);
        activity.start(AddTagFragment.newInstance(new PassingFileList(
                Collections.singletonList(new DMFile("a.jpg", "/a.jpg", false, 0, 0)))));
        CloudScreens.settle();
        AddTagFragment page = CloudScreens.top(activity, AddTagFragment.class);

        ((EditText) page.getView().findViewById(R.id.et_tag)).setText("trip");
        page.getView().findViewById(R.id.btn_save).performClick();

        CloudScreens.await(() -> {
            try {
                return CloudScreens.post(server, "cloud/v1/basic/file?opt=get_tags", "{\"path\":\"/a.jpg\"}").contains("trip");
            } catch (Exception e) {
                return false;
            }
        });
    }
}
