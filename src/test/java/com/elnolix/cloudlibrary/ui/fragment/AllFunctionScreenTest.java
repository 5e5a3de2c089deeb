package com.elnolix.cloudlibrary.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.adapter.AdvanceFcuntionAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((AdvanceFcuntionAdapter) grid.getAdapter()).getDataSource()) {
            titles.add(((AdvanceFcuntionAdapter.AdvanceFunctionItem) item).title);
        }
        return titles;
    }
}
