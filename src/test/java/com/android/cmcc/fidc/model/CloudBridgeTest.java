package com.android.cmcc.fidc.model;

import static com.android.cmcc.fidc.model.Dart.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cmcc.fidc.CloudStandIn;
import com.android.cmcc.fidc.gui.MainActivity;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.fragment.CloudScreens;
import com.elnolix.cloudlibrary.ui.fragment.HomeFragment;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;

import io.flutter.plugin.platform.PlatformView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CloudBridgeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Dart dart;

    @Before
    public void start() throws Exception {
        CloudStandIn.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = new Dart(activity);
    }

    @After
    public void stop() {
        CloudStandIn.stopStartedServices();
        controller.pause().stop().destroy();
        activity.getViewModelStore().clear();
    }

    /**
     * The Dart side's cloud-home view is the home the screen holds, and the user's access token
     * reaches that home.
     */
    @Test
    public void thePlatformViewIsTheCloudHomeAndTheAccessTokenReachesIt() throws Exception {
        PlatformView view = activity.getFlutterEngine().getPlatformViewRegistry().create(activity, MainActivity.CLOUD_HOME, 0, null);
        assertSame(activity.getCloudHome().getView(), view.getView());

        dart.call("access_token", "fcns-token");
        Field token = HomeFragment.class.getDeclaredField("mFcnsAccessToken");
        token.setAccessible(true);
        assertEquals("fcns-token", token.get(activity.getCloudHome()));
    }

    /**
     * A scanned NAS code is bound with the user's token through the cloud service: the token is
     * exchanged, the user and the device looked up, the device's bind state asked (not bound yet),
     * and the device bound. The home, which showed no device, then shows the bound NAS.
     */
    @Test
    public void lxBindGoesThroughTheCloudServiceAndTheHomeShowsTheBoundNas() throws Exception {
        StandIn.server().unbindDevice();
        dart.call("access_token", StandIn.server().signIn("1"));
        View home = activity.getCloudHome().getView();
        CloudScreens.await("no device", () -> home.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        dart.call("lx_bind", args("code", "845DD7000001"));
        assertEquals(args("status", true, "msg", ""), dart.awaitReply(1));
        CloudScreens.await("the bound NAS", () -> home.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE
                && ((TextView) home.findViewById(R.id.tv_home_device_name)).getText().length() > 0);
        assertEquals("nas-1", DMCSDK.getInstance().getConnectingDevice().getUuid());
        StandIn.server().unbindDevice();
    }

    /**
     * The app opened again once the NAS is bound: bound on the account and saved as the last
     * connected device, as the home saves it on connecting. With the token the Dart side hands
     * over at every start, the home shows the NAS's content, not the no-device page.
     */
    @Test
    public void theAppOpenedAgainShowsTheBoundNas() throws Exception {
        CloudScreens.server();
        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        DeviceInfoSaveUtil.saveCurDevice(activity, new DMDevice("127.0.0.1", "NAS", "NAS", "NAS", "nas-1", "nas-1", "nas-1", "84:5D:D7:00:00:01"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileOperationHelper.getInstance().setMySpaceRootPath(null);
        dart.call("access_token", StandIn.server().signIn("1"));
        CloudScreens.await("the NAS connected", () -> FileOperationHelper.getInstance().getMySpaceRootPath() != null);
        View home = activity.getCloudHome().getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty).getVisibility());
        StandIn.server().unbindDevice();
    }

    /**
     * On the home of the user's bound NAS, a file of My Space is downloaded; 任务管理 then shows it
     * on the transfers tab (the transfer service the download starts runs as Android runs it).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: My Space holds earlier tests' files too
    public void aDownloadShowsOnTheTransfersTab() throws Exception {
        CloudScreens.server();
        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dart.call("access_token", StandIn.server().signIn("1"));
        FileOperationHelper.getInstance().setMySpaceRootPath(null); // a root an earlier test's home read is not this one's
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(activity.getFlutterEngine()
                .getPlatformViewRegistry().create(activity, MainActivity.CLOUD_HOME, 0, null).getView());
        CloudScreens.await("My Space", () -> FileOperationHelper.getInstance().getMySpaceRootPath() != null);
        File recipe = new File(StandIn.folder(), FileOperationHelper.getInstance().getMySpaceRootPath() + "/recipe.txt");
        Files.write(recipe.toPath(), "flour".getBytes());

        CloudScreens.click(activity, activity.getString(R.string.DL_Home_Myspace));
        CloudContainerActivity mine = Robolectric.buildActivity(CloudContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        CloudScreens.awaitText(mine, "recipe.txt");
        CloudScreens.longClick(mine, "recipe.txt");
        mine.findViewById(R.id.task_download).performClick();
        CloudScreens.await("the download added", () -> mine.getString(R.string.DM_Toast_Add_Downloadlist)
                .equals(ShadowToast.getTextOfLatestToast()));
        CloudStandIn.runStartedServices();
        CloudScreens.click(activity, activity.getString(R.string.DL_Task_Manage));
        CloudContainerActivity tasks = Robolectric.buildActivity(CloudContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        CloudScreens.awaitText(tasks, "recipe.txt");
        StandIn.server().unbindDevice();
    }

    /** A device QR code ("type|mac|bc") is bound the same way, through the device's BC code. */
    @Test
    public void lxBindOfADeviceQrCode() throws Exception {
        assertBinds("FCNSBOX|845DD7000001|" + StandIn.server().deviceCode());
    }

    /** The code of a device the cloud does not know is not bound: the answer says so. */
    @Test
    public void lxBindOfAnUnknownDeviceFails() throws Exception {
        StandIn.server().unbindDevice();
        dart.call("access_token", StandIn.server().signIn("1"));
        dart.call("lx_bind", args("code", "845DD7000002"));
        assertEquals(false, ((Map<?, ?>) dart.awaitReply(1)).get("status"));
        StandIn.server().unbindDevice();
    }

    /** A NAS already bound to this account answers the double-bind tip, with the masked phone in it. */
    @Test
    public void lxBindOfABoundNasAnswersTheDoubleBindTip() throws Exception {
        CloudScreens.server();
        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        dart.call("access_token", StandIn.server().signIn("1"));
        dart.call("lx_bind", args("code", "845DD7000001"));
        assertEquals(args("status", false, "msg", "该设备已被138****0000绑定，请勿重复绑定"), dart.awaitReply(1));
        StandIn.server().unbindDevice();
    }

    private void assertBinds(String code) throws Exception {
        StandIn.server().unbindDevice();
        dart.call("access_token", StandIn.server().signIn("1"));
        dart.call("lx_bind", args("code", code));
        assertEquals(args("status", true, "msg", ""), dart.awaitReply(1));
        // The run shares one stand-in server: its NAS goes back to unbound for the tests after.
        StandIn.server().unbindDevice();
    }
}
