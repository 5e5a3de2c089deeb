package com.elnolix.cloudlibrary.filemanager.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleFileListResponse;
import com.elnolix.cloudlibrary.task.TaskSession;
import com.zenribex.dmcsdk.model.RecycleFileInfo;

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
public class ReStoreRecycleFileTaskTest {

    /** A file in the recycle bin, restored through the confirm dialog, is back where it was. */
    @Test
    public void restoredFileIsBackInPlace() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        new File(nas, "bin").mkdirs();
        Files.write(new File(nas, "bin/keep.txt").toPath(), new byte[]{1});
        HttpServiceApi.getInstance().getFileManagerModule().getFileBase()
                .delete("ak-test", "nas-1", "4242", Collections.singletonList("/bin/keep.txt")).blockingFirst();
        List<RecycleFileInfo> recycled = new ArrayList<>();
        for (RecycleFileListResponse.DataBean.FileListBean bean : HttpServiceApi.getInstance().getFileManagerModule()
                .getRecycleBin().getRecycleFiles("ak-test", "nas-1", "4242", 0, 100, 0).blockingFirst().getData().getFile_list()) {
            if ("keep.txt".equals(bean.getName())) {
                recycled.add(new RecycleFileInfo(bean.getName(), bean.getOriginal_path(), bean.getDtime(), bean.getSize(),
                        bean.getFile_type(), bean.getMtime() * 1000L, bean.getIs_dir() ? 1 : 0, bean.getPath(), ""));
            }
        }
        assertEquals(1, recycled.size());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        new ReStoreRecycleFileTask(activity, recycled).execute(results::add);

        View decor = activity.getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.tv_btn_comfirm) != null);
        decor.findViewById(R.id.tv_btn_comfirm).performClick();

        TaskSession.waitFor(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));
        assertTrue(new File(nas, "bin/keep.txt").exists());
    }
}
