package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.PassingFileList;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenribex.dmcsdk.model.DMFile;

import nas.server.NasServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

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

    /** My Space, four files selected, More → add tag, a typed tag saved: each file carries it, and the tag lists those four only. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void taggingSeveralFilesFromMySpaceTagsEachOfThem() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        Set<String> paths = new TreeSet<>();
        for (int i = 1; i <= 4; i++) {
            paths.add(my + "/batch-" + i + ".txt");
            CloudScreens.file(my + "/batch-" + i + ".txt");
        }
        CloudContainerActivity page = CloudScreens.open("MySpacePage");
        CloudScreens.awaitText(page, "batch-4.txt");
        CloudScreens.longClick(page, "batch-1.txt");
        for (int i = 2; i <= 4; i++) {
            CloudScreens.click(page, "batch-" + i + ".txt");
        }
        page.findViewById(R.id.task_more).performClick();
        CloudScreens.settle();
        CloudScreens.click(page, page.getString(R.string.DL_File_Tags_Add));
        CloudScreens.await("the tag page", () -> CloudScreens.top(page, AddTagFragment.class) != null);
        View tagging = CloudScreens.top(page, AddTagFragment.class).getView();
        ((EditText) tagging.findViewById(R.id.et_tag)).setText("batch");
        tagging.findViewById(R.id.btn_save).performClick();
        CloudScreens.await("the tag page closed", () -> CloudScreens.top(page, AddTagFragment.class) == null);

        Set<String> listed = new TreeSet<>();
        for (JsonElement f : JsonParser.parseString(CloudScreens.post(server, "cloud/v1/tags/tag?opt=get", "{\"tag_name\":\"batch\"}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("file_list")) {
            listed.add(f.getAsJsonObject().get("path").getAsString());
        }
        assertEquals(paths, listed);
        CloudScreens.post(server, "cloud/v1/tags?opt=delete", "{\"tag_name\":\"batch\"}");
        for (String path : paths) {
            new File(CloudScreens.root(), path).delete();
        }
    }
}
