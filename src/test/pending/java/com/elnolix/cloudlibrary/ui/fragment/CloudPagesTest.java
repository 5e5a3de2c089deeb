package com.elnolix.cloudlibrary.ui.fragment;

import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.awaitText;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.file;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.open;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.zenribex.dmcsdk.api.DMNativeAPIs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The cloud pages of the home's grid, each opened as the home opens it: CloudContainerActivity.start(ctx, PAGE). */
@RunWith(RobolectricTestRunner.class)
public class CloudPagesTest {

    @Before
    public void connected() throws Exception {
        CloudScreens.session();
        // What the home's initRootPath keeps from the NAS's space list: the private space's root.
        FileOperationHelper.getInstance().setMySpaceRootPath("/");
    }

    @Test
    public void mySpaceListsTheFilesOfTheNas() throws Exception {
        file("report-2024.txt");
        CloudContainerActivity page = open("MySpacePage");
        awaitRow(page, "report-2024.txt");
    }

    @Test
    public void searchFromMySpaceFindsAFileByName() throws Exception {
        file("plans/budget-2024.xls");
        CloudContainerActivity page = open("MySpacePage");
        awaitRow(page, "plans");
        page.findViewById(R.id.tv_search).performClick();
        CloudScreens.await("the search page", () -> search(page) != null && search(page).getView() != null);
        HttpSearchFragment search = search(page);
        EditTextButtonView box = search.getView().findViewById(R.id.tv_search);
        box.setContentText("budget");
        box.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRow(page, "budget-2024.xls");
    }

    private static HttpSearchFragment search(CloudContainerActivity page) {
        return (HttpSearchFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HttpSearchFragment).findFirst().orElse(null);
    }

    @Test
    public void myDownloadsListTheDownloadedFiles() throws Exception {
        File downloads = new File(FileOperationHelper.getInstance().getDownloadPath());
        downloads.mkdirs();
        Files.write(new File(downloads, "song-dl.mp3").toPath(), new byte[16]);
        CloudContainerActivity page = open("MyDownloadPage");
        awaitRow(page, "song-dl.mp3");
    }

    @Test
    public void publicSpaceListsTheDisks() {
        CloudContainerActivity page = open("PublicSpacePage");
        awaitRow(page, CloudScreens.nas.getName());
    }

    @Test
    public void recentShowsTheNewestFiles() throws Exception {
        file("recent-photo.jpg");
        CloudContainerActivity page = open("RecentPage");
        awaitRow(page, "recent-photo.jpg");
    }

    @Test
    public void recycleBinListsADeletedFile() throws Exception {
        file("old-notes.txt");
        post("cloud/v1/file?opt=delete", "{\"path_list\":[\"/old-notes.txt\"]}");
        CloudContainerActivity page = open("RecyclePage");
        awaitRow(page, "old-notes.txt");
    }

    @Test
    public void favoritesListTheFavoriteFiles() throws Exception {
        file("fav-song.mp3");
        post("cloud/v1/favorite_files?opt=add", "{\"file_list\":[\"/fav-song.mp3\"]}");
        CloudContainerActivity page = open("FavoritePage");
        awaitRow(page, "fav-song.mp3");
    }

    @Test
    public void tagManagerListsTheTags() throws Exception {
        post("cloud/v1/tags?opt=add", "{\"tag_name\":\"Holiday\"}");
        CloudContainerActivity page = open("TagMangePage");
        awaitText(page, "Holiday");
    }

    @Test
    public void shareLinksListTheSharedLinks() throws Exception {
        file("trip.jpg");
        post("cloud/v1/file?opt=create_share", "{\"share_name\":\"trip.jpg\",\"file_list\":[\"/trip.jpg\"]}");
        CloudContainerActivity page = open("SharePage");
        awaitRow(page, "trip.jpg");
    }

    @Test
    public void aShareLinkOpensWithItsQrCode() throws Exception {
        file("lake.jpg");
        post("cloud/v1/file?opt=create_share", "{\"share_name\":\"lake.jpg\",\"file_list\":[\"/lake.jpg\"]}");
        CloudContainerActivity page = open("SharePage");
        awaitRow(page, "lake.jpg");
        row(page, "lake.jpg").performClick();
        CloudScreens.await("the link's QR code", () -> page.findViewById(R.id.iv_qr_code) != null
                && page.findViewById(R.id.iv_qr_code).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void messageCenterListsTheMessages() throws Exception {
        post("app/api/vendor/v3/accountBind", "{}");
        CloudContainerActivity page = open("MessagePage");
        awaitRow(page, "Device bound");
    }

    @Test
    public void aMessageOpensWithItsText() throws Exception {
        post("app/api/vendor/v3/accountBind", "{}");
        CloudContainerActivity page = open("MessagePage");
        awaitRow(page, "Device bound");
        row(page, "Device bound").performClick();
        CloudScreens.await("the message's text", () -> page.findViewById(R.id.tv_message_content) != null
                && ((TextView) page.findViewById(R.id.tv_message_content)).getText().toString().contains("is bound to your account"));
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

    @Test
    public void usualSettingsHideTheRecentListOfTheDevice() {
        CloudContainerActivity page = open("SettingsPage");
        page.findViewById(R.id.rl_usual_settings).performClick();
        CloudScreens.await("usual settings", () -> page.findViewById(R.id.sp_hide_recent) != null);
        page.findViewById(R.id.sp_hide_recent).performClick();
        assertFalse(CloudSpUtil.getInstance().getBoolean(page, "nas-1", "RECENT_SHOWN", true));
    }

    /** Waits until a shown list of the page holds a row with the words. */
    private static void awaitRow(CloudContainerActivity page, String words) {
        CloudScreens.await(words, () -> row(page, words) != null);
    }

    /**
     * The row of a shown list that holds the words, as the list's adapter binds it, whether or not
     * the list has room for it on the screen; its clicks reach the page as a tap on the row would.
     */
    private static View row(CloudContainerActivity page, String words) {
        List<RecyclerView> lists = new ArrayList<>();
        lists(page.getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && list.isShown() && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder;
                try {
                    holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                } catch (IllegalStateException shownOnce) {
                    continue; // a header or footer: one view, already in the list
                }
                adapter.bindViewHolder(holder, i);
                if (holds(holder.itemView, words)) {
                    return holder.itemView;
                }
            }
        }
        return null;
    }

    private static void lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean holds(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }
}
