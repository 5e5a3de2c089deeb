package com.android.cmcc.fidc.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.widget.Toolbar;

import com.android.cmcc.fidc.events.ResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.android.cmcc.fidc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {

    public static final class Asked {
        final List<ResponseEvent> events = new ArrayList<>();

        @Subscribe
        public void onResponse(ResponseEvent event) {
            events.add(event);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void remoteControlShowsTheDeviceAndItsStream() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteControlActivity.class)
                .putExtra("dstId", "42").putExtra("dstIp", "127.0.0.1").putExtra("deviceName", "客厅电视");
        Asked subscriber = new Asked();
        List<ResponseEvent> asked = subscriber.events;
        EventBus.getDefault().register(subscriber);
        RemoteControlActivity activity = Robolectric.buildActivity(RemoteControlActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && asked.isEmpty(); i++) {
            settle();
        }
        EventBus.getDefault().unregister(subscriber);
        assertEquals("客厅电视", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("42", asked.get(0).source);
    }

    @Test
    public void remoteMirrorShowsTheSharedScreen() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteMirrorActivity.class)
                .putExtra("ipAssignment", "127.0.0.1").putExtra("devName", "手机");
        RemoteMirrorActivity activity = Robolectric.buildActivity(RemoteMirrorActivity.class, intent).setup().get();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.spinK_loading).getVisibility());
    }
}
