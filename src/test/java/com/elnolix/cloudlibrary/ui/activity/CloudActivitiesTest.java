package com.elnolix.cloudlibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.task.TaskSession;
import com.elnolix.cloudlibrary.ui.fragment.SettingsFragment;
import com.elnolix.cloudlibrary.ui.fragment.TaskSettingsFragment;
import com.elnolix.cloudlibrary.ui.fragment.UploadFileFragment;
import com.elnolix.cloudlibrary.ui.fragment.UploadPictureFragment;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The cloud library's activities, each opened the way its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class CloudActivitiesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen the program's own code opens from, as HomeFragment's activity. */
    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T extends Activity> T launch(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        return com.elnolix.cloudlibrary.ui.fragment.CloudScreens.top(activity, type);
    }

    @Test
    public void containerOpensThePageAndGoesBackThroughItsStack() {
        CloudContainerActivity.start(host, "SettingsPage");
        CloudContainerActivity page = launch(host, CloudContainerActivity.class);
        SettingsFragment settings = top(page, SettingsFragment.class);
        assertNotNull(settings);

        settings.getView().findViewById(R.id.rl_task_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(top(page, TaskSettingsFragment.class));

        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(top(page, SettingsFragment.class));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void uploadOpensTheChooserOfTheFileType() {
        for (DMFileCategoryType type : Arrays.asList(DMFileCategoryType.E_PICTURE_CATEGORY, DMFileCategoryType.E_BOOK_CATEGORY)) {
            Intent intent = new Intent(app, UploadActivity.class);
            intent.putExtra("TYPE", type.ordinal());
            intent.putExtra("CURPATH", (Serializable) new DMFile("Photos", "/Photos", true, 0, 0));
            UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
            Class<? extends Fragment> expected = type == DMFileCategoryType.E_PICTURE_CATEGORY
                    ? UploadPictureFragment.class : UploadFileFragment.class;
            assertNotNull(top(upload, expected));
        }
    }

    @Test
    public void picturesOpenAtTheChosenOneAndFollowTheSwipe() {
        List<DMFile> pictures = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            pictures.add(new DMFile(name, "/Photos/" + name, false, 10, 1_700_000_000_000L));
        }
        FileOperationHelper.getInstance().openPicture(host, pictures, 1);
        ImagePagerActivity viewer = launch(host, ImagePagerActivity.class);
        TextView name = viewer.findViewById(R.id.tvImageName);
        assertEquals("b.jpg(2/3)", name.getText().toString());

        ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("c.jpg(3/3)", name.getText().toString());
    }

    @Test
    public void pdfReaderShowsTheLocalFileItIsGiven() throws Exception {
        File pdf = new File(app.getExternalCacheDir(), "manual.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        DMFile file = new DMFile("manual.pdf", pdf.getPath(), false, pdf.length(), pdf.lastModified());
        FileOperationHelper.getInstance().openPDF(host, file);
        PDFReaderActivity reader = launch(host, PDFReaderActivity.class);
        assertEquals("manual.pdf", ((FileTitleBar) reader.findViewById(R.id.titleBar)).getTitleText());
    }

    @Test
    public void webPageLoadsTheLinkOfTheMessage() {
        Intent intent = new Intent(app, WebCommunicateActivity.class);
        intent.putExtra("URL", "http://127.0.0.1/share?id=7");
        WebCommunicateActivity web = Robolectric.buildActivity(WebCommunicateActivity.class, intent).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/share?id=7", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pluginPageOpensALinkOfItsScriptInAWebPage() {
        WebCommunicateActivity web = Robolectric.buildActivity(WebCommunicateActivity.class,
                new Intent(app, WebCommunicateActivity.class).putExtra("URL", "about:blank")).setup().get();
        new WebCommunicateActivity.MyJavascriptInterface(web).goPage("Help", "http://127.0.0.1/help");
        shadowOf(Looper.getMainLooper()).idle();
        WebActivity page = launch(web, WebActivity.class);
        assertEquals("Help", page.getTitle().toString());
        assertEquals("http://127.0.0.1/help", shadowOf(findWebView(page)).getLastLoadedUrl());
    }

    @Test
    public void webPageOpensTheInviteHelpOfItsDevice() throws Exception {
        com.elnolix.cloudlibrary.ui.fragment.CloudScreens.server();
        com.zenribex.dmcsdk.DMCSDK.getInstance().setCloudUserInfo(new com.elnolix.cloudlibrary.bean.CloudUserInfo("ak-test",
                new com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse.DataBean()));
        com.zenribex.dmcsdk.model.DMDevice device = new com.zenribex.dmcsdk.model.DMDevice("127.0.0.1", "NAS", "nas-1");
        WebCommunicateActivity web = Robolectric.buildActivity(WebCommunicateActivity.class,
                new Intent(app, WebCommunicateActivity.class).putExtra("URL", "about:blank").putExtra("Device", (Serializable) device)).setup().get();
        new WebCommunicateActivity.MyJavascriptInterface(web).request("{\"cmd\":16}");
        shadowOf(Looper.getMainLooper()).idle();
        CloudContainerActivity page = launch(web, CloudContainerActivity.class);
        assertNotNull(top(page, com.elnolix.cloudlibrary.ui.fragment.InviteHelpFragment.class));
    }

    /**
     * The disk list shows the NAS's disks and its dialog explaining the system disk, with no loading mark once they
     * are in: also when they come before its window is up (the mark shown in onCreate is attached only with the window).
     */
    @Test
    public void diskListExplainsTheSystemDisk() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        ActivityController<DiskListActivity> controller = Robolectric.buildActivity(DiskListActivity.class)
                .create().start().postCreate(null).resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it asks for the disks a second after it opens
        DiskListActivity disks = controller.get();
        TaskSession.waitFor(() -> disks.findViewById(R.id.btn_select_disk_next).isEnabled()); // the disks are in
        View decor = controller.visible().get().getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.tv_bottom_info_title) != null);
        assertEquals(app.getString(R.string.DL_SystemDisk_Title),
                ((TextView) decor.findViewById(R.id.tv_bottom_info_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the mark's fade
        assertFalse(com.elnolix.cloudlibrary.ui.fragment.CloudScreens.shows(decor, app.getString(R.string.DM_Remind_Loading)));
        controller.pause().stop().destroy(); // its dialog's window, which a later answer would lay out in the next test
    }

    /**
     * The page's bridge: pictures it hands over open in the picture viewer (as on the plugin page),
     * its share goes to WeChat (not on this phone), its copy runs on the NAS and is answered to the
     * page, the files asked for are none when it was opened without, and its sign-out reaches the
     * home's listener as the end of the session.
     */
    @Test
    public void webPageBridgeActsOnItsCommands() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        WebCommunicateActivity web = Robolectric.buildActivity(WebCommunicateActivity.class,
                new Intent(app, WebCommunicateActivity.class).putExtra("URL", "about:blank")).setup().get();
        WebCommunicateActivity.MyJavascriptInterface bridge = new WebCommunicateActivity.MyJavascriptInterface(web);

        bridge.request("{\"cmd\":4,\"param\":{\"file_type\":3,\"file_list\":[{\"url\":\"http://127.0.0.1/a.jpg\",\"name\":\"a.jpg\"}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a.jpg(1/1)", ((TextView) launch(web, ImagePagerActivity.class).findViewById(R.id.tvImageName)).getText().toString());

        bridge.request("{\"cmd\":2,\"param\":{\"shareTitle\":\"t\",\"shareMessage\":\"m\",\"shareUri\":\"id=7\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.DL_Not_Install_Wechat), ShadowToast.getTextOfLatestToast());

        new File(nas, "web/to").mkdirs();
        Files.write(new File(nas, "web/a.txt").toPath(), new byte[]{1});
        bridge.request("{\"cmd\":3,\"param\":{\"type\":0,\"file_list\":[{\"path\":\"/web/a.txt\",\"is_dir\":0}],\"desPath\":\"/web/to\"}}");
        TaskSession.waitFor(() -> new File(nas, "web/to/a.txt").exists());
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastEvaluatedJavascript().contains("{\"cmd\":3,\"data\":{\"error_code\":0}}"));
        HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().clearTask(DMCSDK.getInstance().getSrcToken(), "1").blockingFirst();
        for (String made : new String[]{"web/to/a.txt", "web/to", "web/a.txt", "web"}) {
            new File(nas, made).delete();
        }

        bridge.request("{\"cmd\":11}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastEvaluatedJavascript().contains("\"file_list\":[]"));

        List<Integer> codes = new ArrayList<>();
        ServerProperty.setErrorListener(codes::add);
        bridge.request("{\"cmd\":10}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(28015), codes);
        ServerProperty.setErrorListener(null);
    }

    /** The plugin page's question whether this app supports the new invite is answered from the app's version. */
    @Test
    public void pluginPageAnswersTheInviteSupportFromTheAppVersion() {
        PluginWebActivity plugin = Robolectric.buildActivity(PluginWebActivity.class,
                new Intent(app, PluginWebActivity.class).putExtra("URL", "about:blank")).setup().get();
        new PluginWebActivity.MyJavascriptInterface(plugin).request("{\"cmd\":13}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((android.webkit.WebView) plugin.findViewById(R.id.webView)).getLastEvaluatedJavascript()
                .contains("{\"cmd\":3,\"data\":{\"support\":false}}"));
    }

    /** The plugin page's question for the user's keys is answered on a page of its own host, not on a site it links to. */
    @Test
    public void pluginPageGivesTheKeysOnlyToItsOwnHost() {
        DMCSDK.getInstance().setCloudUserInfo(new com.elnolix.cloudlibrary.bean.CloudUserInfo("ak-test",
                new com.elnolix.cloudlibrary.network.beans.login.UserInfoResponse.DataBean()));
        PluginWebActivity plugin = Robolectric.buildActivity(PluginWebActivity.class,
                new Intent(app, PluginWebActivity.class).putExtra("URL", "http://127.0.0.1/plugin")).setup().get();
        android.webkit.WebView web = plugin.findViewById(R.id.webView);
        PluginWebActivity.MyJavascriptInterface bridge = new PluginWebActivity.MyJavascriptInterface(plugin);
        web.loadUrl("https://pan.xunlei.com/s/list"); // a link of the plugin followed
        bridge.request("{\"cmd\":14}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        web.loadUrl("http://127.0.0.1/plugin/coins");
        bridge.request("{\"cmd\":14}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"ak\":\"ak-test\""));
    }

    /**
     * The plugin page's floating back button, shown on a download site's page (where a tap reloads the plugin and hides
     * it), dragged to another spot: it moves there and the page stays.
     */
    @Test
    public void pluginPageBackButtonDraggedDoesNotGoBack() {
        PluginWebActivity plugin = Robolectric.buildActivity(PluginWebActivity.class,
                new Intent(app, PluginWebActivity.class).putExtra("URL", "http://127.0.0.1/plugin")).setup().get();
        android.webkit.WebView web = plugin.findViewById(R.id.webView);
        web.loadUrl("https://pan.xunlei.com/s/list"); // a link of the plugin followed
        new PluginWebActivity.MyJavascriptInterface(plugin).request("{\"cmd\":6,\"param\":{\"in\":true}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View button = plugin.findViewById(R.id.btn_back);
        assertEquals(View.VISIBLE, button.getVisibility());

        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = button.getRootView();
        for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 200},
                {android.view.MotionEvent.ACTION_UP, 200}}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + step[1], step[0], x, y - step[1], 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-200f, button.getTranslationY(), 0.5f);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("https://pan.xunlei.com/s/list", web.getUrl());
    }

    /** The plugin page's copy task into the folder the file is in is refused, and the NAS makes no copy. */
    @Test
    public void pluginPageRefusesACopyIntoItsOwnFolder() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        new File(nas, "same").mkdirs();
        Files.write(new File(nas, "same/a.txt").toPath(), new byte[]{1});
        PluginWebActivity plugin = Robolectric.buildActivity(PluginWebActivity.class,
                new Intent(app, PluginWebActivity.class).putExtra("URL", "about:blank")).setup().get();
        new PluginWebActivity.MyJavascriptInterface(plugin).request(
                "{\"cmd\":3,\"param\":{\"type\":0,\"file_list\":[{\"path\":\"/same/a.txt\",\"is_dir\":0}],\"desPath\":\"/same\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.DM_Remind_CutTo_Error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(nas, "same").list().length);
        new File(nas, "same/a.txt").delete();
        new File(nas, "same").delete();
    }

    /** The plugin page's copy of a folder into another folder whose name begins with its name (not inside it) is made. */
    @Test
    public void pluginPageCopiesIntoAFolderNamedLikeTheCopiedOne() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        new File(nas, "docs/plan").mkdirs();
        new File(nas, "docs/plans/old").mkdirs();
        Files.write(new File(nas, "docs/plan/a.txt").toPath(), new byte[]{1});
        ActivityController<PluginWebActivity> plugin = Robolectric.buildActivity(PluginWebActivity.class,
                new Intent(app, PluginWebActivity.class).putExtra("URL", "about:blank")).setup();
        new PluginWebActivity.MyJavascriptInterface(plugin.get()).request(
                "{\"cmd\":3,\"param\":{\"type\":0,\"file_list\":[{\"path\":\"/docs/plan\",\"is_dir\":1}],\"desPath\":\"/docs/plans/old\"}}");
        TaskSession.waitFor(() -> new File(nas, "docs/plans/old/plan/a.txt").exists());
        plugin.pause().stop().destroy();
        HttpServiceApi.getInstance().getFileManagerModule().getFileMvCpApi().clearTask(DMCSDK.getInstance().getSrcToken(), "1").blockingFirst();
        for (String made : new String[]{"docs/plans/old/plan/a.txt", "docs/plans/old/plan", "docs/plans/old", "docs/plans",
                "docs/plan/a.txt", "docs/plan", "docs"}) {
            new File(nas, made).delete();
        }
    }

    /** The details of a picture no longer on the NAS still show its name, size and date, which the page has. */
    @Test
    public void pictureDetailsShowTheFileWhenTheNasHasNoneOfIt() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        DMFile gone = new DMFile("gone.jpg", "/gone.jpg", false, 2048, 1_700_000_000_000L);
        ActivityController<ImageInfoActivity> controller = Robolectric.buildActivity(ImageInfoActivity.class,
                new Intent(app, ImageInfoActivity.class).putExtra("FILE", (Serializable) gone)).setup();
        TaskSession.waitFor(() -> "gone.jpg".equals(((TextView) controller.get().findViewById(R.id.tx_file)).getText().toString()));
        controller.pause().stop().destroy();
    }

    /** A disk init the NAS refuses (it has no disk to format) opens the fail screen with the NAS's error code. */
    @Test
    public void diskInitRefusedShowsTheDeviceErrorCode() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        ActivityController<DiskInitProgressActivity> controller = Robolectric.buildActivity(DiskInitProgressActivity.class).setup();
        TaskSession.waitFor(() -> controller.get().isFinishing());
        Intent fail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DevicePrepareFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals(10202, fail.getIntExtra("DeviceStatus", 0));
        controller.pause().stop().destroy();
    }

    /** The upload dialog asked for by a folder view that has no folder yet offers the four uploads, and its close button closes it. */
    @Test
    public void uploadDialogWithoutAFolderOffersTheUploads() {
        CloudContainerActivity.start(host, "SettingsPage");
        CloudContainerActivity page = launch(host, CloudContainerActivity.class);
        EventBus.getDefault().post(new CloudEvent.OpenListDialogEvent(null));
        shadowOf(Looper.getMainLooper()).idle();
        View decor = page.getWindow().getDecorView();
        RecyclerView options = decor.findViewById(R.id.recyclerView_options);
        assertEquals(4, options.getAdapter().getItemCount());
        ((View) options.getParent()).findViewById(R.id.iv_dialog_oper_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(options.isAttachedToWindow());
    }

    private static android.webkit.WebView findWebView(Activity activity) {
        return (android.webkit.WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
