package com.elnolix.cloudlibrary.mpvplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.elnolix.cloudlibrary.task.TaskSession;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import is.xyz.mpv.MPVLib;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /** A phone video opened in the player (device on the LAN) is handed to the video engine to play. */
    @Test
    public void openedVideoIsPlayed() throws Exception {
        TaskSession.start();
        DMCSDK.getInstance().setDeviceLan(true);
        DMFile video = new DMFile("clip.mp4", "/sdcard/Movies/clip.mp4", false, 1, 0);
        video.mLocation = 0;
        ArrayList<DMFile> files = new ArrayList<>();
        files.add(video);
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoPlayActivity.start(list, files, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
        TaskSession.waitFor(() -> MPVLib.getPropertyString("path") != null);
        assertEquals("file:///sdcard/Movies/clip.mp4", MPVLib.getPropertyString("path"));
    }
}
