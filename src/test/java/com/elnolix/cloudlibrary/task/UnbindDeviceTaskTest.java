package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.weikaiyun.fragmentation.SupportActivity;
import com.zenribex.dmcsdk.DMCSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnbindDeviceTaskTest {

    public static final class Unbound {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onUnbind(CloudEvent.UnbindDeviceEvent event) {
            events.add(event);
        }
    }

    /** An unbind the cloud service accepts logs the device out, forgets it and tells the screens. */
    @Test
    public void acceptedUnbindForgetsTheDevice() throws Exception {
        TaskSession.start();
        HttpServiceApi.getInstance().getLoginModule().accountBind(StandIn.accessToken(), "nas-1", "NAS", "NAS", "").blockingFirst();
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Unbound unbound = new Unbound();
        EventBus.getDefault().register(unbound);
        try {
            new UnbindDeviceTask(activity).execute();
            TaskSession.waitFor(() -> !unbound.events.isEmpty());
            assertEquals(activity.getString(R.string.DL_Unbind_Success), ShadowToast.getTextOfLatestToast());
            assertNull(DMCSDK.getInstance().getConnectingDevice());
        } finally {
            EventBus.getDefault().unregister(unbound);
        }
    }
}
