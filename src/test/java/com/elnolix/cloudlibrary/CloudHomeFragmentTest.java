package com.elnolix.cloudlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.cmcc.fidc.gui.platform.CloudHomeViewFactory;
import com.elnolix.cloudlibrary.ui.fragment.CloudScreens;
import com.elnolix.cloudlibrary.ui.service.DeviceConnectService;
import com.zenribex.dmcsdk.DMCSDK;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;


@RunWith(RobolectricTestRunner.class)
public class CloudHomeFragmentTest {
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);

    /** The host goes, and the home with it (off the event bus the next tests post on). */
    @After
    public void close() {
        host.destroy();
    }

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

        CloudHomeFragment home = CloudHomeFragment.newInstance("fcns-token");
        PlatformView view = show(host.setup().get(), home);

        assertSame(home.getView(), view.getView());
        TextView deviceName = view.getView().findViewById(R.id.tv_home_device_name);
        CloudScreens.await("the bound device", () -> DMCSDK.getInstance().getConnectingDevice() != null
                && "Home NAS".equals(deviceName.getText().toString()));
        assertEquals("nas-1", DMCSDK.getInstance().getConnectingDevice().getUuid());
        assertEquals(View.VISIBLE, view.getView().findViewById(R.id.ll_content).getVisibility());
        assertFalse(view.getView().findViewById(R.id.btn_add_device).isShown());

        view.dispose();
        assertNull(view.getView().getParent());
        CloudScreens.post("app/api/vendor/v3/accountUnBind", "{}"); // one server for the run
    }

    /**
     * The home of an account with no device offers to add one; once a device is bound elsewhere, a
     * pull on the home lists it to pick.
     */
    @Test
    public void pullingTheHomeWithNoDeviceListsADeviceBoundSince() throws Exception {
        CloudScreens.server();
        DMCSDK.getInstance().setConnectingDevice(null);
        View home = show(host.setup().get(), CloudHomeFragment.newInstance("fcns-token")).getView();
        CloudScreens.await("the no-device home", () -> home.findViewById(R.id.btn_add_device).isShown());
        assertFalse(home.findViewById(R.id.ll_content).isShown());

        CloudScreens.post("app/api/vendor/v3/accountBind", "{}");
        pull(home.findViewById(R.id.swipeRefreshLayout));
        CloudScreens.await("the bound device to pick", () -> {
            TextView name = home.findViewById(R.id.recycle_devices).findViewById(R.id.tv_device_name);
            return name != null && name.isShown() && "NAS".equals(name.getText().toString());
        });
        assertFalse(home.findViewById(R.id.btn_add_device).isShown());
        CloudScreens.post("app/api/vendor/v3/accountUnBind", "{}"); // one server for the run
    }

    /** The home in the Flutter screen, as the main screen shows it (the device service handed over as Android would). */
    private static PlatformView show(FragmentActivity host, CloudHomeFragment home) {
        Application app = RuntimeEnvironment.getApplication();
        DeviceConnectService service = Robolectric.buildService(DeviceConnectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceConnectService.class), service.onBind(null));
        host.getSupportFragmentManager().beginTransaction().add(home, "cloud_home").commitNow();
        PlatformViewRegistry registry = new PlatformViewRegistry();
        registry.registerViewFactory("cloud_home", new CloudHomeViewFactory(host, home));
        PlatformView view = registry.create(host, "cloud_home", 0, null);
        FrameLayout flutterScreen = new FrameLayout(host);
        flutterScreen.addView(view.getView());
        host.setContentView(flutterScreen);
        return view;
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
}
