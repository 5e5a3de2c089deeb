package com.android.cmcc.fidc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import com.android.cmcc.fidc.events.ResponseEvent;
import com.android.cmcc.fidc.util.DialogKt;
import com.android.screen.stream.ScreenSender;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.android.cmcc.fidc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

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

    /** The remote control keeps the screen on while it is in front, not while it is in the background. */
    @Test
    public void remoteControlKeepsTheScreenOnOnlyWhileInFront() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteControlActivity.class)
                .putExtra("dstId", "42").putExtra("dstIp", "127.0.0.1").putExtra("deviceName", "客厅电视");
        ActivityController<RemoteControlActivity> screen = Robolectric.buildActivity(RemoteControlActivity.class, intent).setup();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        screen.pause().stop();
        assertFalse(lock.isHeld());
        screen.start().resume();
        assertTrue(lock.isHeld());
        screen.pause().stop().destroy();
    }

    /** Recreated (e.g. on a theme change), the remote control's new screen still opens its key panel. */
    @Test
    public void aRecreatedRemoteControlStillOpensItsKeyPanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteControlActivity.class)
                .putExtra("dstId", "42").putExtra("dstIp", "127.0.0.1").putExtra("deviceName", "客厅电视");
        ActivityController<RemoteControlActivity> screen = Robolectric.buildActivity(RemoteControlActivity.class, intent).setup();
        screen.recreate();
        screen.get().findViewById(R.id.btn_control_more).performClick();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.layout_control_more).getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void remoteMirrorShowsTheSharedScreenAndItsFloatingButtonWhenThePanelHides() throws InterruptedException {
        ScreenSender peer = new ScreenSender("127.0.0.3", 1080, 2400);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteMirrorActivity.class)
                .putExtra("ipAssignment", "127.0.0.3").putExtra("devName", "手机");
        RemoteMirrorActivity activity = Robolectric.buildActivity(RemoteMirrorActivity.class, intent).setup().get();
        settle();
        peer.stop();
        assertEquals(View.GONE, activity.findViewById(R.id.spinK_loading).getVisibility());
        activity.findViewById(R.id.video_view).performClick();
        assertTrue(activity.findViewById(R.id.btn_floating).isShown());
        activity.findViewById(R.id.btn_floating).performClick();
        assertTrue(activity.findViewById(R.id.btn_share_stop).isShown());
    }

    /** A TV's screen is wide: the viewer turns to landscape and stays the screen it was (its back still asks to exit). */
    @Test
    public void theMirrorViewerTurnsToAWideScreenInPlace() throws InterruptedException {
        ScreenSender tv = new ScreenSender("127.0.0.4", 1280, 720);
        ActivityController<RemoteMirrorActivity> viewer = Robolectric.buildActivity(RemoteMirrorActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), RemoteMirrorActivity.class).putExtra("ipAssignment", "127.0.0.4").putExtra("devName", "客厅电视")).setup();
        settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land"); // the screen turns as the viewer asks
        viewer.configurationChange(viewer.get().getResources().getConfiguration());
        viewer.get().onBackPressed();
        assertEquals("你确定要退出当前页面?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tx_msg)).getText().toString());
        tv.stop();
        viewer.pause().stop().destroy();
    }

    /** Recreated (e.g. on a theme change), the viewer still hands its back key to the screen it shows. */
    @Test
    public void aRecreatedMirrorViewerStillTakesItsBackKey() {
        ActivityController<RemoteMirrorActivity> viewer = Robolectric.buildActivity(RemoteMirrorActivity.class,
                new Intent().putExtra("ipAssignment", "").putExtra("devName", "")).setup();
        viewer.recreate();
        assertEquals(viewer.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer), viewer.get().getFragment());
        viewer.get().onBackPressed();
        viewer.pause().stop().destroy();
    }

    @Test
    public void aOneButtonDialogsButtonReadsOnItsFill() {
        RemoteMirrorActivity activity = Robolectric.buildActivity(RemoteMirrorActivity.class,
                new Intent().putExtra("ipAssignment", "").putExtra("devName", "")).setup().get();
        DialogKt.showNewDialog(activity, "提示", "远程投屏已终止", " 确定", result -> Unit.INSTANCE);
        TextView ensure = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).getVisibility());
        assertNotEquals(Color.WHITE, ensure.getCurrentTextColor());
    }
}
