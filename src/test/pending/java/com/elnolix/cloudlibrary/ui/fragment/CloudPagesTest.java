package com.elnolix.cloudlibrary.ui.fragment;

import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.awaitText;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.file;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.open;
import static com.elnolix.cloudlibrary.ui.fragment.CloudScreens.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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

/** The cloud pages of the home's grid, each opened as the home opens it: CloudContainerActivity.start(ctx, PAGE). */
@RunWith(RobolectricTestRunner.class)
public class CloudPagesTest {

    @Before
    public void connected() throws Exception {
        CloudScreens.session();
    }

    @Test
    public void mySpaceListsTheFilesOfTheNas() throws Exception {
        file("report-2024.txt");
        CloudContainerActivity page = open("MySpacePage");
        awaitText(page, "report-2024.txt");
    }

    @Test
    public void searchFromMySpaceFindsAFileByName() throws Exception {
        file("plans/budget-2024.xls");
        CloudContainerActivity page = open("MySpacePage");
        awaitText(page, "plans");
        page.findViewById(R.id.tv_search).performClick();
        CloudScreens.await("the search page", () -> search(page) != null && search(page).getView() != null);
        HttpSearchFragment search = search(page);
        EditTextButtonView box = search.getView().findViewById(R.id.tv_search);
        box.setContentText("budget");
        box.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CloudScreens.await("budget-2024.xls", () -> CloudScreens.shows(search.getView(), "budget-2024.xls"));
    }

    private static HttpSearchFragment search(CloudContainerActivity page) {
        return (HttpSearchFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HttpSearchFragment).findFirst().orElse(null);
    }

    @Test
    public void publicSpaceListsTheDisks() {
        CloudContainerActivity page = open("PublicSpacePage");
        awaitText(page, CloudScreens.nas.getName());
    }

    @Test
    public void recentShowsTheNewestFiles() throws Exception {
        file("recent-photo.jpg");
        CloudContainerActivity page = open("RecentPage");
        awaitText(page, "recent-photo.jpg");
    }

    @Test
    public void recycleBinListsADeletedFile() throws Exception {
        file("old-notes.txt");
        post("cloud/v1/file?opt=delete", "{\"path_list\":[\"/old-notes.txt\"]}");
        CloudContainerActivity page = open("RecyclePage");
        awaitText(page, "old-notes.txt");
    }

    @Test
    public void favoritesListTheFavoriteFiles() throws Exception {
        file("fav-song.mp3");
        post("cloud/v1/favorite_files?opt=add", "{\"file_list\":[\"/fav-song.mp3\"]}");
        CloudContainerActivity page = open("FavoritePage");
        awaitText(page, "fav-song.mp3");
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
        awaitText(page, "trip.jpg");
    }

    @Test
    public void aShareLinkOpensWithItsQrCode() throws Exception {
        file("lake.jpg");
        post("cloud/v1/file?opt=create_share", "{\"share_name\":\"lake.jpg\",\"file_list\":[\"/lake.jpg\"]}");
        CloudContainerActivity page = open("SharePage");
        awaitText(page, "lake.jpg");
        CloudScreens.click(page, "lake.jpg");
        CloudScreens.await("the link's QR code", () -> page.findViewById(R.id.iv_qr_code) != null
                && page.findViewById(R.id.iv_qr_code).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void messageCenterListsTheMessages() throws Exception {
        post("app/api/vendor/v3/accountBind", "{}");
        CloudContainerActivity page = open("MessagePage");
        awaitText(page, "Device bound");
    }

    @Test
    public void aMessageOpensWithItsText() throws Exception {
        post("app/api/vendor/v3/accountBind", "{}");
        CloudContainerActivity page = open("MessagePage");
        awaitText(page, "Device bound");
        CloudScreens.click(page, "Device bound");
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
}
