package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.upload.FileTransferService;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.filemanager.upload.TransferTaskManager;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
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

/** "TaskPage" (TaskListFragment): the transfers tab. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    private NasServer server;
    private CloudContainerActivity activity;
    private ServiceController<FileTransferService> transfers;

    @Before
    public void setUp() throws Exception {
        server = CloudScreens.connect();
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
