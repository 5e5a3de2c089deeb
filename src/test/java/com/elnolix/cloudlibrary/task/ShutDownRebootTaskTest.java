package com.elnolix.cloudlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.bean.CloudEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShutDownRebootTaskTest {

    public static final class Ended {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEnd(CloudEvent.ShutDownRebootEndEvent event) {
            events.add(event);
        }
    }

    /** A reboot the device accepts counts down its minute and then tells the screens it has ended. */
    @Test
    public void acceptedRebootEndsAfterItsCountdown() throws Exception {
        TaskSession.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "device").commitNow();
        Ended ended = new Ended();
        EventBus.getDefault().register(ended);
        try {
            new ShutDownRebootTask(fragment, ShutDownRebootTask.TASK_REBOOT).skipWarnTip().execute();
            Thread.sleep(1500);
            for (int i = 0; i < 70 && ended.events.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(20);
            }
            assertEquals(1, ended.events.size());
        } finally {
            EventBus.getDefault().unregister(ended);
        }
    }
}
