package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.sharelink.ShareListResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileShare;
import com.elnolix.cloudlibrary.network.cloudapiimpl.ParticularShare;
import com.elnolix.cloudlibrary.ui.activity.SearchFriendActivity;
import com.elnolix.cloudlibrary.ui.fragment.CloudScreens;
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareTaskTest {

    /** "Copy link" in the share dialog creates a live share link on the device and puts its URL on the clipboard. */
    @Test
    public void copyLinkCreatesAShareLink() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        new File(nas, "share").mkdirs();
        Files.write(new File(nas, "share/plan.txt").toPath(), new byte[]{1});
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View decor = shareSheet(activity);
        TaskSession.waitFor(() -> decor.findViewById(R.id.view_share_copy_link) != null);
        decor.findViewById(R.id.view_share_copy_link).performClick();

        String copied = activity.getString(R.string.DL_Link_Coped_Tip);
        TaskSession.waitFor(() -> copied.equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        FileShare shares = HttpServiceApi.getInstance().getFileManagerModule().getFileShare();
        ShareListResponse.DataBean.ShareListBean link = shares.getShareList(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 0, 100)
                .blockingFirst().getData().getShare_list().get(0);
        assertEquals(url, link.getUrl());
        assertEquals(1, link.getStatus());

        // Cancelled (as the share list's cancel does), the link is gone.
        assertEquals(0, shares.cancelShare(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), url).blockingFirst().getErrorCode());
        assertTrue(shares.getShareList(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 0, 100).blockingFirst().getData().getShare_list().isEmpty());
    }

    /** A file shared with a friend for 永久 (forever) is listed as a live share that never expires. */
    @Test
    public void friendShareForeverNeverExpires() throws Exception {
        File nas = TaskSession.start();
        TaskSession.readDeviceSupport();
        new File(nas, "share").mkdirs();
        Files.write(new File(nas, "share/plan.txt").toPath(), new byte[]{1});
        StandIn.server().addUser("7", "Cousin Kim", "13900000007", false);
        ParticularShare friends = HttpServiceApi.getInstance().getFileManagerModule().getParticularShare();
        friends.addFriend(StandIn.accessToken(), "7").blockingFirst();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View decor = shareSheet(activity);
        CloudScreens.awaitText(activity, "Cousin Kim");
        CloudScreens.click(activity, "Cousin Kim");
        decor.findViewById(R.id.rb_forever).performClick();
        decor.findViewById(R.id.btn_share).performClick();

        String shared = activity.getString(R.string.DL_Share_Success);
        TaskSession.waitFor(() -> shared.equals(ShadowToast.getTextOfLatestToast()));
        FileShare shares = HttpServiceApi.getInstance().getFileManagerModule().getFileShare();
        ShareListResponse.DataBean.ShareListBean link = shares.getShareList(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), 0, 100)
                .blockingFirst().getData().getShare_list().get(0);
        assertEquals(3, link.getType());
        assertEquals(0, link.getExpire());
        shares.cancelShare(StandIn.accessToken(), "nas-1", StandIn.deviceToken(), link.getUrl()).blockingFirst();
        friends.delFriend(StandIn.accessToken(), "7").blockingFirst();
        StandIn.server().removeUser("7");
    }

    /** Each user's friends are their own: the share sheet of a member with none lists nobody, not the admin's friend. */
    @Test
    public void aMemberSeesItsOwnFriendsOnly() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        StandIn.server().addUser("7", "Cousin Kim", "13900000007", false);
        StandIn.server().addUser("8", "niece", "13900000008", false);
        HttpServiceApi.getInstance().getFileManagerModule().getParticularShare().addFriend(StandIn.accessToken(), "7").blockingFirst();
        DMCSDK.getInstance().getCloudUserInfo().accessToken = HttpServiceApi.getInstance().getLoginModule()
                .exchangeToken(StandIn.server().signIn("8")).blockingFirst().getData().getToken();
        View decor = shareSheet(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        TaskSession.waitFor(() -> decor.findViewById(R.id.tv_empty) != null && decor.findViewById(R.id.tv_empty).isShown());
        StandIn.server().removeUser("8");
        StandIn.server().removeUser("7");
    }

    /** Cancel closes the share dialog, sharing nothing. */
    @Test
    public void cancelClosesTheShareDialog() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View decor = shareSheet(activity);
        TaskSession.waitFor(() -> decor.findViewById(R.id.share_cancel_btn) != null);
        decor.findViewById(R.id.share_cancel_btn).performClick();
        TaskSession.waitFor(() -> decor.findViewById(R.id.share_cancel_btn) == null);
    }

    /** The friend search (去添加 opens it so) lists the account of a phone searched, and nobody for an unknown phone. */
    @Test
    public void friendSearchListsTheAccountOfThePhone() throws Exception {
        TaskSession.start();
        StandIn.server().addUser("6", "Uncle Ben", "13900000006", false);
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        EditTextButtonView box = search.findViewById(R.id.tv_search);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        box.setContentText("13900000006");
        box.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CloudScreens.awaitText(search, "Uncle Ben");
        box.setContentText("13900000099");
        box.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TaskSession.waitFor(box.getEditTextView()::isEnabled);
        assertEquals(0, list.getAdapter().getItemCount());
        StandIn.server().removeUser("6");
    }

    /** Shares /share/plan.txt: the share task's dialog confirmed, its sheet of targets opens (the window's view). */
    private static View shareSheet(FragmentActivity activity) throws InterruptedException {
        DMFile plan = new DMFile("plan.txt", "/share/plan.txt", false, 1, 0);
        new ShareTask(activity, new ArrayList<>(Collections.singletonList(plan))).execute();
        View decor = activity.getWindow().getDecorView();
        TaskSession.waitFor(() -> decor.findViewById(R.id.tv_btn_comfirm) != null);
        decor.findViewById(R.id.tv_btn_comfirm).performClick();
        return decor;
    }
}
