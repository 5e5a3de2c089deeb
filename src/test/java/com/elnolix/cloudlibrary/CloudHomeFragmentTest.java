package com.elnolix.cloudlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.cmcc.fidc.gui.platform.CloudHomeViewFactory;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.activity.InitProgressActivity;
import com.elnolix.cloudlibrary.ui.fragment.CloudScreens;
import com.elnolix.cloudlibrary.ui.fragment.QRScanFragment;
import com.elnolix.cloudlibrary.ui.service.DeviceConnectService;
import com.elnolix.cloudlibrary.util.DeviceInfoSaveUtil;
import com.tutk.IOTC.P2PInitTask;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class CloudHomeFragmentTest {
    private FragmentActivity host;

    @After
    public void unbind() throws Exception {
        // One server for the run: left unbound and named as found.
        CloudScreens.post("app/api/vendor/v3/accountUnBind", "{}");
        CloudScreens.post("app/api/vendor/v3/updateDeviceNickName", "{\"deviceNickName\":\"NAS\"}");
    }

    /**
     * The Flutter screen asks for the cloud home: the factory hands out the fragment, whose view is
     * the home; with the access token it signs in, finds the account's one bound NAS and connects to it.
     */
    @Test
    public void homeInTheFlutterScreenSignsInAndConnectsTheBoundDevice() throws Exception {
        CloudHomeFragment home = home(true);
        PlatformViewRegistry registry = new PlatformViewRegistry();
        registry.registerViewFactory("cloud_home", new CloudHomeViewFactory(host, home));
        PlatformView view = registry.create(host, "cloud_home", 0, null);
        FrameLayout flutterScreen = new FrameLayout(host);
        flutterScreen.addView(view.getView());
        host.setContentView(flutterScreen);

        assertSame(home.getView(), view.getView());
        TextView deviceName = view.getView().findViewById(R.id.tv_home_device_name);
        CloudScreens.await("the bound device", () -> DMCSDK.getInstance().getConnectingDevice() != null
                && "Home NAS".equals(deviceName.getText().toString()));
        assertEquals("nas-1", DMCSDK.getInstance().getConnectingDevice().getUuid());
        assertEquals(View.VISIBLE, view.getView().findViewById(R.id.ll_content).getVisibility());
        assertFalse(view.getView().findViewById(R.id.btn_add_device).isShown());

        view.dispose();
        assertNull(view.getView().getParent());
    }

    /**
     * A device token the NAS does not know (10100) makes the home ask for a new one; an access token
     * the cloud does not know (28015) ends the session, which the host hears.
     */
    @Test
    public void homeRenewsALostDeviceTokenAndEndsALostSession() throws Exception {
        CloudHomeFragment home = home(true);
        host.setContentView(home.getView());
        List<String> ended = new ArrayList<>();
        home.setCloudNasEventListener(() -> ended.add("token"));
        TextView deviceName = home.getView().findViewById(R.id.tv_home_device_name);
        CloudScreens.await("the bound device", () -> DMCSDK.getInstance().getSrcToken() != null
                && "Home NAS".equals(deviceName.getText().toString()));

        DMCSDK.getInstance().setSrcToken("0");
        home.initRootPath();
        CloudScreens.await("a new device token", () -> !"0".equals(DMCSDK.getInstance().getSrcToken()));
        assertEquals(0, HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getSpaceList(
                DMCSDK.getInstance().getCloudUserInfo().getAk(), "nas-1", DMCSDK.getInstance().getSrcToken()).blockingFirst().getError_code());

        DMCSDK.getInstance().getCloudUserInfo().accessToken = "ak-never-issued";
        home.getDeviceInfo();
        CloudScreens.await("the session's end", () -> !ended.isEmpty());
    }

    /** A NAS updating its firmware opens the progress page from the home; the update ends by itself. */
    @Test
    public void homeOfAnUpdatingDeviceOpensTheProgressPage() throws Exception {
        CloudScreens.server().setDeviceStatus(1001, 0);
        CloudHomeFragment home = home(true);
        host.setContentView(home.getView());
        CloudScreens.await("the progress page", () -> {
            Intent next = shadowOf(host).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(InitProgressActivity.class.getName())
                    && next.getIntExtra("DeviceStatus", 0) == 1001;
        });
        CloudScreens.await("the update's end", () -> HttpServiceApi.getInstance().getDeviceManagerModule()
                .getDeviceStatus(DMCSDK.getInstance().getCloudUserInfo().getAk(), "nas-1").blockingFirst().getData().getOtaStatus().getStatus() == 0);
    }

    /**
     * The home of an account with no device offers to add one; once a device is bound elsewhere, a
     * pull on the home lists it to pick.
     */
    @Test
    public void pullingTheHomeWithNoDeviceListsADeviceBoundSince() throws Exception {
        CloudHomeFragment home = home(false);
        host.setContentView(home.getView());
        View view = home.getView();
        CloudScreens.await("the no-device home", () -> view.findViewById(R.id.btn_add_device).isShown());
        assertFalse(view.findViewById(R.id.ll_content).isShown());

        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        pull(view.findViewById(R.id.swipeRefreshLayout));
        CloudScreens.await("the bound device to pick", () -> {
            TextView name = view.findViewById(R.id.recycle_devices).findViewById(R.id.tv_device_name);
            return name != null && name.isShown() && name.getText().length() > 0;
        });
        assertFalse(view.findViewById(R.id.btn_add_device).isShown());
    }

    /**
     * The device saved as the last connected can't be connected once the user refuses the phone's
     * storage: the home lists the bound devices to pick, that one marked 最近连接.
     */
    @Test
    public void refusedStorageListsTheBoundDevicesWithTheLastConnectedMarked() throws Exception {
        CloudScreens.server();
        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        Application app = RuntimeEnvironment.getApplication();
        DeviceConnectService service = Robolectric.buildService(DeviceConnectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceConnectService.class), service.onBind(null));
        DeviceInfoSaveUtil.saveCurDevice(app, new DMDevice("127.0.0.1", "NAS", "NAS", "NAS", "nas-1", "nas-1", "nas-1", "84:5D:D7:00:00:01"));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CloudHomeFragment home = CloudHomeFragment.newInstance(CloudScreens.server().signIn("1"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        CloudScreens.await("the storage request", () -> shadowOf(host).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        CloudScreens.await("the note on the settings", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_cancel).performClick();
        View list = home.getView().findViewById(R.id.recycle_devices);
        CloudScreens.await("the marked device", () -> list.findViewById(R.id.tv_recent_connect_status) != null
                && list.findViewById(R.id.tv_recent_connect_status).isShown());
    }

    /**
     * A pull on the list: what SwipeRefreshLayout tells its listener when the spinner, released past
     * its mark, ends its slide (a view animation, which Robolectric runs without the end call).
     */
    private static void pull(SwipeRefreshLayout list) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        list.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }

    /** The home, given the host's sign-in, with the connect service it binds; bound, of the user's NAS "Home NAS". */
    private CloudHomeFragment home(boolean bound) throws Exception {
        CloudScreens.server();
        DMCSDK.getInstance().setConnectingDevice(null);
        if (bound) {
            CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
            CloudScreens.post("app/api/vendor/v3/updateDeviceNickName", "{\"deviceNickName\":\"Home NAS\"}");
        }

        // The service the home binds to keep the device connected, as Android would hand it over.
        Application app = RuntimeEnvironment.getApplication();
        // The user lets the app at the phone's storage, which the home asks for before it connects.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceConnectService service = Robolectric.buildService(DeviceConnectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceConnectService.class), service.onBind(null));

        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CloudHomeFragment home = CloudHomeFragment.newInstance(CloudScreens.server().signIn("1"));
        host.getSupportFragmentManager().beginTransaction().add(home, "cloud_home").commitNow();
        return home;
    }

    /**
     * With no device bound, the home's 添加设备 opens the device preparation; the NAS's code scanned
     * from there binds it to the account and the home connects it.
     */
    @Test
    public void addDeviceBindsTheScannedNasAndTheHomeConnectsIt() throws Exception {
        CloudScreens.server().unbindDevice();
        DMCSDK.getInstance().setConnectingDevice(null);
        // The scanned NAS is reached through the P2P tunnel: its web port is the stand-in's.
        System.setProperty("tutk.device.port.80", String.valueOf(CloudScreens.server().getPort()));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DeviceConnectService service = Robolectric.buildService(DeviceConnectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceConnectService.class), service.onBind(null));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CloudHomeFragment home = CloudHomeFragment.newInstance(CloudScreens.server().signIn("1"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View noDevice = home.getView().findViewById(R.id.ll_empty);
        CloudScreens.await("no device", () -> noDevice.getVisibility() == View.VISIBLE);

        home.getView().findViewById(R.id.btn_add_device).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("AddDevicePage", next.getStringExtra("PAGE"));
        CloudContainerActivity page = Robolectric.buildActivity(CloudContainerActivity.class, next).setup().get();
        page.findViewById(R.id.btn_qrscan_bind_device).performClick();
        CloudScreens.await("the scanner", () -> CloudScreens.top(page, QRScanFragment.class) != null);
        CloudScreens.top(page, QRScanFragment.class).handleDecode("845DD7000001");

        CloudScreens.await("bound and connected", () -> page.isFinishing()
                && home.getView().findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("nas-1", DMCSDK.getInstance().getConnectingDevice().getUuid());
        CloudScreens.server().unbindDevice(); // one server for the run
        P2PInitTask.getInstance().unInit();
        System.clearProperty("tutk.device.port.80");
    }
}
