package com.elnolix.cloudlibrary.mpvplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileAdvanceTest;
import com.elnolix.cloudlibrary.task.TaskSession;
import com.google.gson.JsonObject;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    /** A NAS video cast to the TV (HDMI) shows the video's length, which the NAS reads from the file. */
    @Test
    public void castVideoShowsItsLengthOnTheTv() throws Exception {
        File film = new File(TaskSession.start(), "cast/film.mp4");
        film.getParentFile().mkdirs();
        FileAdvanceTest.mp4(film, 95);
        TaskSession.readDeviceSupport();
        DMCSDK.getInstance().getCloudUserInfo().isAdmin = true;
        DMFile video = new DMFile("film.mp4", "/cast/film.mp4", false, film.length(), 0);
        video.mLocation = 1;
        ActivityController<VideoPlayActivity> player = open(video);
        player.get().findViewById(R.id.player_overlay_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_hdmi).performClick();
        TextView length = player.get().findViewById(R.id.tv_hdmi_length);
        TaskSession.waitFor(() -> "1:35".equals(length.getText().toString()));
        player.get().findViewById(R.id.tv_quit).performClick();
        player.pause().stop().destroy();
        film.delete();
    }

    /** Subtitles switched on for a private-space video list the subtitle file beside it. */
    @Test
    public void privateVideoListsItsSubtitle() throws Exception {
        File film = new File(TaskSession.start(), ".efs/film.mp4");
        film.getParentFile().mkdirs();
        FileAdvanceTest.mp4(film, 5);
        File srt = new File(film.getParentFile(), "film.srt");
        Files.write(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,000\nHello\n".getBytes(StandardCharsets.UTF_8));
        TaskSession.readDeviceSupport();
        DMFile video = new DMFile("film.mp4", "/.efs/film.mp4", false, film.length(), 0);
        video.mLocation = 1;
        ActivityController<VideoPlayActivity> player = open(video);
        player.get().findViewById(R.id.cycleSubsBtn).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.ib_toogle).performClick();
        ListView list = pop.findViewById(R.id.lv_pop_srt_choose);
        TaskSession.waitFor(() -> list.getAdapter().getCount() == 1);
        player.pause().stop().destroy();
        srt.delete();
        film.delete();
    }

    /** Off the LAN, a device with public efs consume but without the net API plays a private-space video from its public URL. */
    @Test
    public void privateVideoPlaysOffLan() throws Exception {
        File film = new File(TaskSession.start(), ".efs/film.mp4");
        film.getParentFile().mkdirs();
        FileAdvanceTest.mp4(film, 5);
        TaskSession.readDeviceSupport();
        ServerProperty.getDeviceSupportJson().remove("pub_net_api");
        ServerProperty.getDeviceSupportJson().add("efs_public_consumption", new JsonObject());
        DMFile video = new DMFile("film.mp4", "/.efs/film.mp4", false, film.length(), 0);
        video.mLocation = 1;
        // The loading spinner turns until playback starts: frames are held and the clock is moved
        // here, so the test ends if playback never starts.
        ShadowChoreographer.setPaused(true);
        ActivityController<VideoPlayActivity> player = open(video, false);
        TaskSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return String.valueOf(MPVLib.getPropertyString("path")).contains("/file/.efs/film.mp4?src=cloud");
        });
        player.pause().stop().destroy();
        TaskSession.readDeviceSupport();
        film.delete();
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
        DMFile video = new DMFile("clip.mp4", "/sdcard/Movies/clip.mp4", false, 1, 0);
        video.mLocation = 0;
        return open(video);
    }

    /** The video opened in the player (device on the LAN) as a file list opens it. */
    private static ActivityController<VideoPlayActivity> open(DMFile video) {
        return open(video, true);
    }

    /** The video opened in the player, the device on the LAN or off it, as a file list opens it. */
    private static ActivityController<VideoPlayActivity> open(DMFile video, boolean lan) {
        DMCSDK.getInstance().setDeviceLan(lan);
        ArrayList<DMFile> files = new ArrayList<>();
        files.add(video);
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoPlayActivity.start(list, files, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
    }
}
