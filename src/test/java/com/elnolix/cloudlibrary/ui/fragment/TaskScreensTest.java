package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.upload.FileTransferService;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.filemanager.upload.TransferTaskManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.login.ShareFileDownloadUrl;
import com.elnolix.cloudlibrary.network.beans.sharedownload.CompShareFileRespone;
import com.elnolix.cloudlibrary.network.beans.sharedownload.ShareFile;
import com.elnolix.cloudlibrary.network.beans.sharelink.ShareListResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileShare;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileShareDownload;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;

import nas.server.NasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** "TaskPage" (TaskListFragment): the transfers tab. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    private NasServer server;
    private CloudContainerActivity activity;
    private ServiceController<FileTransferService> transfers;
    private FileShare shares;
    private FileShareDownload downloads;

    @Before
    public void setUp() throws Exception {
        server = CloudScreens.connect();
        shares = HttpServiceApi.getInstance().getFileManagerModule().getFileShare();
        downloads = HttpServiceApi.getInstance().getFileManagerModule().getFileShareDownload();
    }

    @After
    public void tearDown() throws Exception {
        for (TransferTaskInfo info : TransferTaskManager.queryNonCompletedData()) {
            HttpServiceApi.getInstance().getTransferTaskApi().deleteTask(Collections.singletonList(info.getId())).blockingFirst();
        }
        server.setJobTime(2000);
        if (activity != null) {
            activity.finish();
        }
        if (transfers != null) {
            transfers.destroy();
        }
    }

    /** A NAS file shared, and the share saved into the NAS as someone who opened its link would (a share download). */
    private ShareListResponse.DataBean.ShareListBean shareAndSave(File shared) throws Exception {
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), new byte[]{4, 2});
        String path = "/" + shared.getParentFile().getName() + "/" + shared.getName();
        shares.createShare(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), shared.getName(), Collections.singletonList(path), 0, 0, 0)
                .blockingFirst();
        ShareListResponse.DataBean.ShareListBean share = shares.getShareList(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 0, 100)
                .blockingFirst().getData().getShare_list().get(0);
        List<ShareFile> links = HttpServiceApi.getInstance().getLoginModule().downloadUrlList("", share.getShare_key(),
                Collections.singletonList(new ShareFileDownloadUrl(path, shared.getName(), ""))).blockingFirst().getData().getList();
        downloads.saveFiles(StandIn.deviceToken(), "nas-1", "", share.getShare_key(), links).blockingFirst();
        return share;
    }

    /** A download of a shared file into the NAS, stopped, shows as stopped (已暂停) in the background tasks' tab. */
    @Test
    public void aStoppedShareDownloadShowsStopped() throws Exception {
        server.setJobTime(600_000);
        File shared = new File(CloudScreens.root(), "shared-stop/stopped-share.mp4");
        ShareListResponse.DataBean.ShareListBean share = shareAndSave(shared);
        String task = downloads.getUnCompTasks(StandIn.deviceToken(), 0, 100, 0).blockingFirst().getData().getTask_list().get(0).getTaskId();
        downloads.stopTasks(StandIn.deviceToken(), List.of(task)).blockingFirst();
        try {
            activity = CloudScreens.open("TaskPage", null);
            CloudScreens.click(activity, activity.getString(R.string.DL_Home_Bg_Task));
            CloudScreens.awaitText(activity, "stopped-share.mp4");
            TextView state = CloudScreens.item(activity, "stopped-share.mp4").findViewById(R.id.tv_file_size);
            assertEquals("已暂停", state.getText().toString());
        } finally {
            downloads.delTasks(StandIn.deviceToken(), 0, List.of(task)).blockingFirst();
            shares.cancelShare(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), share.getUrl()).blockingFirst();
            shared.delete();
            shared.getParentFile().delete();
        }
    }

    /** 全部清除 (clear all) on the finished share downloads clears them on the NAS, so they stay gone when the tab reloads. */
    @Test
    public void clearingFinishedShareDownloadsClearsThemOnTheNas() throws Exception {
        File shared = new File(CloudScreens.root(), "shared-done/done-share.mp4");
        ShareListResponse.DataBean.ShareListBean share = shareAndSave(shared);
        CloudScreens.await("the download done", () -> !downloads.getCompTasks(StandIn.deviceToken(), 0, 100, 0).blockingFirst().getData().getTask_list().isEmpty());
        try {
            activity = CloudScreens.open("TaskPage", null);
            CloudScreens.click(activity, activity.getString(R.string.DL_Home_Bg_Task));
            CloudScreens.awaitText(activity, "done-share.mp4");
            ViewGroup list = (ViewGroup) CloudScreens.item(activity, "done-share.mp4").getParent();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView state = list.getChildAt(i).findViewById(R.id.tv_sticky_state);
                if (state != null && state.getText().toString().equals(activity.getString(R.string.DL_Set_Button_Clear_All))) state.performClick();
            }
            View decor = activity.getWindow().getDecorView();
            CloudScreens.await("the dialog", () -> decor.findViewById(R.id.tv_btn_comfirm) != null);
            decor.findViewById(R.id.tv_btn_comfirm).performClick();
            CloudScreens.await("the downloads cleared on the NAS", () -> downloads.getCompTasks(StandIn.deviceToken(), 0, 100, 0).blockingFirst().getData().getTask_list().isEmpty());
        } finally {
            for (CompShareFileRespone.CompShareFile.CompShareFileInfo t : downloads.getCompTasks(StandIn.deviceToken(), 0, 100, 0).blockingFirst().getData().getTask_list()) {
                downloads.delTasks(StandIn.deviceToken(), 0, List.of(t.getTaskId())).blockingFirst();
            }
            shares.cancelShare(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), share.getUrl()).blockingFirst();
            CloudScreens.deleteAll(shared, shared.getParentFile(), new File(CloudScreens.root(), "Download/done-share.mp4"));
        }
    }

    /** Deleting a selected upload still under way asks whether to clear the unfinished task. */
    @Test
    public void deletingAnUnfinishedUploadAsksAboutTheUnfinishedTask() throws Exception {
        server.setJobTime(600_000);
        File photo = Files.createTempFile("slow-upload", ".jpg").toFile();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        TransferManager.addTransferTask(TransferManager.Param.TYPE_UPLOAD, "/uploads",
                Collections.singletonList(new AddTaskInfo(photo.getPath(), 0))).blockingFirst();
        transfers = Robolectric.buildService(FileTransferService.class).create().startCommand(0, 1);
        CloudScreens.await("the upload listed", () -> !TransferTaskManager.queryNonCompletedData().isEmpty());

        activity = CloudScreens.open("TaskPage", null);
        CloudScreens.awaitText(activity, photo.getName());
        CloudScreens.longClick(activity, photo.getName());
        activity.findViewById(R.id.btn_task_delete).performClick();
        View decor = activity.getWindow().getDecorView();
        CloudScreens.await("the dialog", () -> decor.findViewById(R.id.tv_checkpoint) != null);
        assertEquals("确定清除未完成任务吗？", ((TextView) decor.findViewById(R.id.tv_warn_tip)).getText().toString());
        decor.findViewById(R.id.tv_btn_cancel).performClick();
    }
}
