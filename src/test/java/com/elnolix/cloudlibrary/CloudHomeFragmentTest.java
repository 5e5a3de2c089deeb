package com.elnolix.cloudlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.cmcc.fidc.gui.platform.CloudHomeViewFactory;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.fragment.CloudScreens;
import com.elnolix.cloudlibrary.ui.fragment.QRScanFragment;
import com.elnolix.cloudlibrary.ui.service.DeviceConnectService;
import com.tutk.IOTC.P2PInitTask;
import com.zenribex.dmcsdk.DMCSDK;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class CloudHomeFragmentTest {

    /**
     * The Flutter screen asks for the cloud home: the factory hands out the fragment, whose view is
     * the home; with the access token it signs in, finds the account's one bound NAS and connects to it.
     */
    @Test
    public void homeInTheFlutterScreenSignsInAndConnectsTheBoundDevice() throws Exception {
        CloudScreens.server();
        DMCSDK.getInstance().setConnectingDevice(null);
        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        CloudScreens.post("app/api/vendor/v3/updateDeviceNickName", "{\"deviceNickName\":\"Home NAS\"}");

        // The service the home binds to keep the device connected, as Android would hand it over.
        Application app = RuntimeEnvironment.getApplication();
        DeviceConnectService service = Robolectric.buildService(DeviceConnectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceConnectService.class), service.onBind(null));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CloudHomeFragment home = CloudHomeFragment.newInstance("fcns-token");
        host.getSupportFragmentManager().beginTransaction().add(home, "cloud_home").commitNow();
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

        view.dispose();
        assertNull(view.getView().getParent());
        CloudScreens.post("app/api/vendor/v3/accountUnBind", "{}"); // one server for the run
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
        CloudHomeFragment home = CloudHomeFragment.newInstance("fcns-token");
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
