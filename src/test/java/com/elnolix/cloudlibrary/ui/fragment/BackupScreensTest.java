package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.cmcc.fidc.CloudStandIn;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.AlbumBackupPathSetting;
import com.elnolix.cloudlibrary.bean.BackupPathSetting;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.filemanager.backup.FileBackupService;
import com.elnolix.cloudlibrary.filemanager.backup.MultiFileObserver;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileBackupApi;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.TransferApi;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.activity.UploadActivity;
import com.elnolix.cloudlibrary.ui.base.XFragmentAdapter;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.AndroidUuidUtil;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** "FileBackupPage" (FileBackupSettingFragment), the WeChat files it offers for backup, and the upload from the phone. */
@RunWith(RobolectricTestRunner.class)
public class BackupScreensTest {

    @Before
    public void setUp() throws Exception {
        CloudScreens.connect();
    }

    @Test
    public void weChatFilesAreListedByType() throws Exception {
        File sd = Environment.getExternalStorageDirectory();
        File docs = new File(sd, "tencent/MicroMsg/WeiXin");
        File pictures = new File(sd, "Pictures/WeiXin");
        docs.mkdirs();
        pictures.mkdirs();
        new File(docs, "report.pdf").createNewFile();
        new File(pictures, "p.jpg").createNewFile();

        CloudContainerActivity activity = CloudScreens.open("FileBackupPage", null);
        activity.findViewById(R.id.rl_select_wechat).performClick();
        CloudScreens.settle();
        BackupWeChatFileFragment page = CloudScreens.top(activity, BackupWeChatFileFragment.class);
        CloudScreens.await("the tabs' scans", () -> files(page, 0) > 0 && files(page, 3) > 0); // scanned off the main thread

        assertEquals(2, files(page, 0));
        assertEquals(1, files(page, 3));
    }

    /**
     * The WeChat and QQ backup switches, tapped, turn on: the NAS takes the backup folder and their settings open; a
     * kind turned on there and left, the backup is submitted (no crash) and the phone's file of that kind reaches the NAS.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void theWeChatAndQqBackupsTurnOnAndReachTheNas() throws Exception {
        Object[][] apps = {{R.id.btn_wechat_switch, BackupWechatSettingFragment.class, R.id.wx_doc_switch},
                {R.id.btn_qq_switch, BackupQQSettingFragment.class, R.id.qq_doc_switch}};
        for (int type = 1; type <= 2; type++) {
            Object[] app = apps[type - 1];
            File phone = Files.createTempDirectory("chat").toFile();
            Files.write(new File(phone, "chat.pdf").toPath(), new byte[]{1});
            CloudScreens.server().setBackupSource(type, phone);
            ShadowToast.reset();
            CloudContainerActivity activity = CloudScreens.open("FileBackupPage", null);
            SwitchButton on = activity.findViewById((int) app[0]);
            on.performClick();
            CloudScreens.await("the settings", () -> CloudScreens.top(activity, (Class<? extends Fragment>) app[1]) != null);
            assertTrue(on.isChecked());
            activity.findViewById((int) app[2]).performClick();
            activity.onBackPressed();
            CloudScreens.await("submitted", () -> activity.getString(R.string.DL_Add_Files_To_Tranfer_List).equals(ShadowToast.getTextOfLatestToast()));
            FileBackupPathSetting to = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
            File copied = new File(CloudScreens.root(), (type == 1 ? to.getWechatPath() : to.getQqPath()) + "/chat.pdf");
            CloudScreens.await("the file on the NAS", copied::isFile);
            HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().clearTaskData(type, 0).blockingFirst();
        }
    }

    /**
     * With the album, WeChat (documents) and QQ (documents) backups on and the home's file observer watching the
     * phone, a photo, a WeChat document and a QQ document arriving afterwards each reach their backup's folder on the
     * NAS, a WeChat picture (a kind left off) does not, and the 备份 tab lists the three backups done.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void filesArrivingWhileTheBackupsAreOnReachTheNas() throws Exception {
        FileBackupApi backup = HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi();
        CloudStandIn.phone();
        File sd = Environment.getExternalStorageDirectory();
        File[] phone = {new File(sd, "DCIM/Camera"), new File(sd, "tencent/MicroMsg/Download"), new File(sd, "tencent/QQfile_recv")};
        for (int type = 0; type <= 2; type++) {
            CloudScreens.server().setBackupSource(type, phone[type]);
            backup.clearTaskData(type, 0).blockingFirst();
        }
        List<BackupPathSetting> old = new ArrayList<>(LitePal.findAll(AlbumBackupPathSetting.class));
        old.addAll(LitePal.findAll(FileBackupPathSetting.class));
        old.forEach(BackupPathSetting::delete);
        AlbumBackupPathSetting album = new AlbumBackupPathSetting("auto", 1, true);
        FileBackupPathSetting chat = new FileBackupPathSetting("auto", "auto", 1, true);
        album.save();
        chat.save();
        String[] nas = {album.getPath(), chat.getWechatPath(), chat.getQqPath()};
        for (String folder : nas) {
            new File(CloudScreens.root(), folder).mkdirs();
        }
        BackupManager.getBackupTaskSetting().setStartBackupAlbum(1);
        BackupManager.getBackupTaskSetting().setStartBackupWechat(1);
        BackupManager.getBackupTaskSetting().setBackWeChatDoc(1);
        BackupManager.getBackupTaskSetting().setStartBackupQQ(1);
        BackupManager.getBackupTaskSetting().setBackQQDoc(1);
        CloudScreens.server().setJobTime(300);
        MultiFileObserver observer = new MultiFileObserver(); // the home's (getInstance), made afresh for this phone
        observer.startWatching();
        CloudScreens.await("the folders watched", () -> ShadowLog.getLogsForTag(MultiFileObserver.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("watch end")));

        String[] names = {"photo.jpg", "notes.docx", "report.pdf"};
        for (int type = 0; type <= 2; type++) {
            if (type == 1) {
                Files.write(new File(phone[1], "picture.jpg").toPath(), new byte[]{1});
            }
            Files.write(new File(phone[type], names[type]).toPath(), new byte[]{1});
            CloudScreens.await(names[type] + " on the NAS", new File(CloudScreens.root(), nas[type] + "/" + names[type])::isFile);
        }
        assertFalse(new File(CloudScreens.root(), nas[1] + "/picture.jpg").exists());
        observer.stopWatching();
        CloudSpUtil.getInstance().put(RuntimeEnvironment.getApplication(), "DEFAULT", "TRANSMISSION_TYPE", "BACKUP");
        CloudContainerActivity activity = CloudScreens.open("TaskPage", null);
        CloudScreens.awaitText(activity, activity.getString(R.string.DL_Task_Done, "3"));

        for (int type = 0; type <= 2; type++) {
            backup.clearTaskData(type, 0).blockingFirst();
        }
        BackupManager.reSetAlbumSetting();
        BackupManager.reSetWechatSetting();
        BackupManager.reSetQQSetting();
        deleteFromNas(chat.getPath());
        album.delete();
        chat.delete();
        CloudScreens.server().setJobTime(2000);
        activity.finish();
    }

    /**
     * The QQ backup failing to start as its settings are left (the phone's transfer service not answering): the page
     * says so and stays; back again once the service answers starts it, and the phone's document reaches the NAS.
     */
    @Test
    public void aQqBackupThatFailedToStartStartsOnTheNextBack() throws Exception {
        BackupManager.reSetQQSetting();
        File phone = Files.createTempDirectory("qq").toFile();
        Files.write(new File(phone, "retry.pdf").toPath(), new byte[]{1});
        CloudScreens.server().setBackupSource(2, phone);
        ShadowToast.reset();
        CloudContainerActivity activity = CloudScreens.open("FileBackupPage", null);
        activity.findViewById(R.id.btn_qq_switch).performClick();
        CloudScreens.await("the settings", () -> CloudScreens.top(activity, BackupQQSettingFragment.class) != null);
        activity.findViewById(R.id.qq_doc_switch).performClick();
        Field transfer = TransferApi.class.getDeclaredField("sInstatnce");
        transfer.setAccessible(true);
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ServerProperty.setTransferPort(port);
        transfer.set(null, null);
        try {
            activity.onBackPressed();
            CloudScreens.await("the failure told", () -> activity.getString(R.string.DL_Backup_Start_Fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ServerProperty.setTransferPort(CloudScreens.server().getPort());
            transfer.set(null, null);
        }
        assertNotNull(CloudScreens.top(activity, BackupQQSettingFragment.class));

        activity.onBackPressed();
        CloudScreens.await("submitted", () -> activity.getString(R.string.DL_Add_Files_To_Tranfer_List).equals(ShadowToast.getTextOfLatestToast()));
        FileBackupPathSetting to = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
        CloudScreens.await("the file on the NAS", new File(CloudScreens.root(), to.getQqPath() + "/retry.pdf")::isFile);
        activity.finish();
        HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().clearTaskData(2, 0).blockingFirst();
        BackupManager.reSetQQSetting();
    }

    /** The WeChat and QQ backups, turned on and then off again on the page, open off the next time. */
    @Test
    @SuppressWarnings("unchecked")
    public void theWeChatAndQqBackupsTurnedOffOnThePageStayOff() throws Exception {
        Object[][] apps = {{R.id.btn_wechat_switch, BackupWechatSettingFragment.class, R.id.wx_doc_switch},
                {R.id.btn_qq_switch, BackupQQSettingFragment.class, R.id.qq_doc_switch}};
        BackupManager.reSetWechatSetting();
        BackupManager.reSetQQSetting();
        for (int type = 1; type <= 2; type++) {
            Object[] app = apps[type - 1];
            CloudScreens.server().setBackupSource(type, Files.createTempDirectory("chat").toFile());
            CloudContainerActivity activity = CloudScreens.open("FileBackupPage", null);
            SwitchButton on = activity.findViewById((int) app[0]);
            on.performClick();
            CloudScreens.await("the settings", () -> CloudScreens.top(activity, (Class<? extends Fragment>) app[1]) != null);
            activity.findViewById((int) app[2]).performClick();
            activity.onBackPressed();
            CloudScreens.await("the settings left", () -> CloudScreens.top(activity, (Class<? extends Fragment>) app[1]) == null);
            on.performClick();
            CloudScreens.settle();
            activity.finish();

            CloudContainerActivity again = CloudScreens.open("FileBackupPage", null);
            assertFalse(((SwitchButton) again.findViewById((int) app[0])).isChecked());
            again.finish();
            HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().clearTaskData(type, 0).blockingFirst();
        }
        BackupManager.reSetWechatSetting();
        BackupManager.reSetQQSetting();
        deleteFromNas(new File(BackupManager.getSelectedFileBackupPathSetting().getWechatPath()).getParent());
    }

    /**
     * The WeChat backup running on the NAS, its task list not read as the page opens (the phone's transfer service not
     * answering): turned off there afterwards, it says the setting failed and stays on, not off with the task left running.
     */
    @Test
    public void aWeChatBackupWhoseTasksWereNotReadStaysOnWhenTurnedOff() throws Exception {
        FileBackupApi backup = HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi();
        new File(CloudScreens.root(), "unread-backup").mkdirs();
        CloudScreens.server().setJobTime(60_000);
        backup.startBackup(1, 4, "/unread-backup").blockingFirst();
        BackupManager.getBackupTaskSetting().setStartBackupWechat(1);
        Field transfer = TransferApi.class.getDeclaredField("sInstatnce");
        transfer.setAccessible(true);
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        boolean log = CloudSdk.getInstance().isLogEnable();
        CloudSdk.getInstance().setLogEnable(true);
        ServerProperty.setTransferPort(port);
        transfer.set(null, null);
        CloudContainerActivity activity;
        try {
            activity = CloudScreens.open("FileBackupPage", null);
            CloudScreens.await("the task list not read", () -> ShadowLog.getLogsForTag("AccountAPI").stream()
                    .anyMatch(item -> item.msg.startsWith("<-- HTTP FAILED")));
            Thread.sleep(200); // its failure on to the main thread
            CloudScreens.settle();
        } finally {
            CloudSdk.getInstance().setLogEnable(log);
            ServerProperty.setTransferPort(CloudScreens.server().getPort());
            transfer.set(null, null);
        }
        ShadowToast.reset();
        SwitchButton weChat = activity.findViewById(R.id.btn_wechat_switch);
        weChat.performClick();
        CloudScreens.settle();
        boolean on = weChat.isChecked();
        int setting = BackupManager.getBackupTaskSetting().getStartBackupWechat();
        activity.finish();
        backup.clearTaskData(1, 0).blockingFirst();
        CloudScreens.server().setJobTime(2000);
        BackupManager.reSetWechatSetting();
        assertEquals("the WeChat backup off on the phone, its NAS task running", 1, setting);
        assertTrue(on);
        assertEquals(activity.getString(R.string.DL_Toast_Settings_Fail), ShadowToast.getTextOfLatestToast());
    }

    /**
     * With five backup folders kept, another one chosen on the file backup page takes the oldest one's place: the QQ
     * backup turned on afterwards goes into the folder chosen.
     */
    @Test
    public void aFolderChosenInPlaceOfTheOldestTakesTheQqBackup() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        LitePal.findAll(FileBackupPathSetting.class).forEach(BackupPathSetting::delete);
        for (int i = 0; i < 5; i++) {
            new FileBackupPathSetting("kept" + i, "kept" + i, i + 1, i == 4).save();
        }
        File chosen = new File(CloudScreens.root(), my + "/Chosen");
        chosen.mkdirs();
        BackupManager.reSetQQSetting();
        CloudContainerActivity activity = CloudScreens.open("FileBackupPage", null);
        chooseBackupFolder(activity, "Chosen");

        activity.findViewById(R.id.btn_qq_switch).performClick();
        CloudScreens.await("the QQ settings", () -> CloudScreens.top(activity, BackupQQSettingFragment.class) != null);
        assertTrue(new File(chosen, activity.getString(R.string.DL_QQ_Backup)).isDirectory());
        activity.finish();
        BackupManager.reSetQQSetting();
        LitePal.findAll(FileBackupPathSetting.class).forEach(BackupPathSetting::delete);
        deleteFromNas(my + "/Chosen");
        for (int i = 0; i < 5; i++) {
            if (new File(CloudScreens.root(), my + "/kept" + i).exists()) {
                deleteFromNas(my + "/kept" + i);
            }
        }
    }

    /**
     * The backup folder this phone had set, gone from the NAS: the page says it is not available; another folder chosen
     * in its place, the QQ backup then turns on into it.
     */
    @Test
    public void aFolderChosenInPlaceOfAGoneOneTakesTheQqBackup() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        LitePal.findAll(FileBackupPathSetting.class).forEach(BackupPathSetting::delete);
        FileBackupPathSetting gone = new FileBackupPathSetting("gone", "gone", 1, true);
        gone.save();
        BackupManager.getManager().setBackupByPhoneID(gone.getQqPath(), AndroidUuidUtil.getInstance().getUniqueID()).blockingFirst();
        deleteFromNas(my + "/gone");
        File chosen = new File(CloudScreens.root(), my + "/Instead");
        chosen.mkdirs();
        BackupManager.reSetWechatSetting();
        BackupManager.reSetQQSetting();
        CloudContainerActivity activity = CloudScreens.open("FileBackupPage", null);
        CloudScreens.await("the folder not available", () -> activity.findViewById(R.id.tv_backup_path_error).isShown());

        chooseBackupFolder(activity, "Instead");
        CloudScreens.await("the folder available", () -> !activity.findViewById(R.id.tv_backup_path_error).isShown());

        activity.findViewById(R.id.btn_qq_switch).performClick();
        CloudScreens.await("the QQ settings", () -> CloudScreens.top(activity, BackupQQSettingFragment.class) != null);
        assertTrue(new File(chosen, activity.getString(R.string.DL_QQ_Backup)).isDirectory());
        activity.finish();
        BackupManager.reSetQQSetting();
        LitePal.findAll(FileBackupPathSetting.class).forEach(BackupPathSetting::delete);
        deleteFromNas(my + "/Instead");
    }

    /** The backup service, started as the home starts it with the QQ backup on, resumes it into the QQ folder. */
    @Test
    public void theBackupServiceResumesTheQqBackupIntoItsFolder() throws Exception {
        FileBackupPathSetting chat = qqBackupOf("resumed.pdf");
        BackupManager.reSetAlbumSetting();
        BackupManager.reSetVideoSetting();
        BackupManager.reSetWechatSetting();
        BackupManager.getBackupTaskSetting().setStartBackupQQ(1);
        BackupManager.getBackupTaskSetting().setBackQQDoc(1);
        FileBackupService.isPause = false;
        FileBackupService.startService();
        CloudStandIn.runStartedServices();

        CloudScreens.await("the file in the QQ folder", new File(CloudScreens.root(), chat.getQqPath() + "/resumed.pdf")::isFile);
        assertFalse(new File(CloudScreens.root(), chat.getWechatPath() + "/resumed.pdf").exists());
        endQqBackup(chat);
    }

    /** The backup service, with the album backup on but no album folder chosen, still resumes the QQ backup. */
    @Test
    public void anAlbumBackupWithoutItsFolderLeavesTheQqBackupToRun() throws Exception {
        LitePal.findAll(AlbumBackupPathSetting.class).forEach(BackupPathSetting::delete);
        FileBackupPathSetting chat = qqBackupOf("kept.pdf");
        BackupManager.reSetWechatSetting();
        BackupManager.getBackupTaskSetting().setStartBackupAlbum(1);
        BackupManager.getBackupTaskSetting().setStartBackupQQ(1);
        BackupManager.getBackupTaskSetting().setBackQQDoc(1);
        FileBackupService.startService();
        CloudStandIn.runStartedServices();

        CloudScreens.await("the file in the QQ folder", new File(CloudScreens.root(), chat.getQqPath() + "/kept.pdf")::isFile);
        BackupManager.reSetAlbumSetting();
        endQqBackup(chat);
    }

    /** The backup service, started again after a check that found nothing to back up, resumes the QQ backup turned on since. */
    @Test
    public void theBackupServiceStartedAgainResumesABackupTurnedOnSince() throws Exception {
        FileBackupPathSetting chat = qqBackupOf("later.pdf");
        BackupManager.reSetAlbumSetting();
        BackupManager.reSetVideoSetting();
        BackupManager.reSetWechatSetting();
        BackupManager.reSetQQSetting();
        ShadowLog.clear();
        FileBackupService.startService();
        CloudStandIn.runStartedServices();
        CloudScreens.await("the first check", () -> ShadowLog.getLogsForTag(FileBackupService.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("initCheckBackup getStartBackupAlbum")));

        BackupManager.getBackupTaskSetting().setStartBackupQQ(1);
        BackupManager.getBackupTaskSetting().setBackQQDoc(1);
        FileBackupService.startService();
        CloudStandIn.runStartedServices();
        CloudScreens.await("the file in the QQ folder", new File(CloudScreens.root(), chat.getQqPath() + "/later.pdf")::isFile);
        endQqBackup(chat);
    }

    /** On the file backup page: the named empty folder of My Space chosen as the backup folder, through the folder list and picker. */
    private static void chooseBackupFolder(CloudContainerActivity activity, String name) {
        activity.findViewById(R.id.rl_backup_path_setting).performClick();
        CloudScreens.await("the backup folders", () -> CloudScreens.top(activity, BackupPathFragment.class) != null);
        activity.findViewById(R.id.tv_select_other).performClick();
        CloudScreens.await("the folder picker", () -> CloudScreens.top(activity, PathSelectFragment.class) != null);
        CloudScreens.awaitText(activity, name);
        CloudScreens.click(activity, name);
        CloudScreens.await("the empty folder open", () -> CloudScreens.top(activity, PathSelectFragment.class).getView()
                .findViewById(R.id.emptyRl).isShown());
        activity.findViewById(R.id.btn_select_comfirm).performClick();
        CloudScreens.await("the folder chosen", () -> CloudScreens.top(activity, PathSelectFragment.class) == null);
        CloudScreens.top(activity, BackupPathFragment.class).getView().findViewById(R.id.rl_more).performClick();
        CloudScreens.await("the page again", () -> CloudScreens.top(activity, BackupPathFragment.class) == null);
    }

    /** A phone QQ folder holding one file, and the chat backup's setting and QQ folder on the NAS. */
    private static FileBackupPathSetting qqBackupOf(String name) throws Exception {
        File phone = Files.createTempDirectory("qq").toFile();
        Files.write(new File(phone, name).toPath(), new byte[]{1});
        CloudScreens.server().setBackupSource(2, phone);
        LitePal.findAll(FileBackupPathSetting.class).forEach(BackupPathSetting::delete);
        FileBackupPathSetting chat = new FileBackupPathSetting("auto", "auto", 1, true);
        chat.save();
        new File(CloudScreens.root(), chat.getQqPath()).mkdirs();
        return chat;
    }

    /** Stops the backup service and takes the QQ backup's tasks, setting and folders away again. */
    private static void endQqBackup(FileBackupPathSetting chat) {
        CloudStandIn.stopStartedServices();
        HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi().clearTaskData(2, 0).blockingFirst();
        BackupManager.reSetQQSetting();
        deleteFromNas(chat.getPath());
        chat.delete();
    }

    /** Takes a backup's folder off the NAS, so that later tests' pages list only their own files. */
    private static void deleteFromNas(String folder) {
        CloudScreens.deleteAll(new File(CloudScreens.root(), folder));
    }

    /** The phone's storage lists its files; a file chosen there is uploaded into the NAS folder. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPhoneFileIsUploadedIntoTheNasFolder() throws Exception {
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        documents.mkdirs();
        Files.write(new File(documents, "report-up.txt").toPath(), "report".getBytes());
        File uploads = new File(CloudScreens.root(), "Uploads");
        uploads.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        CloudSpUtil.getInstance().put(app, "DEFAULT", "TRANSFER_WIFI_ONLY", false);
        Intent intent = new Intent(app, UploadActivity.class)
                .putExtra("TYPE", DMFileCategoryType.E_BOOK_CATEGORY.ordinal())
                .putExtra("CURPATH", (Serializable) new DMFile("Uploads", "/Uploads", true, 0, 0));
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();

        String phone = upload.getString(R.string.DM_Save_Photo_To_System);
        CloudScreens.awaitText(upload, phone);
        CloudScreens.click(upload, phone);
        CloudScreens.awaitText(upload, "Documents");
        CloudScreens.click(upload, "Documents");
        CloudScreens.awaitText(upload, "report-up.txt");
        CloudScreens.click(upload, "report-up.txt");
        upload.findViewById(R.id.btn_upload_confirm).performClick();
        CloudScreens.await("the file in the NAS folder", () -> new File(uploads, "report-up.txt").isFile());
    }

    /** An album ticked on the album backup's page of albums: the video backup's folders stay as they were. */
    @Test
    public void anAlbumTickedForThePictureBackupLeavesTheVideoFolders() {
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
        List<String> albums = BackupManager.getBackupTaskSetting().getAlbumDirPaths();
        List<String> videos = BackupManager.getBackupTaskSetting().getVideoDirPaths();
        BackupManager.getBackupTaskSetting().setAlbumDirPaths(null);
        BackupManager.getBackupTaskSetting().setVideoDirPaths(new ArrayList<>(List.of("/storage/emulated/0/Movies/")));
        BackupManager.getBackupTaskSetting().setStartBackupAlbum(1);
        BackupManager.getBackupTaskSetting().save();
        CloudContainerActivity activity = CloudScreens.open("AlbumBackupPage", null);
        activity.findViewById(R.id.rl_select_album).performClick();
        CloudScreens.awaitText(activity, "Trip");
        CloudScreens.click(activity, "Trip");
        CloudScreens.settle();

        assertEquals("[/storage/emulated/0/Movies/]", BackupManager.getBackupTaskSetting().getVideoDirPaths().toString());
        activity.finish();
        BackupManager.getBackupTaskSetting().setAlbumDirPaths(albums);
        BackupManager.getBackupTaskSetting().setVideoDirPaths(videos);
        BackupManager.reSetAlbumSetting();
    }

    /** The phone's pictures as MediaStore lists them: one picture, in the album Trip. */
    public static final class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_ID});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                pictures.addRow(new Object[]{"cove.jpg", "/storage/emulated/0/Pictures/Trip/cove.jpg", 4096, 1, 7});
            }
            return pictures;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The album backup page opens a second time, with the backup folder its first opening kept. */
    @Test
    public void albumBackupPageOpensAgainWithItsFolder() {
        CloudScreens.open("AlbumBackupPage", null).finish();
        CloudContainerActivity again = CloudScreens.open("AlbumBackupPage", null);
        TextView path = again.findViewById(R.id.tx_backPath);
        CloudScreens.await("the backup folder", () -> path.getText().toString().contains("相册"));
    }

    /**
     * The task page's 备份 tab open while album and WeChat backups run: a QQ backup started after it loaded finishes;
     * it shows under the finished header, the running rows stay, and the page does not crash.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aBackupStartedAfterTheTabLoadedShowsFinished() throws Exception {
        FileBackupApi backup = HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi();
        BackupManager.getBackupTaskSetting().setStartBackupAlbum(1);
        BackupManager.getBackupTaskSetting().setStartBackupWechat(1);
        BackupManager.getBackupTaskSetting().setStartBackupQQ(1);
        new File(CloudScreens.root(), "tab-backup").mkdirs();
        CloudScreens.server().setJobTime(60_000);
        backup.startBackup(0, 1, "/tab-backup").blockingFirst();
        backup.startBackup(1, 1, "/tab-backup").blockingFirst();
        CloudSpUtil.getInstance().put(RuntimeEnvironment.getApplication(), "DEFAULT", "TRANSMISSION_TYPE", "BACKUP");
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // where a phone's app would die
        CloudContainerActivity activity = CloudScreens.open("TaskPage", null);
        CloudScreens.awaitText(activity, activity.getString(R.string.DL_Wechat_Backup));

        CloudScreens.server().setJobTime(300);
        backup.startBackup(2, 1, "/tab-backup").blockingFirst();
        CloudScreens.awaitText(activity, activity.getString(R.string.DL_Task_Done, "1"));
        CloudScreens.awaitText(activity, activity.getString(R.string.DL_QQ_Backup));
        assertTrue(CloudScreens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.DL_Home_Album_Backup)));
        for (int type = 0; type <= 2; type++) {
            backup.clearTaskData(type, 0).blockingFirst();
        }
        CloudScreens.server().setJobTime(2000);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals("[]", crashes.toString());
    }

    /**
     * The task page's 备份 tab showing a stopped album backup as its only running row: 全部开始 runs it to its end; it then
     * stays under the finished header at every later poll.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theLastRunningBackupStaysListedOnceFinished() throws Exception {
        CloudStandIn.start(); // the phone on Wi-Fi
        FileBackupApi backup = HttpServiceApi.getInstance().getFileManagerModule().getFileBackupApi();
        BackupManager.getBackupTaskSetting().setStartBackupAlbum(1);
        new File(CloudScreens.root(), "tab-backup").mkdirs();
        CloudScreens.server().setJobTime(1500);
        backup.startBackup(0, 1, "/tab-backup").blockingFirst();
        backup.stopBackup(0, backup.queryBackupTask().blockingFirst().getData().getTaskList().get(0).getId()).blockingFirst();
        CloudSpUtil.getInstance().put(RuntimeEnvironment.getApplication(), "DEFAULT", "TRANSMISSION_TYPE", "BACKUP");
        CloudContainerActivity activity = CloudScreens.open("TaskPage", null);
        CloudScreens.awaitText(activity, activity.getString(R.string.DL_Set_Button_Start_All));

        CloudScreens.click(activity, activity.getString(R.string.DL_Set_Button_Start_All));
        String done = activity.getString(R.string.DL_Task_Done, "1");
        CloudScreens.awaitText(activity, done);
        long end = System.currentTimeMillis() + 5000; // three polls and more
        boolean shown = true;
        while (shown && System.currentTimeMillis() < end) {
            CloudScreens.settle();
            shown = CloudScreens.shows(activity.getWindow().getDecorView(), done);
            Thread.sleep(50);
        }
        backup.clearTaskData(0, 0).blockingFirst();
        CloudScreens.server().setJobTime(2000);
        activity.finish();
        assertTrue(shown);
    }

    /** With 仅在电量充足时备份 turned off, the file backup page's settings line says backups go on at low power (not that they are paused). */
    @Test
    public void theSettingsLineSaysBackupsGoOnAtLowPower() {
        Application app = RuntimeEnvironment.getApplication();
        CloudSpUtil.getInstance().put(app, "DEFAULT", "BACKUP_POWER", false);
        CloudContainerActivity activity = CloudScreens.open("FileBackupPage", null);
        String tip = ((TextView) activity.findViewById(R.id.tv_backup_info_setting_tip)).getText().toString();
        CloudSpUtil.getInstance().put(app, "DEFAULT", "BACKUP_POWER", true);
        activity.finish();
        assertTrue(tip, tip.endsWith("电量不足时也备份"));
    }

    /** Files listed on the tab at index (0 all, 3 documents). */
    private static int files(BackupWeChatFileFragment page, int index) {
        ViewPager pager = page.getView().findViewById(R.id.viewPager);
        Fragment tab = ((XFragmentAdapter) pager.getAdapter()).getItem(index);
        XRecyclerView list = tab.getView().findViewById(R.id.fileView);
        return list.getAdapter().getItemCount() - list.getHeaderCount() - list.getFooterCount();
    }
}
