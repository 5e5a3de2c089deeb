package com.elnolix.cloudlibrary.filemanager.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleFileListResponse;
import com.elnolix.cloudlibrary.task.TaskSession;
import com.google.gson.JsonObject;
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
public class RecycleBinTasksTest {

    /** A file in the recycle bin, restored through the confirm dialog (which tells where it goes, not that it is done), is back where it was. */
    @Test
    public void restoredFileIsBackInPlace() throws Exception {
        File nas = TaskSession.start();
        List<RecycleFileInfo> recycled = recycle(nas, "keep.txt");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        new ReStoreRecycleFileTask(activity, recycled).execute(results::add);
        View decor = activity.getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.tv_warn_tip) != null);
        assertEquals("还原后文件将回到原来的位置", ((TextView) decor.findViewById(R.id.tv_warn_tip)).getText().toString());
        confirm(activity, results);
        assertTrue(new File(nas, "bin/keep.txt").exists());
    }

    /** A file deleted from the recycle bin through the confirm dialog is gone from the bin. */
    @Test
    public void deletedFileLeavesTheBin() throws Exception {
        File nas = TaskSession.start();
        List<RecycleFileInfo> recycled = recycle(nas, "drop.txt");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        new DeleteRecycleFileTask(activity, recycled).execute(results::add);
        confirm(activity, results);
        assertFalse(inBin("drop.txt"));
    }

    /** Emptying the recycle bin through the confirm dialog leaves nothing in it. */
    @Test
    public void clearedBinIsEmpty() throws Exception {
        File nas = TaskSession.start();
        recycle(nas, "old.txt");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        new ClearRecycleFileTask(activity).execute(results::add);
        confirm(activity, results);
        assertFalse(inBin("old.txt"));
    }

    /** On a NAS without the bin API the native client deletes an entry from the bin; one no longer there fails. */
    @Test
    public void withoutTheBinApiAnEntryLeavesTheBinOnce() throws Exception {
        File nas = TaskSession.start();
        List<RecycleFileInfo> recycled = recycle(nas, "once.txt");
        ServerProperty.setDeviceSupportJson(new JsonObject());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        new DeleteRecycleFileTask(activity, recycled).execute(results::add);
        confirm(activity, results);
        assertFalse(inBin("once.txt"));

        results.clear();
        new DeleteRecycleFileTask(activity, recycled).execute(results::add);
        assertEquals(Integer.valueOf(-1), result(activity, results));
    }

    /** Deletes bin/name on the NAS (into its recycle bin); returns its bin entry as the recycle screen builds it. */
    private static List<RecycleFileInfo> recycle(File nas, String name) throws Exception {
        TaskSession.readDeviceSupport();
        new File(nas, "bin").mkdirs();
        Files.write(new File(nas, "bin/" + name).toPath(), new byte[]{1});
        HttpServiceApi.getInstance().getFileManagerModule().getFileBase()
                .delete(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), Collections.singletonList("/bin/" + name)).blockingFirst();
        List<RecycleFileInfo> recycled = new ArrayList<>();
        for (RecycleFileListResponse.DataBean.FileListBean bean : binList()) {
            if (name.equals(bean.getName())) {
                recycled.add(new RecycleFileInfo(bean.getName(), bean.getOriginal_path(), bean.getDtime(), bean.getSize(),
                        bean.getFile_type(), bean.getMtime() * 1000L, bean.getIs_dir() ? 1 : 0, bean.getPath(), ""));
            }
        }
        assertEquals(1, recycled.size());
        return recycled;
    }

    private static List<RecycleFileListResponse.DataBean.FileListBean> binList() {
        return HttpServiceApi.getInstance().getFileManagerModule().getRecycleBin()
                .getRecycleFiles(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 0, 100, 0).blockingFirst().getData().getFile_list();
    }

    private static boolean inBin(String name) {
        for (RecycleFileListResponse.DataBean.FileListBean bean : binList()) {
            if (name.equals(bean.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Confirms the task's dialog and waits for the result, which must be success. */
    private static void confirm(FragmentActivity activity, List<Integer> results) throws InterruptedException {
        assertEquals(Integer.valueOf(0), result(activity, results));
    }

    /** Confirms the task's dialog; the result it comes to. */
    private static Integer result(FragmentActivity activity, List<Integer> results) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.tv_btn_comfirm) != null);
        decor.findViewById(R.id.tv_btn_comfirm).performClick();
        TaskSession.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }
}
