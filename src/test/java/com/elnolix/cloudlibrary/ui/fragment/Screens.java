package com.elnolix.cloudlibrary.ui.fragment;

import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.file;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.open;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.adapter.AdvanceFcuntionAdapter;
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Not a test (it asserts nothing, and the suite does not run it): the cloud screens walked as a user walks them from
 * a bound NAS, each drawn at a phone size to target/screens/NAME.png with its view tree in NAME.txt.
 * Run: mvn -q test -Dtest=Screens -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screens {

    @Before
    public void connected() throws Exception {
        // Native graphics set up on the main thread before any worker thread draws (else it aborts).
        Bitmap warm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(warm);
        canvas.drawBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565), new android.graphics.Matrix(), new android.graphics.Paint());
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setRotate(30);
        m.mapPoints(new float[]{1, 2});
        warm.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(warm.getByteCount()));
        CloudScreens.connect();
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        file(my + "/Documents/plan.docx");
        file(my + "/Photos/beach.jpg");
        file(my + "/notes.txt");
        file(my + "/song.mp3");
        file("Movies/clip.mp4");
        file("Shared/readme.pdf");
        file("lake.jpg");
    }

    @Test
    public void filePages() throws Exception {
        CloudContainerActivity page = open("MySpacePage");
        CloudScreens.awaitText(page, "Photos");
        shot(page, "myspace");
        page.findViewById(R.id.layout_sort).performClick();
        shot(page, "sort");
        page.onBackPressed();
        CloudScreens.settle();
        CloudScreens.longClick(page, "notes.txt");
        shot(page, "myspace-select");
        page.findViewById(R.id.task_more).performClick();
        shot(page, "more");
        FileOperationHelper.getInstance().setEncryptionRootPath("/.efs"); // DMCSDK.getFileAttrAsync reads it
        page.findViewById(R.id.ll_details_btn).performClick();
        shot(page, "details");
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment sheet : f.getChildFragmentManager().getFragments()) {
                if (sheet instanceof androidx.fragment.app.DialogFragment) {
                    ((androidx.fragment.app.DialogFragment) sheet).dismissAllowingStateLoss();
                }
            }
        }
        for (int entry : new int[]{R.id.ll_rename, R.id.ll_tag}) {
            dismissAll();
            page.findViewById(R.id.task_more).performClick();
            CloudScreens.settle();
            page.getWindow().getDecorView().findViewById(entry).performClick();
            CloudScreens.settle();
            shot(page, "more-" + page.getResources().getResourceEntryName(entry));
        }
        dismissAll();
        CloudContainerActivity several = open("MySpacePage");
        CloudScreens.awaitText(several, "song.mp3");
        CloudScreens.longClick(several, "notes.txt");
        CloudScreens.click(several, "song.mp3");
        several.findViewById(R.id.task_more).performClick();
        shot(several, "more-several");
        dismissAll();
        CloudContainerActivity pub = open("PublicSpacePage");
        CloudScreens.awaitText(pub, CloudScreens.nas.getName());
        shot(pub, "publicspace");
        CloudScreens.click(pub, CloudScreens.nas.getName());
        CloudScreens.awaitText(pub, "Movies");
        shot(pub, "publicspace-disk");
        CloudContainerActivity video = open("VideoPage");
        CloudScreens.awaitText(video, "clip.mp4");
        shot(video, "video");
        video.findViewById(R.id.layout_filter).performClick();
        shot(video, "filter");
        CloudContainerActivity doc = open("DocPage");
        CloudScreens.awaitText(doc, "plan.docx");
        shot(doc, "doc");
        CloudContainerActivity pic = open("PicPage");
        CloudScreens.awaitText(pic, "beach.jpg");
        pic.findViewById(R.id.layout_show_mode).performClick();
        CloudScreens.settle();
        shot(pic, "pic-grid");
        pic.findViewById(R.id.layout_show_mode).performClick();
        CloudScreens.settle();
        shot(open("MyDownloadPage"), "mydownload");
        file(".efs/secret.txt");
        FileOperationHelper.getInstance().setEncryptionRootPath("/.efs");
        CloudContainerActivity efs = open("EntSpacePage");
        CloudScreens.awaitText(efs, "secret.txt");
        shot(efs, "private-space");
        efs.findViewById(R.id.rl_more).performClick();
        CloudScreens.settle();
        shot(efs, "private-space-settings");
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
    }

    @Test
    public void searchRecentBinTags() throws Exception {
        CloudContainerActivity page = open("MySpacePage");
        CloudScreens.awaitText(page, "Photos");
        page.findViewById(R.id.tv_search).performClick();
        CloudScreens.await("search", () -> CloudScreens.top(page, HttpSearchFragment.class) != null
                && CloudScreens.top(page, HttpSearchFragment.class).getView() != null);
        shot(page, "search-empty");
        EditTextButtonView box = CloudScreens.top(page, HttpSearchFragment.class).getView().findViewById(R.id.tv_search);
        box.setContentText("notes");
        box.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CloudScreens.awaitText(page, "notes.txt");
        shot(page, "search-result");
        page.onBackPressed();
        CloudScreens.settle();
        page.findViewById(R.id.tv_search).performClick();
        CloudScreens.settle();
        shot(page, "search-history");

        file("recent-a.jpg").setLastModified(System.currentTimeMillis() + 60_000);
        CloudContainerActivity recent = open("RecentPage");
        CloudScreens.awaitText(recent, "recent-a.jpg");
        shot(recent, "recent");

        file("old-notes.txt");
        CloudScreens.post("cloud/v1/file?opt=delete", "{\"path_list\":[\"/old-notes.txt\"]}");
        CloudContainerActivity bin = open("RecyclePage");
        CloudScreens.awaitText(bin, "old-notes.txt");
        shot(bin, "bin");
        bin.findViewById(R.id.layout_cb).performClick();
        shot(bin, "bin-ticked");

        CloudScreens.post("cloud/v1/file?opt=add_tags", "{\"path\":\"/lake.jpg\",\"tag_list\":[\"Holiday\"]}");
        CloudContainerActivity tags = open("TagMangePage");
        CloudScreens.awaitText(tags, "Holiday");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the loading mark's fade
        shot(tags, "tags");
        CloudScreens.click(tags, "Holiday");
        CloudScreens.awaitText(tags, "lake.jpg");
        shot(tags, "tag-files");
    }

    @Test
    public void sharing() throws Exception {
        CloudContainerActivity page = open("MySpacePage");
        CloudScreens.awaitText(page, "notes.txt");
        CloudScreens.longClick(page, "notes.txt");
        page.findViewById(R.id.task_share).performClick();
        shot(page, "share-tag");
        CloudScreens.click(page, "确定");
        shot(page, "share");
        page.findViewById(R.id.view_share_copy).performClick();
        CloudScreens.await("share info", () -> page.getWindow().getDecorView().findViewById(R.id.btn_copy) != null);
        shot(page, "share-info");
        CloudContainerActivity links = open("SharePage");
        CloudScreens.awaitText(links, "notes.txt");
        shot(links, "share-links");
        links.findViewById(R.id.layout_info).performClick();
        shot(links, "share-rules");
        links.onBackPressed();
        CloudScreens.settle();
        CloudScreens.click(links, "notes.txt");
        CloudScreens.await("qr code", () -> links.findViewById(R.id.iv_qr_code) != null && links.findViewById(R.id.iv_qr_code).getBackground() != null);
        shot(links, "share-link-info");
    }

    @Test
    public void picker() throws Exception {
        new File(CloudScreens.root(), FileOperationHelper.getInstance().getMySpaceRootPath() + "/Empty").mkdirs();
        CloudContainerActivity page = open("MySpacePage");
        CloudScreens.awaitText(page, "notes.txt");
        CloudScreens.longClick(page, "notes.txt");
        page.findViewById(R.id.task_copy).performClick();
        CloudScreens.await("picker", () -> CloudScreens.top(page, PathSelectFragment.class) != null);
        CloudScreens.awaitText(page, "我的空间");
        shot(page, "picker-spaces");
        CloudScreens.click(page, "我的空间");
        CloudScreens.awaitText(page, "Empty");
        shot(page, "picker");
        CloudScreens.click(page, "Empty");
        CloudScreens.settle();
        Thread.sleep(1000);
        shot(page, "picker-empty");
        page.findViewById(R.id.btn_select_comfirm).performClick();
        Thread.sleep(2000);
        CloudScreens.settle();
        CloudContainerActivity tasks = open("TaskPage");
        ((androidx.viewpager.widget.ViewPager) tasks.findViewById(R.id.viewPager)).setCurrentItem(1);
        Thread.sleep(2000);
        shot(tasks, "tasks-copy");
        System.out.println("copied: " + new File(CloudScreens.root(), FileOperationHelper.getInstance().getMySpaceRootPath() + "/Empty/notes.txt").exists());
    }

    @Test
    public void album() throws Exception {
        file("Holiday/beach-2.jpg");
        File tower = file("Trip/tower.jpg"); // a picture taken at a place, for the places tab
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", tower);
        android.media.ExifInterface exif = new android.media.ExifInterface(tower.getPath());
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE, "31/1,13/1,49440/1000");
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE, "121/1,28/1,12000/1000");
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        CloudContainerActivity page = open("AlbumPage");
        AlbumFragment album = CloudScreens.top(page, AlbumFragment.class);
        Thread.sleep(1500);
        shot(page, "album-timeline");
        page.findViewById(R.id.rl_more).performClick();
        Thread.sleep(1500);
        shot(page, "album-calendar-first");
        closeCalendar(album);
        page.findViewById(R.id.rl_more).performClick();
        Thread.sleep(1500);
        shot(page, "album-calendar");
        closeCalendar(album);
        // The month the calendar would list (the stand-in lists none for the app's len 0).
        java.util.Calendar now = java.util.Calendar.getInstance();
        com.zenribex.dmcsdk.model.DateInfo month = new com.zenribex.dmcsdk.model.DateInfo(now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.YEAR));
        page.start(AlbumMonthFragment.newInstance(month.getMonth(), month.getYear(), 0,
                new com.elnolix.cloudlibrary.bean.PassingDateInfoList(java.util.Collections.singletonList(month))));
        CloudScreens.await("the month's pictures", () -> CloudScreens.top(page, AlbumMonthFragment.class).getView() != null
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) CloudScreens.top(page, AlbumMonthFragment.class)
                .getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        shot(page, "album-month");
        page.onBackPressed();
        CloudScreens.settle();
        ((androidx.viewpager.widget.ViewPager) album.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        Thread.sleep(1500);
        shot(page, "album-places");
        page.findViewById(R.id.rl_more).performClick();
        Thread.sleep(1500);
        shot(page, "album-places-2");
        ((androidx.viewpager.widget.ViewPager) album.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        CloudScreens.awaitText(page, "Holiday");
        shot(page, "album-albums");
        CloudScreens.click(page, "Holiday");
        Thread.sleep(4000);
        shot(page, "album-pictures");
    }

    @Test
    public void backup() throws Exception {
        CloudContainerActivity page = open("AlbumBackupPage");
        Thread.sleep(1500);
        shot(page, "backup-album");
        CloudContainerActivity files = open("FileBackupPage");
        Thread.sleep(1500);
        shot(files, "backup-files");
        files.findViewById(R.id.btn_wechat_switch).performClick();
        Thread.sleep(1500);
        shot(files, "backup-files-wechat");
        files.findViewById(R.id.rl_wechat_settings).performClick();
        CloudScreens.settle();
        shot(files, "backup-wechat-settings");
        files.onBackPressed();
        CloudScreens.settle();
        files.findViewById(R.id.rl_select_wechat).performClick();
        CloudScreens.settle();
        Thread.sleep(1000);
        shot(files, "backup-wechat-files");
    }

    @Test
    public void upload() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_AUDIO);
        java.io.File sd = android.os.Environment.getExternalStorageDirectory();
        new java.io.File(sd, "Download").mkdirs();
        java.nio.file.Files.write(new java.io.File(sd, "Download/report.pdf").toPath(), new byte[64]);
        String[] kinds = {"视频", "照片", "音频", "文件"};
        com.zenribex.dmcsdk.model.DMFileCategoryType[] types = {com.zenribex.dmcsdk.model.DMFileCategoryType.E_VIDEO_CATEGORY,
                com.zenribex.dmcsdk.model.DMFileCategoryType.E_PICTURE_CATEGORY, com.zenribex.dmcsdk.model.DMFileCategoryType.E_MUSIC_CATEGORY,
                com.zenribex.dmcsdk.model.DMFileCategoryType.E_BOOK_CATEGORY};
        for (int k = 0; k < kinds.length; k++) {
            String kind = kinds[k];
            CloudContainerActivity page = open("MySpacePage");
            CloudScreens.awaitText(page, "Photos");
            page.findViewById(R.id.iv_main_oper).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (kind.equals(kinds[0])) {
                shot(page, "upload-sheet");
            }
            CloudScreens.click(page, kind);
            CloudScreens.settle();
            android.content.Intent next = shadowOf(page).getNextStartedActivity();
            if (next == null) {
                System.out.println("no upload page for " + kind);
                next = new android.content.Intent(page, com.elnolix.cloudlibrary.ui.activity.UploadActivity.class)
                        .putExtra("TYPE", types[k].ordinal())
                        .putExtra("CURPATH", (java.io.Serializable) new com.zenribex.dmcsdk.model.DMFile("1", FileOperationHelper.getInstance().getMySpaceRootPath(), true, 0, 0));
            }
            Activity upload = org.robolectric.Robolectric.buildActivity(
                    com.elnolix.cloudlibrary.ui.activity.UploadActivity.class, next).setup().get();
            Thread.sleep(1500);
            shot(upload, "upload-" + kind);
        }
    }

    @Test
    public void viewersAndTasks() throws Exception {
        CloudContainerActivity page = open("MySpacePage");
        CloudScreens.awaitText(page, "Photos");
        CloudScreens.click(page, "Photos");
        CloudScreens.awaitText(page, "beach.jpg");
        CloudScreens.click(page, "beach.jpg");
        CloudScreens.settle();
        android.content.Intent pager = shadowOf(page).getNextStartedActivity();
        if (pager != null) {
            Activity viewer = org.robolectric.Robolectric.buildActivity(pager.getComponent() == null ? Activity.class
                    : Class.forName(pager.getComponent().getClassName()).asSubclass(Activity.class), pager).setup().get();
            Thread.sleep(1500);
            shot(viewer, "viewer-image");
            android.content.Intent info = new android.content.Intent(viewer, com.elnolix.cloudlibrary.ui.activity.ImageInfoActivity.class)
                    .putExtra("FILE", (java.io.Serializable) FileOperationHelper.mPictures.get(0));
            FileOperationHelper.getInstance().setEncryptionRootPath("/.efs"); // DMCSDK.getFileAttrAsync reads it
            Activity details = org.robolectric.Robolectric.buildActivity(com.elnolix.cloudlibrary.ui.activity.ImageInfoActivity.class, info).setup().get();
            Thread.sleep(1500);
            shot(details, "viewer-image-info");
            FileOperationHelper.getInstance().setEncryptionRootPath(null);
        }
        CloudContainerActivity video = open("VideoPage");
        CloudScreens.awaitText(video, "clip.mp4");
        CloudScreens.click(video, "clip.mp4");
        CloudScreens.settle();
        android.content.Intent player = shadowOf(video).getNextStartedActivity();
        if (player != null) {
            org.robolectric.android.controller.ActivityController<? extends Activity> c = org.robolectric.Robolectric.buildActivity(
                    Class.forName(player.getComponent().getClassName()).asSubclass(Activity.class), player).setup();
            Thread.sleep(1500);
            shot(c.get(), "viewer-video");
            c.get().findViewById(R.id.player_overlay_more).performClick();
            Thread.sleep(500);
            shot(c.get(), "viewer-video-more");
        }
        com.elnolix.cloudlibrary.util.CloudSpUtil.getInstance().put(org.robolectric.RuntimeEnvironment.getApplication(),
                "DEFAULT", "TRANSFER_WIFI_ONLY", false);
        CloudContainerActivity mine = open("MySpacePage");
        CloudScreens.awaitText(mine, "notes.txt");
        CloudScreens.longClick(mine, "notes.txt");
        mine.findViewById(R.id.task_download).performClick();
        Thread.sleep(2000);
        CloudScreens.settle();
        // A finished album backup and a running WeChat one, for the 备份 tab.
        File camera = java.nio.file.Files.createTempDirectory("DCIM").toFile();
        file("AlbumBackup/.keep");
        file("WechatBackup/.keep");
        for (String name : new String[]{"IMG_1.jpg", "IMG_2.jpg"}) {
            java.nio.file.Files.write(new File(camera, name).toPath(), new byte[]{7});
        }
        CloudScreens.server.setBackupSource(0, camera);
        CloudScreens.server.setBackupSource(1, camera);
        com.elnolix.cloudlibrary.filemanager.backup.BackupManager.getBackupTaskSetting().setStartBackupAlbum(1);
        com.elnolix.cloudlibrary.filemanager.backup.BackupManager.getBackupTaskSetting().setStartBackupWechat(1);
        com.elnolix.cloudlibrary.network.cloudapiimpl.FileBackupApi backups = com.elnolix.cloudlibrary.network.HttpServiceApi.getInstance()
                .getFileManagerModule().getFileBackupApi();
        backups.startBackup(0, 1, "/AlbumBackup").blockingFirst();
        CloudScreens.await("the album backup done", () -> backups.queryBackupTask().blockingFirst().getData().getTaskList().get(0).getStatus() == 3);
        CloudScreens.server.setJobTime(600_000);
        backups.startBackup(1, 1, "/WechatBackup").blockingFirst();
        CloudContainerActivity tasks = open("TaskPage");
        Thread.sleep(1500);
        shot(tasks, "tasks-0");
        androidx.viewpager.widget.ViewPager pages = tasks.findViewById(R.id.viewPager);
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            Thread.sleep(1500);
            shot(tasks, "tasks-" + i);
        }
        pages.setCurrentItem(0);
        CloudScreens.settle();
        tasks.findViewById(R.id.rl_more).performClick();
        shot(tasks, "tasks-sheet");
        CloudScreens.server.setJobTime(2000);
    }

    /**
     * The home of a signed-in user with a bound NAS, as the main screen holds it, and every entry of it and of More, each
     * page they open drawn as home-ENTRY / more-ENTRY, and the rows of the settings, device and account pages.
     */
    @Test
    public void homeAndMore() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file(FileOperationHelper.getInstance().getMySpaceRootPath() + "/Photos/beach-2.jpg");
        file(FileOperationHelper.getInstance().getMySpaceRootPath() + "/Photos/beach-3.jpg");
        com.android.cmcc.fidc.CloudStandIn.start();
        com.zenribex.dmcsdk.DMCSDK.getInstance().setConnectingDevice(null);
        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.elnolix.cloudlibrary.CloudHomeFragment home = com.elnolix.cloudlibrary.CloudHomeFragment.newInstance(CloudScreens.server.signIn("1"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TextView name = home.getView().findViewById(R.id.tv_home_device_name);
        CloudScreens.await("the bound NAS", () -> home.getView().findViewById(R.id.ll_content).isShown() && name.length() > 0);
        // Online once the recent records are in; then a few seconds for the rest of the connect to settle.
        long end = System.currentTimeMillis() + 30_000;
        for (int settled = 0; settled < 10 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(200);
            boolean online = home.getView().findViewById(R.id.recyclerView_recent).isShown() || home.getView().findViewById(R.id.layout_recent_empty).isShown();
            settled = online ? settled + 1 : 0;
        }
        shot(host, "home");
        int[] entries = {R.id.text_dir, R.id.text_picture, R.id.text_video, R.id.text_music, R.id.text_doc, R.id.rl_public,
                R.id.rl_album, R.id.tv_recent_more, R.id.iv_main_oper, R.id.rl_edit, R.id.tv_home_device_name};
        // The home reconnects now and then (its connect service); a tap waits until it is online again.
        java.util.function.BooleanSupplier online = () -> home.getView().findViewById(R.id.recyclerView_recent).isShown()
                && !home.getView().findViewById(R.id.pg_connect_loading).isShown();
        for (int id : entries) {
            CloudScreens.await("the home online", online);
            close(tapAndFollow(host, home.getView().findViewById(id), "home-" + host.getResources().getResourceEntryName(id)));
        }
        RecyclerView grid = home.getView().findViewById(R.id.recyclerView_advance_function);
        int last = grid.getAdapter().getItemCount() - 1;
        for (int i = 0; i < last; i++) {
            CloudScreens.await("the home online", online);
            close(tapAndFollow(host, grid.findViewHolderForAdapterPosition(i).itemView, "home-grid-" + i));
        }
        CloudScreens.await("the home online", online);
        org.robolectric.android.controller.ActivityController<? extends Activity> more = tapAndFollow(host, grid.findViewHolderForAdapterPosition(last).itemView, "home-grid-" + last);
        RecyclerView all = more.get().findViewById(R.id.recyclerView_all_function);
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            all.scrollToPosition(i);
            CloudScreens.settle();
            org.robolectric.android.controller.ActivityController<? extends Activity> page = tapAndFollow(more.get(), all.findViewHolderForAdapterPosition(i).itemView, "more-" + i);
            String title = ((AdvanceFcuntionAdapter.AdvanceFunctionItem) ((AdvanceFcuntionAdapter) all.getAdapter()).getDataSource().get(i)).title;
            if (title.equals(app.getString(R.string.DL_My_Settings))) {
                rows(page.get(), "settings", R.id.rl_task_settings, R.id.rl_usual_settings, R.id.rl_invite_help);
            } else if (title.equals(app.getString(R.string.DL_My_Device_Management))) {
                rows(page.get(), "device", R.id.iv_name_edit, R.id.rl_device_info, R.id.rl_network_configuration,
                        R.id.rl_disk_management, R.id.rl_system_setting, R.id.rl_update, R.id.rl_device_security_log, R.id.rl_device_smaba);
                page.get().findViewById(R.id.rl_disk_management).performClick();
                CloudScreens.settle();
                rows(page.get(), "disk", R.id.rl_disk_repair_tool, R.id.rl_disk_logout);
            } else if (title.equals(app.getString(R.string.DL_Device_Users_Settings_Title))) {
                rows(page.get(), "accounts", R.id.layout_info, R.id.btn_invite);
            } else if (title.equals(app.getString(R.string.DL_System_Notice))) {
                rows(page.get(), "messages", R.id.rl_more);
                page.get().onBackPressed(); // leaves the edit mode
                CloudScreens.settle();
                CloudScreens.click(page.get(), "Device bound");
                CloudScreens.settle();
                Thread.sleep(1000);
                shot(page.get(), "messages-detail");
            }
            close(page);
        }
        CloudScreens.post("app/api/vendor/v3/accountUnBind", "{}");
    }

    /**
     * The home of a user with no NAS bound, its 添加设备 and the LAN search finding the NAS; then, bound, a member's row and
     * info, a newer firmware offered on the home, on its page and upgrading, the disks offered for repair and eject, and the
     * private space's settings.
     */
    @Test
    public void addDeviceMemberFirmware() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.android.cmcc.fidc.CloudStandIn.start();
        com.zenribex.dmcsdk.DMCSDK.getInstance().setConnectingDevice(null);
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.elnolix.cloudlibrary.CloudHomeFragment home = com.elnolix.cloudlibrary.CloudHomeFragment.newInstance(CloudScreens.server.signIn("1"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        CloudScreens.await("no NAS", () -> home.getView().findViewById(R.id.btn_add_device).isShown());
        shot(host, "home-unbound");
        org.robolectric.android.controller.ActivityController<? extends Activity> add = tapAndFollow(host, home.getView().findViewById(R.id.btn_add_device), "home-btn_add_device");
        add.get().findViewById(R.id.btn_search_device).performClick();
        CloudScreens.await("the NAS found", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View name = add.get().findViewById(R.id.tv_device_name);
            return name != null && name.isShown();
        });
        shot(add.get(), "device-search");
        close(add);
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();

        CloudScreens.connect();
        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        CloudScreens.server.setFirmware("1.0.0", "1.1.0", false);
        com.android.cmcc.fidc.CloudStandIn.start();
        com.zenribex.dmcsdk.DMCSDK.getInstance().setConnectingDevice(null);
        com.elnolix.cloudlibrary.CloudHomeFragment bound = com.elnolix.cloudlibrary.CloudHomeFragment.newInstance(CloudScreens.server.signIn("1"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bound).commitNow();
        for (long end = System.currentTimeMillis() + 40_000; com.zenribex.dmcsdk.DMCSDK.getInstance().getDeviceOtaInfo() == null
                && System.currentTimeMillis() < end; Thread.sleep(200)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Thread.sleep(1000);
        shot(host, "home-fw-offer");
        dismissAll();
        CloudContainerActivity device = open("DeviceManager");
        device.findViewById(R.id.rl_update).performClick();
        CloudScreens.settle();
        Thread.sleep(1000);
        shot(device, "fw-offer");
        device.findViewById(R.id.btn_start_upgrade).performClick();
        Thread.sleep(500);
        shot(device, "fw-running");
        for (long end = System.currentTimeMillis() + 30_000; !device.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(200)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        CloudScreens.server.setFirmware("1.0.0", "1.0.0", false);
        CloudScreens.server.addDisk("usb", 64L << 20, 32L << 20, true, true);
        CloudContainerActivity disks = open("DeviceManager");
        disks.findViewById(R.id.rl_disk_management).performClick();
        Thread.sleep(1000);
        CloudScreens.settle();
        disks.findViewById(R.id.rl_disk_repair_tool).performClick();
        shot(disks, "disk-repair-list");
        CloudScreens.click(disks, "usb");
        shot(disks, "disk-repair-confirm");
        dismissAll();
        disks.findViewById(R.id.rl_disk_logout).performClick();
        shot(disks, "disk-eject-list");
        dismissAll();
        CloudScreens.server.removeDisk("usb");
        CloudScreens.server.addUser("2", "guest", "13900000002", true);
        CloudScreens.server.addLocalUser("nasuser", "nasuser");
        CloudContainerActivity accounts = open("AccountManager");
        CloudScreens.awaitText(accounts, "guest");
        shot(accounts, "accounts-member");
        CloudScreens.click(accounts, "guest");
        CloudScreens.settle();
        Thread.sleep(1000);
        shot(accounts, "accounts-member-info");
        CloudScreens.server.removeUser("2");
        file(".efs/secret.txt");
        FileOperationHelper.getInstance().setEncryptionRootPath("/.efs");
        CloudContainerActivity efs = open("EntSpacePage");
        CloudScreens.awaitText(efs, "secret.txt");
        efs.findViewById(R.id.rl_more).performClick();
        CloudScreens.settle();
        rows(efs, "private-space-settings", R.id.rl_modify_pwd, R.id.rl_reset);
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
        CloudScreens.post("app/api/vendor/v3/accountUnBind", "{}");
    }

    /** Taps the view as a finger does, then draws what it opened: a started activity, else the screen it leaves. */
    private static org.robolectric.android.controller.ActivityController<? extends Activity> tapAndFollow(Activity from, View entry, String name) throws Exception {
        com.elnolix.cloudlibrary.util.CloudSdkUtils.resetClick();
        entry.performClick();
        CloudScreens.settle();
        Thread.sleep(1000);
        CloudScreens.settle();
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            shot(from, name);
            dismissAll();
            return null;
        }
        org.robolectric.android.controller.ActivityController<? extends Activity> page = org.robolectric.Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        Thread.sleep(1500);
        shot(page.get(), name + "-" + next.getStringExtra("PAGE"));
        return page;
    }

    /** Closes a page opened, its window gone as Android takes it away. */
    private static void close(org.robolectric.android.controller.ActivityController<? extends Activity> page) throws Exception {
        if (page != null) {
            dismissAll();
            page.pause().stop().destroy();
            CloudScreens.settle();
        }
    }

    /** Opens each row's page, draws it as NAME-ROW and goes back with the back key (or closes the dialog it opened). */
    private static void rows(Activity page, String name, int... ids) throws Exception {
        for (int id : ids) {
            androidx.fragment.app.Fragment top = CloudScreens.top((CloudContainerActivity) page, com.weikaiyun.fragmentation.SupportFragment.class);
            com.elnolix.cloudlibrary.util.CloudSdkUtils.resetClick();
            top.getView().findViewById(id).performClick();
            CloudScreens.settle();
            Thread.sleep(1500);
            shot(page, name + "-" + page.getResources().getResourceEntryName(id));
            if (CloudScreens.top((CloudContainerActivity) page, com.weikaiyun.fragmentation.SupportFragment.class) != top) {
                page.onBackPressed();
                CloudScreens.settle();
            }
            dismissAll();
        }
    }

    /** Closes the dialogs shown (each DialogX kind has its own dismiss). */
    private static void dismissAll() throws Exception {
        for (Object d : new java.util.ArrayList<>(com.kongzue.dialogx.interfaces.BaseDialog.getRunningDialogList())) {
            d.getClass().getMethod("dismiss").invoke(d);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Every window's root view drawn over the activity's, written to target/screens/NAME.png with its view tree. */
    static void shot(Activity activity, String name) throws Exception {
        CloudScreens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        StringBuilder tree = new StringBuilder();
        List<View> roots = roots();
        for (View root : roots.subList(roots.indexOf(decor), roots.size())) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
            print(root, "", tree);
        }
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        try (FileOutputStream o = new FileOutputStream(new File("target/screens/" + name + ".txt"))) {
            o.write(tree.toString().getBytes());
        }
    }

    /** Dismisses the album's calendar popup, as a tap outside it does. */
    static void closeCalendar(AlbumFragment album) throws Exception {
        Field f = AlbumFragment.class.getDeclaredField("mCalendarPop");
        f.setAccessible(true);
        ((android.widget.PopupWindow) f.get(album)).dismiss();
        CloudScreens.settle();
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field f = global.getDeclaredField("mViews");
        f.setAccessible(true);
        return (List<View>) f.get(instance);
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" id=").append(view.getId());
            }
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(view.getWidth()).append('x')
                .append(view.getHeight()).append(']');
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
