package com.elnolix.cloudlibrary.ui.fragment;

import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.awaitText;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.click;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.file;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.longClick;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.open;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.post;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.cloudapiimpl.base.PublicSSLApi;
import com.elnolix.cloudlibrary.txtviewer.ReadActivity;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.activity.ImageInfoActivity;
import com.elnolix.cloudlibrary.ui.activity.ImagePagerActivity;
import com.elnolix.cloudlibrary.ui.activity.PDFReaderActivity;
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonParser;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMSortType;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import javax.imageio.ImageIO;

/** The cloud pages of the home's grid, each opened as the home opens it: CloudContainerActivity.start(ctx, PAGE). */
@RunWith(RobolectricTestRunner.class)
public class CloudPagesTest {

    @Before
    public void connected() throws Exception {
        CloudScreens.connect();
    }

    /** My Space lists the user's own space; its search finds a file by name. */
    @Test
    public void searchFromMySpaceFindsAFileByName() throws Exception {
        file(FileOperationHelper.getInstance().getMySpaceRootPath() + "/plans/budget-2024.xls");
        CloudContainerActivity page = open("MySpacePage");
        awaitText(page, "plans");
        page.findViewById(R.id.tv_search).performClick();
        CloudScreens.await("the search page", () -> top(page, HttpSearchFragment.class) != null
                && top(page, HttpSearchFragment.class).getView() != null);
        EditTextButtonView box = top(page, HttpSearchFragment.class).getView().findViewById(R.id.tv_search);
        box.setContentText("budget");
        box.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitText(page, "budget-2024.xls");
    }

    /** The search's 图片 box finds only pictures: a document of the same name is not listed. */
    @Test
    public void searchForPicturesListsNoDocuments() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        file(my + "/seaside-trip.jpg");
        file(my + "/seaside-trip.txt");
        CloudContainerActivity page = open("MySpacePage");
        awaitText(page, "seaside-trip.txt");
        page.findViewById(R.id.tv_search).performClick();
        CloudScreens.await("the search page", () -> top(page, HttpSearchFragment.class) != null
                && top(page, HttpSearchFragment.class).getView() != null);
        View search = top(page, HttpSearchFragment.class).getView();
        search.findViewById(R.id.cb_search_photo).performClick();
        EditTextButtonView box = search.findViewById(R.id.tv_search);
        box.setContentText("seaside");
        box.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitText(page, "seaside-trip.jpg");
        assertFalse(CloudScreens.shows(search, "seaside-trip.txt"));
        new File(CloudScreens.root(), my + "/seaside-trip.jpg").delete();
        new File(CloudScreens.root(), my + "/seaside-trip.txt").delete();
    }

    @Test
    public void myDownloadsListTheDownloadedFiles() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), "My Downloads");
        downloads.mkdirs();
        Files.write(new File(downloads, "song-dl.mp3").toPath(), new byte[16]);
        CloudContainerActivity page = open("MyDownloadPage");
        awaitText(page, "song-dl.mp3");
    }

    @Test
    public void publicSpaceListsTheDisks() {
        CloudContainerActivity page = open("PublicSpacePage");
        awaitText(page, CloudScreens.nas.getName());
    }

    /** A disk that reports no capacity yet is listed like the others. */
    @Test
    public void publicSpaceListsADiskOfNoCapacity() {
        CloudScreens.server.addDisk("card", 0, 0, true, true);
        try {
            CloudContainerActivity page = open("PublicSpacePage");
            awaitText(page, "card");
        } finally {
            CloudScreens.server.removeDisk("card");
            CloudScreens.deleteAll(new File(CloudScreens.root(), "card"));
        }
    }

    @Test
    public void recentShowsTheNewestFiles() throws Exception {
        file("recent-photo.jpg").setLastModified(System.currentTimeMillis() + 60_000); // the newest of the run's files
        CloudContainerActivity page = open("RecentPage");
        awaitText(page, "recent-photo.jpg");
    }

    /** Two days of more records than a day lists: expanding the first leaves the second's "show more" row intact. */
    @Test
    public void expandingOneDayKeepsTheNextDaysShowMore() throws Exception {
        long noon = System.currentTimeMillis() / 86_400_000L * 86_400_000L + 12 * 3_600_000L;
        for (int i = 1; i <= 17; i++) {
            file("Days/a-" + i + ".txt").setLastModified(noon + 3 * 86_400_000L + i * 1000L);
        }
        for (int i = 1; i <= 9; i++) {
            file("Days/b-" + i + ".txt").setLastModified(noon + 2 * 86_400_000L + i * 1000L);
        }
        try {
            CloudContainerActivity page = open("RecentPage");
            CloudScreens.await("the records", () -> top(page, RecentFragment.class).getView() != null
                    && ((XRecyclerView) top(page, RecentFragment.class).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 20);
            XRecyclerView list = top(page, RecentFragment.class).getView().findViewById(R.id.recyclerView);
            list.scrollToPosition(9);
            CloudScreens.settle();
            click(page, "展开其余9项");
            CloudScreens.settle();
            list.scrollToPosition(27);
            awaitText(page, "展开其余1项");
        } finally {
            CloudScreens.deleteAll(new File(CloudScreens.root(), "Days"));
        }
    }

    /**
     * Pictures added together are one recent record; its "+N" opens all of them, and a picture
     * opened there shows its own date (the record's files carry seconds, kept as milliseconds).
     */
    @Test
    public void aRecentRecordsPicturesKeepTheirDates() throws Exception {
        long mtime = 0;
        for (int i = 1; i <= 6; i++) {
            mtime = file("Outing/outing-" + i + ".jpg").lastModified();
        }
        CloudContainerActivity page = open("RecentPage");
        awaitText(page, "+1");
        click(page, "+1");
        CloudScreens.await("the record's pictures", () -> top(page, AggregationPicFragment.class) != null
                && top(page, AggregationPicFragment.class).getView() != null
                && pictureShown(top(page, AggregationPicFragment.class).getView().findViewById(R.id.picture_recycleview)));
        XRecyclerView grid = top(page, AggregationPicFragment.class).getView().findViewById(R.id.picture_recycleview);
        grid.findViewHolderForAdapterPosition(grid.getHeaderCount()).itemView.performClick();

        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(mtime)),
                ((TextView) viewer.findViewById(R.id.tvImageTime)).getText().toString().substring(0, 10));
    }

    /** The grid holds the record's pictures (not only its header and footer), the first one laid out. */
    private static boolean pictureShown(XRecyclerView grid) {
        return grid.getAdapter().getItemCount() > grid.getHeaderCount() + grid.getFooterCount()
                && grid.findViewHolderForAdapterPosition(grid.getHeaderCount()) != null;
    }

    /** The bin lists a deleted file; tapping its row's tick selects it and brings the restore/delete bar. */
    @Test
    public void recycleBinListsADeletedFileAndTicksItsRow() throws Exception {
        file("old-notes.txt");
        post("cloud/v1/file?opt=delete", "{\"path_list\":[\"/old-notes.txt\"]}");
        CloudContainerActivity page = open("RecyclePage");
        awaitText(page, "old-notes.txt");
        awaitText(page, "文件保留15天");
        assertEquals("15天", ((TextView) CloudScreens.item(page, "old-notes.txt").findViewById(R.id.tv_file_size)).getText().toString());
        CloudScreens.tap(CloudScreens.item(page, "old-notes.txt").findViewById(R.id.cb_file));
        assertTrue(CloudScreens.item(page, "old-notes.txt").findViewById(R.id.cb_file).isSelected());
        assertTrue(page.findViewById(R.id.ll_bottom_bar).isShown());
    }

    /**
     * A picture opened from the recycle bin shows restore and delete in place of the task bar, with
     * its date; restore puts it back in its folder and the bin reloads without it.
     */
    @Test
    public void aPictureOfTheRecycleBinIsRestoredFromTheViewer() throws Exception {
        File photo = file("bin-photo.jpg");
        long mtime = photo.lastModified();
        post("cloud/v1/file?opt=delete", "{\"path_list\":[\"/bin-photo.jpg\"]}");
        CloudContainerActivity page = open("RecyclePage");
        awaitText(page, "bin-photo.jpg");
        click(page, "bin-photo.jpg");

        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_recycle_bottom_bar).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.include_bottom_bar).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(mtime / 1000 * 1000)),
                ((TextView) viewer.findViewById(R.id.tvImageTime)).getText().toString());
        viewer.findViewById(R.id.tv_pager_restore).performClick();
        View decor = viewer.getWindow().getDecorView();
        CloudScreens.await("the restore asked", () -> decor.findViewById(R.id.tv_btn_comfirm) != null);
        decor.findViewById(R.id.tv_btn_comfirm).performClick();
        CloudScreens.await("restored", () -> photo.isFile() && viewer.isFinishing() && !CloudScreens.shows(page.getWindow().getDecorView(), "bin-photo.jpg"));
    }

    /** Two deleted pictures of one name, from two folders: each opens in the viewer as itself (its own date). */
    @Test
    public void aRecycledPictureOpensItselfNotItsNamesake() throws Exception {
        long older = file("TwinOne/twin-shot.jpg").lastModified() - 3 * 86_400_000L;
        new File(CloudScreens.root(), "TwinOne/twin-shot.jpg").setLastModified(older);
        long newer = file("TwinTwo/twin-shot.jpg").lastModified();
        post("cloud/v1/file?opt=delete", "{\"path_list\":[\"/TwinOne/twin-shot.jpg\",\"/TwinTwo/twin-shot.jpg\"]}");
        try {
            CloudContainerActivity page = open("RecyclePage");
            XRecyclerView bin = page.findViewById(R.id.xrv_recycle_file);
            CloudScreens.await("the twins", () -> {
                bin.scrollToPosition(bin.getAdapter().getItemCount() - 1); // the newest entries are last
                return CloudScreens.shows(bin, "TwinOne") && CloudScreens.shows(bin, "TwinTwo");
            });
            for (String folder : new String[]{"TwinOne", "TwinTwo"}) {
                click(page, folder);
                ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
                assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date((folder.equals("TwinOne") ? older : newer) / 1000 * 1000)),
                        ((TextView) viewer.findViewById(R.id.tvImageTime)).getText().toString());
            }
        } finally {
            CloudScreens.deleteAll(new File(CloudScreens.root(), "TwinOne"), new File(CloudScreens.root(), "TwinTwo"));
        }
    }

    /**
     * A NAS picture opened from the picture page: 原图 fetches the original into the cache the viewer
     * shows first, and delete removes it from the NAS, the viewer going on with the other picture.
     */
    @Test
    public void aNasPictureInTheViewerGetsItsOriginalAndIsDeleted() throws Exception {
        file("viewer-1.jpg");
        file("viewer-2.jpg");
        CloudContainerActivity page = open("PicPage");
        SpaceFileExploreView pictures = page.findViewById(R.id.dirView);
        CloudScreens.await("the pictures", () -> pictures.getAllFiles() != null && pictures.getAllFiles().size() > 1);
        int first = -1;
        for (int i = 0; i < pictures.getAllFiles().size() && first < 0; i++) {
            first = "viewer-1.jpg".equals(pictures.getAllFiles().get(i).mName) ? i : -1;
        }
        XRecyclerView grid = pictures.findViewById(R.id.recyclerView);
        grid.scrollToPosition(grid.getHeaderCount() + first);
        CloudScreens.settle();
        grid.findViewHolderForAdapterPosition(grid.getHeaderCount() + first).itemView.performClick();
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View decor = viewer.getWindow().getDecorView();
        TextView name = viewer.findViewById(R.id.tvImageName);
        String shown = name.getText().toString();
        assertTrue(shown.startsWith("viewer-1.jpg("));

        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tv_Original).getVisibility());
        viewer.findViewById(R.id.tv_Original).performClick();
        CloudScreens.await("the original fetched", () -> viewer.findViewById(R.id.tv_Original).getVisibility() == View.GONE);
        viewer.findViewById(R.id.iv_delete).performClick();
        CloudScreens.await("the delete asked", () -> decor.findViewById(R.id.tv_btn_comfirm) != null);
        decor.findViewById(R.id.tv_btn_comfirm).performClick();
        int total = Integer.parseInt(shown.substring(shown.indexOf('/') + 1, shown.length() - 1));
        CloudScreens.await("deleted", () -> name.getText().toString().endsWith("/" + (total - 1) + ")"));
        assertFalse(new File(CloudScreens.root(), "viewer-1.jpg").exists());
    }

    @Test
    public void favoritesListTheFavoriteFiles() throws Exception {
        file("fav-song.mp3");
        post("cloud/v1/favorite_files?opt=add", "{\"file_list\":[\"/fav-song.mp3\"]}");
        CloudContainerActivity page = open("FavoritePage");
        awaitText(page, "fav-song.mp3");
        post("cloud/v1/favorite_files?opt=delete", "{\"file_list\":[\"/fav-song.mp3\"]}"); // one server for the run
    }

    /** Favourites are listed in the user's sort order (here names descending), as the file pages are. */
    @Test
    public void favoritesFollowTheSortOrder() throws Exception {
        file("fav-a.mp3");
        file("fav-b.mp3");
        post("cloud/v1/favorite_files?opt=add", "{\"file_list\":[\"/fav-a.mp3\",\"/fav-b.mp3\"]}");
        FileOperationHelper.getInstance().setSortType(RuntimeEnvironment.getApplication(), DMSortType.NAME_DES);
        try {
            CloudContainerActivity page = open("FavoritePage");
            awaitText(page, "fav-a.mp3");
            View a = CloudScreens.item(page, "fav-a.mp3"), b = CloudScreens.item(page, "fav-b.mp3");
            RecyclerView list = (RecyclerView) a.getParent();
            assertTrue(list.getChildAdapterPosition(b) < list.getChildAdapterPosition(a));
        } finally {
            post("cloud/v1/favorite_files?opt=delete", "{\"file_list\":[\"/fav-a.mp3\",\"/fav-b.mp3\"]}");
            new File(CloudScreens.root(), "fav-a.mp3").delete();
            new File(CloudScreens.root(), "fav-b.mp3").delete();
        }
    }

    /** Favourites listed once are shown again from the cache when the NAS can't be reached (no error panel). */
    @Test
    public void favoritesShowTheirCacheWhenTheNasIsUnreachable() throws Exception {
        DMCSDK.getInstance().start(false).blockingFirst(); // as the home starts it: its file cache on
        file("fav-cached.mp3");
        post("cloud/v1/favorite_files?opt=add", "{\"file_list\":[\"/fav-cached.mp3\"]}");
        CloudContainerActivity first = open("FavoritePage");
        awaitText(first, "fav-cached.mp3");
        first.finish();
        CloudScreens.settle();
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Field gateway = PublicSSLApi.class.getDeclaredField("sInstatnce");
        gateway.setAccessible(true);
        String url = ServerProperty.APPS_BASE_URL;
        ServerProperty.APPS_BASE_URL = "http://127.0.0.1:" + port + "/"; // the NAS's gateway unreachable
        gateway.set(null, null);
        try {
            CloudContainerActivity page = open("FavoritePage");
            awaitText(page, "fav-cached.mp3");
            Thread.sleep(500);
            CloudScreens.settle();
            assertFalse(page.findViewById(R.id.errorRl).isShown());
            assertTrue(CloudScreens.shows(page.getWindow().getDecorView(), "fav-cached.mp3"));
            page.finish();
            CloudScreens.settle();
        } finally {
            ServerProperty.APPS_BASE_URL = url;
            gateway.set(null, null);
            post("cloud/v1/favorite_files?opt=delete", "{\"file_list\":[\"/fav-cached.mp3\"]}");
            new File(CloudScreens.root(), "fav-cached.mp3").delete();
        }
    }

    /** Each user's favourites are their own: a member's 收藏 lists the member's, not the admin's. */
    @Test
    public void aMemberSeesItsOwnFavoritesOnly() throws Exception {
        File admins = file("fav-admin.mp3"), own = file("fav-member.mp3");
        post("cloud/v1/favorite_files?opt=add", "{\"file_list\":[\"/fav-admin.mp3\"]}");
        CloudScreens.server.addUser("8", "niece", "13900000008", true);
        String ak = HttpServiceApi.getInstance().getLoginModule().exchangeToken(CloudScreens.server.signIn("8")).blockingFirst().getData().getToken();
        String kid = HttpServiceApi.getInstance().getLoginModule().devAccessToken(ak, "nas-1", "NAS", "phone-8").blockingFirst().getData().getKid();
        post("cloud/v1/favorite_files?opt=add", "{\"kid\":\"" + kid + "\",\"file_list\":[\"/fav-member.mp3\"]}");
        DMCSDK.getInstance().setSrcToken(kid);
        try {
            CloudContainerActivity page = open("FavoritePage");
            awaitText(page, "fav-member.mp3");
            assertFalse(CloudScreens.shows(page.getWindow().getDecorView(), "fav-admin.mp3"));
        } finally {
            post("cloud/v1/favorite_files?opt=delete", "{\"kid\":\"" + kid + "\",\"file_list\":[\"/fav-member.mp3\"]}");
            CloudScreens.server.removeUser("8");
            post("cloud/v1/favorite_files?opt=delete", "{\"file_list\":[\"/fav-admin.mp3\"]}");
            CloudScreens.deleteAll(admins, own);
        }
    }

    /**
     * The tags page lists the tags and a tag its files, with no loading mark once they are in: also when the tags come
     * before the page's window is up (the mark shown then is attached only with the window).
     */
    @Test
    public void tagManagerListsTheTagsAndATagsFiles() throws Exception {
        file("holiday.jpg");
        post("cloud/v1/file?opt=add_tags", "{\"path\":\"/holiday.jpg\",\"tag_list\":[\"Holiday\"]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CloudContainerActivity.start(home, "TagMangePage");
        ActivityController<CloudContainerActivity> tags = Robolectric.buildActivity(CloudContainerActivity.class,
                shadowOf(home).getNextStartedActivity()).create().start().postCreate(null).resume();
        CloudScreens.await("the tags", () -> ((ViewGroup) tags.get().findViewById(R.id.flowLayout)).getChildCount() > 0);
        CloudContainerActivity page = tags.visible().get();
        awaitText(page, "Holiday");
        click(page, "Holiday");
        awaitText(page, "holiday.jpg");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the mark's fade
        assertFalse(CloudScreens.shows(page.getWindow().getDecorView(), page.getString(R.string.DM_Remind_Loading)));
        tags.pause().stop().destroy(); // its dialog's window, which a later answer would lay out in the next test
    }

    @Test
    public void aShareLinkOpensWithItsQrCode() throws Exception {
        file("lake.jpg");
        String share = post(CloudScreens.server, "cloud/v1/file?opt=create_share", "{\"share_name\":\"lake.jpg\",\"file_list\":[\"/lake.jpg\"]}");
        CloudContainerActivity page = open("SharePage");
        awaitText(page, "lake.jpg");
        click(page, "lake.jpg");
        CloudScreens.await("the link's QR code", () -> page.findViewById(R.id.iv_qr_code) != null
                && page.findViewById(R.id.iv_qr_code).getBackground() instanceof BitmapDrawable);
        post("cloud/v1/file?opt=cancel_share", "{\"url\":" + JsonParser.parseString(share).getAsJsonObject()
                .getAsJsonObject("data").get("url") + "}");
    }

    /** A member's 我的分享 lists the links that member made, not the admin's. */
    @Test
    public void aMemberSeesItsOwnShareLinksOnly() throws Exception {
        file("heron.jpg");
        file("wren.jpg");
        String admins = post(CloudScreens.server, "cloud/v1/file?opt=create_share", "{\"share_name\":\"heron.jpg\",\"file_list\":[\"/heron.jpg\"]}");
        CloudScreens.server.addUser("8", "niece", "13900000008", true);
        String ak = HttpServiceApi.getInstance().getLoginModule().exchangeToken(CloudScreens.server.signIn("8")).blockingFirst().getData().getToken();
        String kid = HttpServiceApi.getInstance().getLoginModule().devAccessToken(ak, "nas-1", "NAS", "phone-8").blockingFirst().getData().getKid();
        String own = post(CloudScreens.server, "cloud/v1/file?opt=create_share", "{\"kid\":\"" + kid + "\",\"share_name\":\"wren.jpg\",\"file_list\":[\"/wren.jpg\"]}");
        DMCSDK.getInstance().setSrcToken(kid);
        CloudContainerActivity page = open("SharePage");
        awaitText(page, "wren.jpg");
        assertFalse(CloudScreens.shows(page.getWindow().getDecorView(), "heron.jpg"));
        post("cloud/v1/file?opt=cancel_share", "{\"kid\":\"" + kid + "\",\"url\":" + JsonParser.parseString(own).getAsJsonObject().getAsJsonObject("data").get("url") + "}");
        CloudScreens.server.removeUser("8");
        post("cloud/v1/file?opt=cancel_share", "{\"url\":" + JsonParser.parseString(admins).getAsJsonObject().getAsJsonObject("data").get("url") + "}");
    }

    @Test
    public void aMessageOpensWithItsText() throws Exception {
        post("app/api/vendor/v3/accountBind", "{}");
        CloudContainerActivity page = open("MessagePage");
        awaitText(page, "Device bound");
        click(page, "Device bound");
        awaitText(page, "is bound to your account");
        post("app/api/vendor/v3/accountUnBind", "{}");
    }

    /** A member's 消息中心 holds the member's own messages, not the admin's "bound to your account". */
    @Test
    public void aMemberSeesItsOwnMessagesOnly() throws Exception {
        post("app/api/vendor/v3/accountBind", "{}");
        CloudScreens.server.addUser("8", "niece", "13900000008", true);
        DMCSDK.getInstance().getCloudUserInfo().accessToken = HttpServiceApi.getInstance().getLoginModule()
                .exchangeToken(CloudScreens.server.signIn("8")).blockingFirst().getData().getToken();
        try {
            CloudContainerActivity page = open("MessagePage");
            CloudScreens.await("the empty list", () -> page.findViewById(R.id.layout_empty_container).isShown());
            assertFalse(CloudScreens.shows(page.getWindow().getDecorView(), "Device bound"));
        } finally {
            CloudScreens.server.removeUser("8");
            post("app/api/vendor/v3/accountUnBind", "{}");
        }
    }

    /** A share message's link to a page of the app's server opens with the user's keys; a link elsewhere opens without them. */
    @Test
    public void aShareMessageGivesTheKeysOnlyToTheAppsServer() throws Exception {
        CloudContainerActivity page = open("MessagePage");
        page.start(MessageCenterDetailFragment.newInstance("Shared", 215, "An album is shared", "2024-01-01 10:00", false,
                "https://album.outside.example/s?id=7", "7"));
        CloudScreens.settle();
        top(page, MessageCenterDetailFragment.class).getView().findViewById(R.id.btn_go).performClick();
        assertEquals("https://album.outside.example/s?id=7", shadowOf(page).getNextStartedActivity().getStringExtra("URL"));

        page.start(MessageCenterDetailFragment.newInstance("Shared", 215, "An album is shared", "2024-01-01 10:00", false,
                ServerProperty.APPS_BASE_URL + "share-album/m_index.html?id=7", "7"));
        CloudScreens.settle();
        top(page, MessageCenterDetailFragment.class).getView().findViewById(R.id.btn_go).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("URL").contains("&ak=" + DMCSDK.getInstance().getCloudUserInfo().getAk()));
    }

    @Test
    public void encryptedSpaceOpensWithItsPassword() throws Exception {
        post("cloud/v1/space?opt=open", "{\"pwd\":\"" + DMNativeAPIs.getInstance().nativeEncryptEfsPwd("246810") + "\"}");
        CloudContainerActivity page = open("LoginEntPage");
        ((TextView) page.findViewById(R.id.ver_input)).setText("246810");
        CloudScreens.await("the encrypted space", () -> page.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof EncryptionSpaceFragment));
        assertEquals("/.efs", FileOperationHelper.getInstance().getEncryptionRootPath());
    }

    /** The private space's search finds a file of the space by name. */
    @Test
    public void privateSpaceSearchFindsAFileByName() throws Exception {
        post("cloud/v1/space?opt=open", "{\"pwd\":\"" + DMNativeAPIs.getInstance().nativeEncryptEfsPwd("246810") + "\"}");
        File secret = file(".efs/secret-diary.txt");
        CloudContainerActivity page = open("LoginEntPage");
        ((TextView) page.findViewById(R.id.ver_input)).setText("246810");
        CloudScreens.await("the private space", () -> top(page, EncryptionSpaceFragment.class) != null
                && top(page, EncryptionSpaceFragment.class).getView() != null);
        awaitText(page, "secret-diary.txt");
        top(page, EncryptionSpaceFragment.class).getView().findViewById(R.id.tv_search).performClick();
        CloudScreens.await("the search page", () -> top(page, HttpSearchFragment.class) != null
                && top(page, HttpSearchFragment.class).getView() != null);
        EditTextButtonView box = top(page, HttpSearchFragment.class).getView().findViewById(R.id.tv_search);
        box.setContentText("diary");
        box.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CloudScreens.await("the result", () -> CloudScreens.shows(top(page, HttpSearchFragment.class).getView().findViewById(R.id.dirView), "secret-diary.txt"));
        secret.delete();
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
    }

    /** A private-space folder removed from another device, then tapped: its listing fails and the load error shows. */
    @Test
    public void aPrivateSpaceFolderGoneShowsTheLoadError() throws Exception {
        post("cloud/v1/space?opt=open", "{\"pwd\":\"" + DMNativeAPIs.getInstance().nativeEncryptEfsPwd("246810") + "\"}");
        File gone = file(".efs/Gone/note.txt").getParentFile();
        CloudContainerActivity page = open("LoginEntPage");
        ((TextView) page.findViewById(R.id.ver_input)).setText("246810");
        awaitText(page, "Gone");
        CloudScreens.deleteAll(gone);
        click(page, "Gone");
        View space = top(page, EncryptionSpaceFragment.class).getView();
        CloudScreens.await("the load error", () -> space.findViewById(R.id.errorRl).isShown());
        assertFalse(space.findViewById(R.id.recyclerView).isShown());
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
    }

    /** A private-space text file gone from the NAS when tapped is not opened: the download fails and says so. */
    @Test
    public void aPrivateFileGoneFromTheNasIsNotOpened() throws Exception {
        post("cloud/v1/space?opt=open", "{\"pwd\":\"" + DMNativeAPIs.getInstance().nativeEncryptEfsPwd("246810") + "\"}");
        File gone = file(".efs/gone-note.txt");
        CloudContainerActivity page = open("LoginEntPage");
        ((TextView) page.findViewById(R.id.ver_input)).setText("246810");
        awaitText(page, "gone-note.txt");
        gone.delete();
        click(page, "gone-note.txt");
        String failed = page.getString(R.string.DM_Remind_Operate_Download_Failed);
        CloudScreens.await("the download's end", () -> failed.equals(ShadowToast.getTextOfLatestToast())
                || shadowOf(page).peekNextStartedActivity() != null);
        assertNull(shadowOf(page).getNextStartedActivity());
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
    }

    @Test
    public void cellularTransfersAreAllowedOnceTheNoteIsConfirmed() {
        CloudContainerActivity page = open("SettingsPage");
        page.findViewById(R.id.rl_task_settings).performClick();
        CloudScreens.await("task settings", () -> page.findViewById(R.id.btn_transfer_allow_switch) != null);
        page.findViewById(R.id.btn_transfer_allow_switch).performClick();
        CloudScreens.await("the cellular note", () -> page.getWindow().getDecorView().findViewById(R.id.tv_btn_comfirm) != null);
        page.getWindow().getDecorView().findViewById(R.id.tv_btn_comfirm).performClick();
        assertFalse(CloudSpUtil.getInstance().getBoolean(page, "DEFAULT", "TRANSFER_WIFI_ONLY", true));
    }

    /** The low-power backup switch, turned off, is still off when 任务设置 opens again. */
    @Test
    public void theLowPowerSwitchStaysOffWhenReopened() {
        CloudContainerActivity page = open("SettingsPage");
        for (boolean on : new boolean[]{true, false}) {
            page.findViewById(R.id.rl_task_settings).performClick();
            CloudScreens.await("task settings", () -> page.findViewById(R.id.btn_power_less_allow_switch) != null);
            SwitchButton power = page.findViewById(R.id.btn_power_less_allow_switch);
            assertEquals(on, power.isChecked());
            if (on) {
                power.performClick();
            }
            page.onBackPressed();
            CloudScreens.settle();
        }
    }

    /** A picture's 详情, from the viewer My Space opens it in, shows the date its EXIF gives. */
    @Test
    public void aPicturesDetailsShowWhenItWasTaken() throws Exception {
        File photo = file(FileOperationHelper.getInstance().getMySpaceRootPath() + "/harbour.jpg");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Camera");
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2023:07:20 13:24:00");
        exif.saveAttributes();
        CloudContainerActivity page = open("MySpacePage");
        awaitText(page, "harbour.jpg");
        click(page, "harbour.jpg");
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        viewer.findViewById(R.id.tv_details).performClick();
        awaitText(Robolectric.buildActivity(ImageInfoActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get(), "2023-07-20 13:24");
    }

    @Test
    public void usualSettingsHideTheRecentListOfTheDevice() {
        CloudContainerActivity page = open("SettingsPage");
        page.findViewById(R.id.rl_usual_settings).performClick();
        CloudScreens.await("usual settings", () -> page.findViewById(R.id.sp_hide_recent) != null);
        page.findViewById(R.id.sp_hide_recent).performClick();
        assertFalse(CloudSpUtil.getInstance().getBoolean(page, "nas-1", "RECENT_SHOWN", true));
    }

    /** Invite help on shows its code; turned off, its tip and neither the code's nor the expiry's row. */
    @Test
    public void inviteHelpTurnedOffShowsItsTip() throws Exception {
        post("deviceAssit", "{\"open\":true}");
        CloudContainerActivity page = open("SettingsPage");
        page.findViewById(R.id.rl_invite_help).performClick();
        CloudScreens.await("the code", () -> page.findViewById(R.id.rl_invite_code) != null && page.findViewById(R.id.rl_invite_code).isShown());
        page.findViewById(R.id.btn_switch).performClick();
        CloudScreens.await("the tip", () -> page.findViewById(R.id.tv_tip).isShown());
        assertFalse(page.findViewById(R.id.rl_invite_code).isShown() || page.findViewById(R.id.rl_time_valid).isShown());
    }

    /** A text file of My Space, tapped, is fetched from the NAS and opens in the reader with its content. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aTextFileOpensWithItsContent() throws Exception {
        String path = FileOperationHelper.getInstance().getMySpaceRootPath() + "/shopping-list.txt";
        file(path);
        CloudContainerActivity page = open("MySpacePage");
        awaitText(page, "shopping-list.txt");
        click(page, "shopping-list.txt");
        Intent[] read = new Intent[1];
        CloudScreens.await("the reader", () -> (read[0] = shadowOf(page).getNextStartedActivity()) != null);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read[0]).setup().get();
        awaitText(reader, path);
    }

    /**
     * A two-page PDF of My Space, tapped, is fetched from the NAS and opens in the PDF reader with its
     * first page's words drawn, and a drag up shows the second page's; a .pdf holding text leaves the
     * reader empty through the view's load error.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPdfOpensWithItsPages() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        try (PDDocument pdf = new PDDocument()) {
            for (String words : new String[]{"First page", "Second page"}) {
                PDPage page = new PDPage(PDRectangle.A5);
                pdf.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(pdf, page)) {
                    text.beginText();
                    text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 40);
                    text.newLineAtOffset(30, 520);
                    text.showText(words);
                    text.endText();
                }
            }
            pdf.save(new File(CloudScreens.root(), my + "/manual.pdf"));
        }
        file(my + "/notes.pdf");
        PDFView view = openPdf("manual.pdf");
        CloudScreens.await("the first page", () -> view.getPageCount() == 2 && inked(view));
        long now = android.os.SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        int from = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, from - i * (from - 10) / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 10, 0));
        CloudScreens.await("the second page", () -> view.getCurrentPage() == 1 && inked(view));

        PDFView empty = openPdf("notes.pdf");
        CloudScreens.await("the load error", () -> ShadowLog.getLogsForTag("PDFView").stream()
                .anyMatch(log -> log.msg.equals("load pdf error") && log.throwable instanceof java.io.IOException));
        assertEquals(0, empty.getPageCount());
    }

    /** My Space's file tapped, fetched from the NAS: the PDF reader it opens. */
    private static PDFView openPdf(String name) {
        CloudContainerActivity page = open("MySpacePage");
        awaitText(page, name);
        click(page, name);
        Intent[] read = new Intent[1];
        CloudScreens.await("the reader", () -> (read[0] = shadowOf(page).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(PDFReaderActivity.class, read[0]).setup().get().findViewById(R.id.pdfView);
    }

    /** Words drawn on a light page on the view's left half (its page-number handle is on the right). */
    private static boolean inked(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int dark = 0;
        for (int y = 0; y < shot.getHeight(); y += 2) {
            for (int x = 0; x < shot.getWidth() / 2; x += 2) {
                dark += Color.luminance(shot.getPixel(x, y)) < 0.3f ? 1 : 0;
            }
        }
        return dark > 100 && dark < shot.getWidth() * shot.getHeight() / 40;
    }

    /** The More sheet's details of what My Space has selected: the sheet's view once it opens. */
    private static View openDetails(CloudContainerActivity page) {
        page.findViewById(R.id.task_more).performClick();
        CloudScreens.await("the more menu", () -> page.getWindow().getDecorView().findViewById(R.id.ll_details_btn) != null);
        page.getWindow().getDecorView().findViewById(R.id.ll_details_btn).performClick();
        MySpacePager files = top(page, MySpacePager.class);
        CloudScreens.await("the details", () -> files.getChildFragmentManager().findFragmentByTag("dialog") != null);
        return files.getChildFragmentManager().findFragmentByTag("dialog").getView();
    }

    /** The details of several files add up the folders with all they hold. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void detailsOfSeveralFilesCountWhatTheyHold() throws Exception {
        String root = FileOperationHelper.getInstance().getMySpaceRootPath() + "/trip-notes";
        long size = file(root + "/days/monday.txt").length() + file(root + "/days/tuesday.txt").length()
                + file(root + "/costs.txt").length();
        CloudContainerActivity page = open("MySpacePage");
        awaitText(page, "trip-notes");
        click(page, "trip-notes");
        awaitText(page, "costs.txt");
        longClick(page, "days");
        click(page, "costs.txt");
        View details = openDetails(page);
        CloudScreens.await("the totals", () -> page.getString(R.string.DM_Tips_Paging_Total_Folder_File, "1", "3")
                .equals(((TextView) details.findViewById(R.id.tv_file_details_compose)).getText().toString()));
        assertEquals(Kits.File.getLegibilityFileSize(size),
                ((TextView) details.findViewById(R.id.tv_file_details_size)).getText().toString());
    }

    /** The details of one file, before the private space is logged into, show the tags the NAS keeps for it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void detailsOfOneFileShowItsTags() throws Exception {
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
        String path = FileOperationHelper.getInstance().getMySpaceRootPath() + "/receipt.txt";
        file(path);
        post("cloud/v1/file?opt=add_tags", "{\"path\":\"" + path + "\",\"tag_list\":[\"bills\"]}");
        CloudContainerActivity page = open("MySpacePage");
        awaitText(page, "receipt.txt");
        longClick(page, "receipt.txt");
        View details = openDetails(page);
        CloudScreens.await("the tag", () -> CloudScreens.shows(details, "bills"));
        post("cloud/v1/file?opt=delete_tags", "{\"path\":\"" + path + "\",\"tag_list\":[\"bills\"]}");
    }

    /** Share links selected in the edit mode: the question asks before the cancel, 取消 keeps them, 确定 cancels them. */
    @Test
    public void cancelledShareLinksAreGone() throws Exception {
        file("pond.jpg");
        post("cloud/v1/file?opt=create_share", "{\"share_name\":\"pond.jpg\",\"file_list\":[\"/pond.jpg\"]}");
        CloudContainerActivity page = open("SharePage");
        awaitText(page, "pond.jpg");
        page.findViewById(R.id.rl_more).performClick();
        click(page, "pond.jpg");
        page.findViewById(R.id.btn_delete).performClick();
        CloudScreens.await("the question", () -> page.getWindow().getDecorView().findViewById(R.id.tv_btn_cancel) != null);
        assertEquals("确定取消分享吗？", ((TextView) page.getWindow().getDecorView().findViewById(R.id.tv_warn_tip)).getText().toString());
        page.getWindow().getDecorView().findViewById(R.id.tv_btn_cancel).performClick();
        CloudScreens.await("the question gone", () -> page.getWindow().getDecorView().findViewById(R.id.tv_btn_cancel) == null);
        assertTrue(post(CloudScreens.server, "cloud/v1/file?opt=get_share", "{}").contains("pond.jpg"));
        page.findViewById(R.id.btn_delete).performClick();
        CloudScreens.await("the confirmation", () -> page.getWindow().getDecorView().findViewById(R.id.tv_btn_comfirm) != null);
        page.getWindow().getDecorView().findViewById(R.id.tv_btn_comfirm).performClick();
        CloudScreens.await("the link gone", () -> !CloudScreens.shows(page.getWindow().getDecorView(), "pond.jpg"));
        assertFalse(post(CloudScreens.server, "cloud/v1/file?opt=get_share", "{}").contains("pond.jpg"));
    }
}
