package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.android.cmcc.fidc.CloudStandIn;
import com.elnolix.cloudlibrary.CloudHomeFragment;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.mvcp.BackGroundTaskManager;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.activity.UploadActivity;
import com.elnolix.cloudlibrary.ui.base.DocumentFilePager;
import com.elnolix.cloudlibrary.ui.base.XFragmentAdapter;
import com.elnolix.cloudlibrary.ui.service.BackGroundTaskService;
import com.elnolix.cloudlibrary.ui.widget.FilePictureRecycleView;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DateInfo;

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

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.InaccessibleObjectException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The file pages: "MySpacePage" (MySpacePager) with its task bar, More sheet and folder picker, "PicPage"
 * (FileTypePager), "DocPage" (FileFragment), "AlbumPage" (AlbumFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class FileScreensTest {

    @Before
    public void setUp() throws Exception {
        CloudScreens.connect();
    }

    /** Copy from the task bar, into a folder without sub-folders chosen in the picker: the copy lands there. */
    @Test
    public void copyLandsInAnEmptyFolder() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        File original = CloudScreens.file(my + "/copy-me.txt");
        File box = new File(CloudScreens.root(), my + "/CopyBox");
        box.mkdirs();
        CloudContainerActivity page = CloudScreens.open("MySpacePage");
        CloudScreens.awaitText(page, "copy-me.txt");
        CloudScreens.longClick(page, "copy-me.txt");
        page.findViewById(R.id.task_copy).performClick();
        pickFolder(page, "CopyBox");

        CloudScreens.await("the copy in the folder", () -> new File(box, "copy-me.txt").exists());
        assertTrue(original.exists());
        CloudScreens.deleteAll(box, original);
    }

    /** The More sheet of a selected file opens; its move, into a folder without sub-folders, lands there. */
    @Test
    public void moreSheetMovesAFileIntoAnEmptyFolder() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        File original = CloudScreens.file(my + "/move-me.txt");
        File box = new File(CloudScreens.root(), my + "/MoveBox");
        box.mkdirs();
        CloudContainerActivity page = CloudScreens.open("MySpacePage");
        CloudScreens.awaitText(page, "move-me.txt");
        CloudScreens.longClick(page, "move-me.txt");
        page.findViewById(R.id.task_more).performClick();
        CloudScreens.settle();
        CloudScreens.click(page, getString(R.string.DL_File_Move));
        pickFolder(page, "MoveBox");

        CloudScreens.await("the file in the folder", () -> new File(box, "move-me.txt").exists() && !original.exists());
        CloudScreens.deleteAll(box);
    }

    /** 移入私密空间 of the More sheet asks first, with a tip that tells what the move does (not that it is done). */
    @Test
    public void moveIntoThePrivateSpaceAsksFirst() throws Exception {
        File file = CloudScreens.file(FileOperationHelper.getInstance().getMySpaceRootPath() + "/to-hide.txt");
        FileOperationHelper.getInstance().setEncryptionEnabled(true);
        FileOperationHelper.getInstance().setEncryptionRootPath("/.efs");
        CloudContainerActivity page = CloudScreens.open("MySpacePage");
        CloudScreens.awaitText(page, "to-hide.txt");
        CloudScreens.longClick(page, "to-hide.txt");
        page.findViewById(R.id.task_more).performClick();
        CloudScreens.settle();
        View decor = page.getWindow().getDecorView();
        decor.findViewById(R.id.ll_moveto_encryption).performClick();
        CloudScreens.await("the question", () -> decor.findViewById(R.id.tv_warn_tip) != null);
        assertEquals("移入后文件只能在私密空间中查看", ((TextView) decor.findViewById(R.id.tv_warn_tip)).getText().toString());
        decor.findViewById(R.id.tv_btn_cancel).performClick();
        FileOperationHelper.getInstance().setEncryptionEnabled(false);
        FileOperationHelper.getInstance().setEncryptionRootPath(null);
        file.delete();
    }

    /** Copy in the private space, into a folder there without sub-folders: the copy lands in that folder. */
    @Test
    public void privateSpaceCopyLandsInAnEmptyFolder() throws Exception {
        CloudScreens.post("cloud/v1/space?opt=open", "{\"pwd\":\"" + DMNativeAPIs.getInstance().nativeEncryptEfsPwd("246810") + "\"}");
        File original = CloudScreens.file(".efs/secret-plan.txt");
        File vault = new File(CloudScreens.root(), ".efs/Vault");
        vault.mkdirs();
        CloudContainerActivity page = CloudScreens.open("LoginEntPage");
        ((TextView) page.findViewById(R.id.ver_input)).setText("246810");
        CloudScreens.awaitText(page, "secret-plan.txt");
        CloudScreens.longClick(page, "secret-plan.txt");
        page.findViewById(R.id.task_copy).performClick();
        CloudScreens.await("the private space's picker", () -> CloudScreens.top(page, CopyToEncryptionFragment.class) != null);
        CloudScreens.awaitText(page, "Vault");
        CloudScreens.click(page, "Vault");
        CloudScreens.await("the empty folder open", () -> CloudScreens.top(page, CopyToEncryptionFragment.class).getView()
                .findViewById(R.id.emptyRl).isShown());
        page.findViewById(R.id.btn_select_comfirm).performClick();

        CloudScreens.await("the copy in the folder", () -> new File(vault, "secret-plan.txt").exists());
        CloudScreens.deleteAll(vault, original);
    }

    /** Copy into the folder the file is in: refused, and the NAS makes no copy. */
    @Test
    public void aCopyIntoItsOwnFolderIsRefused() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        File box = CloudScreens.file(my + "/SameBox/clip.txt").getParentFile();
        CloudContainerActivity page = CloudScreens.open("MySpacePage");
        CloudScreens.awaitText(page, "SameBox");
        CloudScreens.click(page, "SameBox");
        CloudScreens.awaitText(page, "clip.txt");
        CloudScreens.longClick(page, "clip.txt");
        page.findViewById(R.id.task_copy).performClick();
        pickFolder(page, "SameBox");

        assertEquals("文件已在该文件夹中", ShadowToast.getTextOfLatestToast());
        assertEquals(1, box.list().length);
        CloudScreens.deleteAll(box);
    }

    /** Copy in the private space into the folder the file is in: refused, and the NAS makes no copy. */
    @Test
    public void privateSpaceCopyIntoItsOwnFolderIsRefused() throws Exception {
        CloudScreens.post("cloud/v1/space?opt=open", "{\"pwd\":\"" + DMNativeAPIs.getInstance().nativeEncryptEfsPwd("246810") + "\"}");
        File box = CloudScreens.file(".efs/Same/plan.txt").getParentFile();
        CloudContainerActivity page = CloudScreens.open("LoginEntPage");
        ((TextView) page.findViewById(R.id.ver_input)).setText("246810");
        CloudScreens.awaitText(page, "Same");
        CloudScreens.click(page, "Same");
        CloudScreens.awaitText(page, "plan.txt");
        CloudScreens.longClick(page, "plan.txt");
        page.findViewById(R.id.task_copy).performClick();
        CloudScreens.await("the private space's picker", () -> CloudScreens.top(page, CopyToEncryptionFragment.class) != null);
        CloudScreens.awaitText(page, "Same");
        CloudScreens.click(page, "Same");
        CloudScreens.await("the folder open", () -> CloudScreens.top(page, CopyToEncryptionFragment.class).getView()
                .findViewById(R.id.emptyRl).isShown());
        page.findViewById(R.id.btn_select_comfirm).performClick();

        assertEquals(getString(R.string.DM_Remind_CutTo_Error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, box.list().length);
        CloudScreens.deleteAll(box);
    }

    /**
     * The private space's picker, a folder opened from far down its list: the folder's list starts at its top, and
     * the back arrow returns to the list where it was.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void privateSpacePickerKeepsItsPlaceOnTheWayBack() throws Exception {
        CloudScreens.post("cloud/v1/space?opt=open", "{\"pwd\":\"" + DMNativeAPIs.getInstance().nativeEncryptEfsPwd("246810") + "\"}");
        File original = CloudScreens.file(".efs/Docs/long-list.txt");
        List<File> folders = new ArrayList<>();
        for (int i = 10; i < 40; i++) {
            folders.add(new File(CloudScreens.root(), ".efs/Folder" + i));
        }
        for (int i = 10; i < 50; i++) {
            new File(CloudScreens.root(), ".efs/Folder39/Sub" + i).mkdirs();
        }
        folders.forEach(File::mkdirs);
        CloudContainerActivity page = CloudScreens.open("LoginEntPage");
        ((TextView) page.findViewById(R.id.ver_input)).setText("246810");
        CloudScreens.awaitText(page, "Docs");
        CloudScreens.click(page, "Docs");
        CloudScreens.awaitText(page, "long-list.txt");
        CloudScreens.longClick(page, "long-list.txt");
        page.findViewById(R.id.task_copy).performClick();
        CloudScreens.await("the private space's picker", () -> CloudScreens.top(page, CopyToEncryptionFragment.class) != null);
        CloudScreens.awaitText(page, "Folder10");
        View picker = CloudScreens.top(page, CopyToEncryptionFragment.class).getView();
        XRecyclerView list = picker.findViewById(R.id.recyclerView);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        CloudScreens.settle();
        int first = rows.findFirstVisibleItemPosition();
        assertTrue(first > 0);

        CloudScreens.click(page, "Folder39");
        CloudScreens.await("the folder's list from its top", () -> CloudScreens.shows(picker, "Sub10")
                && rows.findFirstVisibleItemPosition() == 0);
        picker.findViewById(R.id.layout_back).performClick();
        CloudScreens.await("the list where it was", () -> CloudScreens.shows(picker, "Folder39")
                && rows.findFirstVisibleItemPosition() == first);
        CloudScreens.deleteAll(folders.toArray(new File[0]));
        CloudScreens.deleteAll(original.getParentFile());
    }

    /**
     * From the home of the bound NAS, two files of My Space copied into a folder: once the copy ends, the background
     * service the home started leaves no copy running and the title bar's task icon stops turning.
     */
    @Test
    public void aFinishedCopyStopsTheTaskIcon() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CloudStandIn.start();
        DMCSDK.getInstance().setConnectingDevice(null);
        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        FileOperationHelper.getInstance().setMySpaceRootPath(null); // read again by the home
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CloudHomeFragment home = CloudHomeFragment.newInstance(CloudScreens.server.signIn("1"));
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        CloudScreens.await("the bound NAS", () -> home.getView().findViewById(R.id.ll_content).isShown()
                && FileOperationHelper.getInstance().getMySpaceRootPath() != null);
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        CloudScreens.file(my + "/pair-1.txt");
        CloudScreens.file(my + "/pair-2.txt");
        File box = new File(CloudScreens.root(), my + "/PairBox");
        box.mkdirs();
        CloudScreens.await("the home's task service", () -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(BackGroundTaskService.class.getName())));
        CloudStandIn.runStartedServices();

        CloudScreens.click(host.get(), getString(R.string.DL_Home_Myspace));
        ActivityController<CloudContainerActivity> page = Robolectric.buildActivity(CloudContainerActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        CloudScreens.awaitText(page.get(), "pair-2.txt");
        CloudScreens.longClick(page.get(), "pair-1.txt");
        CloudScreens.click(page.get(), "pair-2.txt");
        page.get().findViewById(R.id.task_copy).performClick();
        pickFolder(page.get(), "PairBox");
        View icon = page.get().findViewById(R.id.iv_task_status);
        CloudScreens.await("the copies in the folder", () -> new File(box, "pair-1.txt").exists() && new File(box, "pair-2.txt").exists());
        CloudScreens.await("no copy running and the icon still", () -> BackGroundTaskManager.getInstance().getMvcpRunningTaskSize() == 0
                && icon.getAnimation() == null);

        CloudStandIn.stopStartedServices();
        page.pause().stop().destroy();
        host.pause().stop().destroy();
        CloudScreens.post("app/api/vendor/v3/accountUnBind", "{}");
        CloudScreens.deleteAll(box, new File(CloudScreens.root(), my + "/pair-1.txt"), new File(CloudScreens.root(), my + "/pair-2.txt"));
    }

    /** The footers of My Space, of a folder opened from it and of the folder picker count what each lists. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void footersCountWhatTheyList() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        File box = new File(CloudScreens.root(), my + "/Counted");
        File beside = new File(CloudScreens.root(), my + "/Counted-too");
        new File(box, "Inner").mkdirs();
        beside.mkdirs();
        CloudScreens.file(my + "/Counted/a.txt");
        CloudScreens.file(my + "/Counted/b.txt");
        CloudContainerActivity page = CloudScreens.open("MySpacePage");
        SpaceFileExploreView files = page.findViewById(R.id.dirView);
        CloudScreens.awaitText(page, "Counted");
        CloudScreens.await("My Space's count", () -> footer(files).equals(footer(
                files.getAllFiles().stream().filter(f -> f.isDir).count(), files.getAllFiles().stream().filter(f -> !f.isDir).count())));

        CloudScreens.click(page, "Counted");
        CloudScreens.await("the folder's count", () -> footer(files).equals(footer(1, 2)));

        CloudScreens.longClick(page, "a.txt");
        page.findViewById(R.id.task_copy).performClick();
        CloudScreens.await("the folder picker", () -> CloudScreens.top(page, PathSelectFragment.class) != null);
        CloudScreens.awaitText(page, getString(R.string.DL_Home_Myspace));
        CloudScreens.click(page, getString(R.string.DL_Home_Myspace));
        CloudScreens.awaitText(page, "Counted");
        CloudScreens.click(page, "Counted");
        View picker = CloudScreens.top(page, PathSelectFragment.class).getView().findViewById(R.id.dirView);
        CloudScreens.await("the picker's count", () -> footer(picker).equals(String.format(getString(R.string.DM_Tips_Paging_Total_Folder), 1)));
        CloudScreens.deleteAll(box, beside);
    }

    private static String footer(long dirs, long files) {
        return String.format(getString(R.string.DM_Tips_Paging_Total_Folder), dirs) + " \uff0c"
                + String.format(getString(R.string.DM_Tips_Paging_Total_File), files);
    }

    /** The footer's words, once the list is scrolled to its end. */
    private static String footer(View dirView) {
        XRecyclerView list = dirView.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        CloudScreens.settle();
        TextView words = list.findViewById(R.id.tv_msg);
        return words == null ? "" : words.getText().toString();
    }

    /** In the open folder picker: My Space, then the folder (it has no sub-folders), then confirm. */
    private static void pickFolder(CloudContainerActivity page, String folder) {
        CloudScreens.await("the folder picker", () -> CloudScreens.top(page, PathSelectFragment.class) != null);
        CloudScreens.awaitText(page, getString(R.string.DL_Home_Myspace));
        CloudScreens.click(page, getString(R.string.DL_Home_Myspace));
        CloudScreens.awaitText(page, folder);
        CloudScreens.click(page, folder);
        CloudScreens.await("the empty folder open", () -> CloudScreens.top(page, PathSelectFragment.class).getView()
                .findViewById(R.id.emptyRl).isShown());
        page.findViewById(R.id.btn_select_comfirm).performClick();
    }

    /** The upload page as My Space opens it, with the rows tapped in turn. */
    private static UploadActivity openUpload(String... rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class);
        intent.putExtra("CURPATH", (Serializable) new DMFile(FileOperationHelper.getInstance().getMySpaceRootPath()));
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        for (String row : rows) {
            CloudScreens.awaitText(upload, row);
            CloudScreens.click(upload, row);
        }
        return upload;
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void picturePageListsOnlyThePicturesOnTheNas() throws Exception {
        new File(CloudScreens.root(), "a.jpg").createNewFile();
        new File(CloudScreens.root(), "notes.txt").createNewFile();

        CloudContainerActivity activity = CloudScreens.open("PicPage", null);

        SpaceFileExploreView files = activity.findViewById(R.id.dirView);
        CloudScreens.await(() -> files.getAllFiles() != null && !files.getAllFiles().isEmpty());
        List<String> names = new ArrayList<>();
        for (DMFile f : files.getAllFiles()) {
            names.add(f.mName);
        }
        assertTrue(names.contains("a.jpg"));
        assertFalse(names.contains("notes.txt"));
    }

    /**
     * A video and a music file on their pages: their thumbnails are fetched and decoded (drawn as
     * on a phone), and Glide's threads meet no closed Java module on the way.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVideoAndAMusicFileGetTheirThumbnails() throws Exception {
        Files.write(new File(CloudScreens.root(), "thumb-clip.mp4").toPath(), new byte[2048]);
        Files.write(new File(CloudScreens.root(), "thumb-song.mp3").toPath(), new byte[2048]);
        for (String[] page : new String[][]{{"VideoPage", "thumb-clip.mp4"}, {"MusicPage", "thumb-song.mp3"}}) {
            ShadowLog.clear();
            CloudContainerActivity activity = CloudScreens.open(page[0], null);
            CloudScreens.awaitText(activity, page[1]);
            CloudScreens.await("the thumbnail of " + page[1], () -> {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Glide")) {
                    if (item.msg.contains(page[1])) {
                        return true;
                    }
                }
                return false;
            });
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                for (Throwable t = item.throwable; t != null; t = t.getCause()) {
                    assertFalse(item.msg, t instanceof InaccessibleObjectException);
                }
            }
        }
    }

    /** The Doc page's five tabs: 全部 lists all the documents, 文档 a .docx, PDF a .pdf. */
    @Test
    public void documentPageListsEachKindUnderItsTab() throws Exception {
        CloudScreens.file("tab-report.docx");
        CloudScreens.file("tab-paper.pdf");
        CloudContainerActivity activity = CloudScreens.open("DocPage", null);

        ViewPager pager = CloudScreens.top(activity, FileFragment.class).getView().findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        String[] listed = {"[tab-paper.pdf, tab-report.docx]", "[tab-report.docx]", null, null, "[tab-paper.pdf]"};
        for (int tab : new int[]{0, 1, 4}) {
            pager.setCurrentItem(tab);
            DocumentFilePager page = (DocumentFilePager) ((XFragmentAdapter) pager.getAdapter()).getItem(tab);
            CloudScreens.await(listed[tab], () -> {
                SpaceFileExploreView files = page.getView() == null ? null : page.getView().findViewById(R.id.dirView);
                Set<String> names = new TreeSet<>();
                for (DMFile f : files == null || files.getAllFiles() == null ? List.<DMFile>of() : files.getAllFiles()) {
                    if (f.mName.startsWith("tab-")) names.add(f.mName);
                }
                return names.toString().equals(listed[tab]);
            });
        }
    }

    /** A folder deleted on My Space: the Doc and video pages open behind drop its files, not those of the folder whose name begins with its name. */
    @Test
    public void aDeletedFolderLeavesItsNamesakesFilesListed() throws Exception {
        String my = FileOperationHelper.getInstance().getMySpaceRootPath();
        CloudScreens.file(my + "/Trip/gone.mp4");
        CloudScreens.file(my + "/Trip2/kept.mp4");
        CloudScreens.file(my + "/Trip/gone-notes.docx");
        CloudScreens.file(my + "/Trip2/kept-notes.docx");
        CloudContainerActivity videos = CloudScreens.open("VideoPage", null);
        CloudScreens.awaitText(videos, "kept.mp4");
        CloudScreens.awaitText(videos, "gone.mp4");
        CloudContainerActivity docs = CloudScreens.open("DocPage", null);
        CloudScreens.awaitText(docs, "kept-notes.docx");
        CloudScreens.awaitText(docs, "gone-notes.docx");
        CloudContainerActivity space = CloudScreens.open("MySpacePage");
        CloudScreens.awaitText(space, "Trip2");
        named(space.getWindow().getDecorView(), "Trip").performLongClick();
        space.findViewById(R.id.task_delete).performClick();
        View decor = space.getWindow().getDecorView();
        CloudScreens.await("the delete asked", () -> decor.findViewById(R.id.tv_btn_comfirm) != null);
        decor.findViewById(R.id.tv_btn_comfirm).performClick();

        CloudScreens.await("the video of the folder gone", () -> !CloudScreens.shows(videos.getWindow().getDecorView(), "gone.mp4"));
        CloudScreens.await("the document of the folder gone", () -> !CloudScreens.shows(docs.getWindow().getDecorView(), "gone-notes.docx"));
        CloudScreens.settle();
        assertTrue(CloudScreens.shows(videos.getWindow().getDecorView(), "kept.mp4"));
        assertTrue(CloudScreens.shows(docs.getWindow().getDecorView(), "kept-notes.docx"));
        CloudScreens.deleteAll(new File(CloudScreens.root(), my + "/Trip2"));
    }

    /** The row (its nearest long-clickable view) whose shown text is exactly the name. */
    private static View named(View view, String name) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(name)) {
            while (!view.isLongClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = named(((android.view.ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A file pressed on the Doc page's first tab, then another tab chosen: the selection ends and the title is the page's again. */
    @Test
    public void anotherDocumentTabEndsTheSelection() throws Exception {
        File paper = CloudScreens.file("chosen-notes.txt"); // on the first tab only
        CloudContainerActivity activity = CloudScreens.open("DocPage", null);
        CloudScreens.awaitText(activity, "chosen-notes.txt");
        CloudScreens.longClick(activity, "chosen-notes.txt");
        com.elnolix.cloudlibrary.ui.widget.FileTitleBar title = CloudScreens.top(activity, FileFragment.class).getView().findViewById(R.id.titleBar);
        assertEquals(3, title.getEditMode());

        ((ViewPager) CloudScreens.top(activity, FileFragment.class).getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        CloudScreens.settle();
        assertEquals(1, title.getEditMode());
        assertEquals(getString(R.string.DL_Documents), title.getTitleText());
        CloudScreens.deleteAll(paper);
    }

    @Test
    public void timelineTabShowsThePictures() throws Exception {
        new File(CloudScreens.root(), "b.jpg").createNewFile();

        CloudContainerActivity activity = CloudScreens.open("AlbumPage", null);
        FilePictureRecycleView timeline = CloudScreens.top(activity, AlbumFragment.class).getView().findViewById(R.id.pictureView);

        CloudScreens.await(() -> timeline.getPicView().getChildCount() > 0);
    }

    /** A picture of the timeline long-pressed selects it; the title bar's 取消 then ends the selection, the album staying open, and its back closes the album. */
    @Test
    public void cancelInTheAlbumEndsTheSelection() throws Exception {
        File picture = new File(CloudScreens.root(), "cancel.jpg");
        picture.createNewFile();
        CloudContainerActivity activity = CloudScreens.open("AlbumPage", null);
        AlbumFragment album = CloudScreens.top(activity, AlbumFragment.class);
        FilePictureRecycleView timeline = album.getView().findViewById(R.id.pictureView);
        CloudScreens.await("a picture", () -> timeline.getPicView().findViewById(R.id.piv_line_icon0) != null);
        timeline.getPicView().findViewById(R.id.piv_line_icon0).performLongClick();
        CloudScreens.settle();
        assertEquals(3, album.getMode());
        album.getView().findViewById(R.id.layout_back).performClick();
        CloudScreens.settle();
        assertEquals(1, album.getMode());
        assertFalse(activity.isFinishing());
        album.getView().findViewById(R.id.layout_back).performClick();
        assertTrue(activity.isFinishing());
        picture.delete();
    }

    /** The album's calendar lists the newest year first and opens on it. */
    @Test
    public void theAlbumCalendarStartsAtTheNewestYear() throws Exception {
        File old = new File(CloudScreens.root(), "old.jpg"), recent = new File(CloudScreens.root(), "recent.jpg");
        old.createNewFile();
        recent.createNewFile();
        old.setLastModified(new java.util.GregorianCalendar(2001, 3, 1).getTimeInMillis());
        CloudContainerActivity activity = CloudScreens.open("AlbumPage", null);
        CloudScreens.top(activity, AlbumFragment.class).getView().findViewById(R.id.rl_more).performClick();
        ListView years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_year);
        CloudScreens.await("the years", () -> years.getAdapter().getCount() > 1);
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), ((DateInfo) years.getAdapter().getItem(0)).getYear());
        old.delete();
        recent.delete();
    }

    @Test
    public void albumsTabListsThePictureFolders() throws Exception {
        File holiday = new File(CloudScreens.root(), "Holiday");
        holiday.mkdirs();
        new File(holiday, "beach.jpg").createNewFile();

        CloudContainerActivity activity = CloudScreens.open("AlbumPage", null);
        ViewPager pager = CloudScreens.top(activity, AlbumFragment.class).getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(2);

        CloudScreens.awaitText(activity, "Holiday");
    }

    /** Files ticked in a phone folder of the upload page, then back to its parent: the confirm button counts nothing. */
    @Test
    public void backFromAPhoneFolderLeavesNothingToUpload() throws Exception {
        File outer = new File(android.os.Environment.getExternalStorageDirectory(), "Outer");
        new File(outer, "Inner").mkdirs();
        Files.write(new File(outer, "Inner/a.txt").toPath(), new byte[1]);
        UploadActivity upload = openUpload(getString(R.string.DM_Save_Photo_To_System), "Outer", "Inner", "a.txt");
        TextView confirm = upload.findViewById(R.id.btn_upload_confirm);
        assertEquals(getString(R.string.DL_Upload_Confirm) + "(1)", confirm.getText().toString());

        upload.onBackPressed();
        CloudScreens.awaitText(upload, "Inner");
        assertEquals(getString(R.string.DL_Upload_Confirm), confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        CloudScreens.deleteAll(outer);
    }

    /** A phone folder opened on the upload page and left before it is listed: its parent's rows stay. */
    @Test
    public void backBeforeAPhoneFolderIsListedKeepsItsParent() throws Exception {
        File outer = new File(android.os.Environment.getExternalStorageDirectory(), "Leaving");
        new File(outer, "Deeper").mkdirs();
        UploadActivity upload = openUpload(getString(R.string.DM_Save_Photo_To_System));
        CloudScreens.awaitText(upload, "Leaving");
        CloudScreens.click(upload, "Leaving");
        upload.onBackPressed();
        for (int i = 0; i < 20; i++) {
            CloudScreens.settle();
            Thread.sleep(50);
        }
        assertTrue(CloudScreens.shows(upload.getWindow().getDecorView(), "Leaving"));
        assertFalse(CloudScreens.shows(upload.getWindow().getDecorView(), "Deeper"));
        CloudScreens.deleteAll(outer);
    }

    /** A file of a phone folder ticked on the upload page of a phone with no network (uploads on Wi-Fi only, as at first): 上传 says no task was added. */
    @Test
    public void uploadWithNoNetworkSaysNoTaskWasAdded() throws Exception {
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Offline");
        folder.mkdirs();
        Files.write(new File(folder, "b.txt").toPath(), new byte[1]);
        UploadActivity upload = openUpload(getString(R.string.DM_Save_Photo_To_System), "Offline", "b.txt");

        upload.findViewById(R.id.btn_upload_confirm).performClick();
        assertEquals(getString(R.string.DL_Toast_Task_Add_Fail), ShadowToast.getTextOfLatestToast());
        CloudScreens.deleteAll(folder);
    }

    /** A picture of a phone folder tapped on the upload page: its preview is titled with its name and place among the pictures. */
    @Test
    public void aPhonePicturesPreviewNamesIt() throws Exception {
        File album = new File(android.os.Environment.getExternalStorageDirectory(), "Trip");
        album.mkdirs();
        Files.write(new File(album, "cove.jpg").toPath(), new byte[1]);
        Files.write(new File(album, "dune.jpg").toPath(), new byte[1]);
        UploadActivity upload = openUpload(getString(R.string.DM_Save_Photo_To_System), "Trip", "dune.jpg");
        CloudScreens.await("the preview", () -> CloudScreens.top(upload, UploadPicturePreviewFragment.class) != null);
        TextView name = CloudScreens.top(upload, UploadPicturePreviewFragment.class).getView().findViewById(R.id.tvImageName);
        assertEquals("dune.jpg(2/2)", name.getText().toString());
        CloudScreens.deleteAll(album);
    }

    /** The one ticked picture of a phone folder unticked in its preview: back on the upload page nothing is counted. */
    @Test
    public void aPictureUntickedInThePreviewIsNotCounted() throws Exception {
        File album = new File(android.os.Environment.getExternalStorageDirectory(), "Ticked");
        album.mkdirs();
        Files.write(new File(album, "reef.jpg").toPath(), new byte[1]);
        UploadActivity upload = openUpload(getString(R.string.DM_Save_Photo_To_System), "Ticked");
        CloudScreens.awaitText(upload, "reef.jpg");
        CloudScreens.item(upload, "reef.jpg").findViewById(R.id.layout_cb).performClick();
        TextView confirm = upload.findViewById(R.id.btn_upload_confirm);
        assertEquals(getString(R.string.DL_Upload_Confirm) + "(1)", confirm.getText().toString());
        CloudScreens.click(upload, "reef.jpg");
        CloudScreens.await("the preview", () -> CloudScreens.top(upload, UploadPicturePreviewFragment.class) != null);
        CloudScreens.top(upload, UploadPicturePreviewFragment.class).getView().findViewById(R.id.img_select).performClick();

        upload.onBackPressed();
        CloudScreens.settle();
        assertEquals(getString(R.string.DL_Upload_Confirm), confirm.getText().toString());
        CloudScreens.deleteAll(album);
    }

    /** A phone picture's preview tapped twice: the first tap hides its bars, the second shows both again, the upload bar too. */
    @Test
    public void aSecondTapOnThePreviewShowsItsUploadBarAgain() throws Exception {
        File album = new File(android.os.Environment.getExternalStorageDirectory(), "Bars");
        album.mkdirs();
        Files.write(new File(album, "tide.jpg").toPath(), new byte[1]);
        UploadActivity upload = openUpload(getString(R.string.DM_Save_Photo_To_System), "Bars", "tide.jpg");
        CloudScreens.await("the preview", () -> CloudScreens.top(upload, UploadPicturePreviewFragment.class) != null);
        View preview = CloudScreens.top(upload, UploadPicturePreviewFragment.class).getView();
        View bar = preview.findViewById(R.id.include_bottom_bar);

        CloudScreens.tap(preview.findViewById(R.id.pager));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past a double tap's wait
        assertEquals(View.GONE, bar.getVisibility());
        CloudScreens.tap(preview.findViewById(R.id.pager));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bar.getVisibility());
        CloudScreens.deleteAll(album);
    }

    /** Back from the folder picker returns to the upload page; back from there closes it. */
    @Test
    public void backFromTheFolderPickerReturnsToTheUploadPage() {
        UploadActivity upload = openUpload();
        upload.findViewById(R.id.upload_path_text).performClick();
        CloudScreens.settle();
        assertNotNull(CloudScreens.top(upload, PathSelectFragment.class));

        upload.onBackPressed();
        CloudScreens.settle();
        assertNull(CloudScreens.top(upload, PathSelectFragment.class));
        assertFalse(upload.isFinishing());
        upload.onBackPressed();
        assertTrue(upload.isFinishing());
    }
}
