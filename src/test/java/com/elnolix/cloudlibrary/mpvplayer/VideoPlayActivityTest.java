package com.elnolix.cloudlibrary.mpvplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.task.TaskSession;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import is.xyz.mpv.MPVLib;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /** A phone video opened in the player (device on the LAN) is handed to the video engine to play. */
    @Test
    public void openedVideoIsPlayed() throws Exception {
        open();
        TaskSession.waitFor(() -> MPVLib.getPropertyString("path") != null);
        assertEquals("file:///sdcard/Movies/clip.mp4", MPVLib.getPropertyString("path"));
    }

    /** A tap on the picture brings the faded controls back and a second tap hides them; a sideways drag does not. */
    @Test
    public void tapOnPictureTogglesControls() throws Exception {
        ActivityController<VideoPlayActivity> player = open();
        View controls = player.get().findViewById(R.id.controls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        touch(player.get(), 0);
        assertEquals(View.VISIBLE, controls.getVisibility());
        touch(player.get(), 0);
        assertEquals(View.GONE, controls.getVisibility());
        touch(player.get(), 200);
        assertEquals(View.GONE, controls.getVisibility());
        player.pause().stop().destroy();
    }

    /** A press at the middle of the screen moved dx sideways and released, a second apart from the last. */
    private static void touch(VideoPlayActivity player, float dx) {
        View decor = player.getWindow().getDecorView();
        float x = decor.getWidth() / 2f;
        float y = decor.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A phone video opened in the player as a file list opens it. */
    private static ActivityController<VideoPlayActivity> open() throws Exception {
        TaskSession.start();
        DMCSDK.getInstance().setDeviceLan(true);
        DMFile video = new DMFile("clip.mp4", "/sdcard/Movies/clip.mp4", false, 1, 0);
        video.mLocation = 0;
        ArrayList<DMFile> files = new ArrayList<>();
        files.add(video);
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoPlayActivity.start(list, files, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
    }
}
