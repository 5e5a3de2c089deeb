package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;

import nas.server.NasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device pages: "DeviceManager" and the pages it opens, "SambaPage". */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NasServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudScreens.connect(folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceManagerShowsTheDeviceAndOpensItsPages() {
        CloudContainerActivity activity = CloudScreens.open("DeviceManager", null);

        assertEquals("Family NAS", ((TextView) activity.findViewById(R.id.tv_device_name)).getText().toString());
        activity.findViewById(R.id.rl_device_info).performClick();
        CloudScreens.settle();
        assertNotNull(CloudScreens.top(activity, DeviceInfoFragment.class));
    }

    @Test
    public void sambaPageShowsTheShareTheNasHasOn() throws Exception {
        CloudScreens.post(server, "user/v1/set_smb", "{\"username\":\"13800000000\",\"pwd\":\"secret\",\"status\":1}");

        CloudContainerActivity activity = CloudScreens.open("SambaPage", null);

        TextView name = activity.findViewById(R.id.tv_samba_name);
        CloudScreens.await(() -> "138****0000".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_samba_name).getVisibility());
        assertTrue(((SwitchButton) activity.findViewById(R.id.btn_switch)).isChecked());
    }

    @Test
    public void sambaPageShowsTheShareOffByDefault() {
        CloudContainerActivity activity = CloudScreens.open("SambaPage", null);

        CloudScreens.await(() -> activity.findViewById(R.id.rl_samba_name).getVisibility() == View.GONE);
        assertTrue(!((SwitchButton) activity.findViewById(R.id.btn_switch)).isChecked());
    }
}
