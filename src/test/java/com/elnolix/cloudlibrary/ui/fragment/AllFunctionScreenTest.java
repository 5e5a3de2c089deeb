package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.adapter.AdvanceFcuntionAdapter;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** "MorePage": the feature grid, filtered by device and role, each item opening its page. */
@RunWith(RobolectricTestRunner.class)
public class AllFunctionScreenTest {

    @Before
    public void setUp() throws Exception {
        CloudScreens.connect();
    }

    @Test
    public void anItemOpensItsPage() {
        CloudContainerActivity activity = CloudScreens.open("MorePage", "{\"offline\":false}");
        RecyclerView grid = activity.findViewById(R.id.recyclerView_all_function);
        List<String> titles = titles(grid);

        assertTrue(titles.contains("SAMBA"));
        assertTrue(titles.contains(activity.getString(R.string.DL_Device_Log)));
        int manager = titles.indexOf(activity.getString(R.string.DL_My_Device_Management));
        grid.scrollToPosition(manager);
        CloudScreens.settle();
        grid.findViewHolderForAdapterPosition(manager).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("DeviceManager", next.getStringExtra("PAGE"));
    }

    @Test
    public void aUserWhoIsNoAdminGetsNoUserManagementOrDeviceLog() {
        com.zenribex.dmcsdk.DMCSDK.getInstance().getCloudUserInfo().isAdmin = false;

        List<String> titles = titles(CloudScreens.open("MorePage", "{\"offline\":false}")
                .findViewById(R.id.recyclerView_all_function));

        assertFalse(titles.contains(RuntimeEnvironment.getApplication().getString(R.string.DL_Device_Users_Settings_Title)));
        assertFalse(titles.contains(RuntimeEnvironment.getApplication().getString(R.string.DL_Device_Log)));
    }

    /** 扫码登录 opens the login scanner (camera allowed); a PC's login code scanned there is confirmed: 授权成功. */
    @Test
    public void scanLoginOpensTheScannerAndConfirmsAPcLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CloudContainerActivity more = CloudScreens.open("MorePage", "{\"offline\":false}");
        RecyclerView grid = more.findViewById(R.id.recyclerView_all_function);
        int scan = titles(grid).indexOf(more.getString(R.string.DL_Scan_Login));
        grid.scrollToPosition(scan);
        CloudScreens.settle();
        CloudSdkUtils.resetClick(); // the grid takes one tap a second
        grid.findViewHolderForAdapterPosition(scan).itemView.performClick();
        CloudScreens.settle();

        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals("QrLoginPage", next.getStringExtra("PAGE"));
        CloudContainerActivity login = Robolectric.buildActivity(CloudContainerActivity.class, next).setup().get();
        CloudScreens.settle();
        CloudScreens.top(login, QRScanFragment.class).handleDecode("{\"clientID\":\"pc-1\"}");
        CloudScreens.await("the confirm page", () -> CloudScreens.top(login, QRLoginV2Fragment.class) != null);
        CloudScreens.top(login, QRLoginV2Fragment.class).getView().findViewById(R.id.btn_login).performClick();
        CloudScreens.await("the login confirmed", login::isFinishing);
        assertEquals(login.getString(R.string.DL_Toast_Authorizated_Done), ShadowToast.getTextOfLatestToast());
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((AdvanceFcuntionAdapter) grid.getAdapter()).getDataSource()) {
            titles.add(((AdvanceFcuntionAdapter.AdvanceFunctionItem) item).title);
        }
        return titles;
    }
}
