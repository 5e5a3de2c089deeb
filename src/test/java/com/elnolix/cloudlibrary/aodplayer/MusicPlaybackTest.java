package com.elnolix.cloudlibrary.aodplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import android.widget.SeekBar;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.aodplayer.dialog.MusicPlayerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MusicPlaybackTest {

    /** A song started through AodPlayer plays in MusicService's player, and next moves along the play list. */
    @Test
    public void startPlayPlaysThroughTheMusicServiceAndNextMovesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String first = "/sdcard/Music/a.mp3";
        String second = "/sdcard/Music/b.mp3";
        for (String path : Arrays.asList(first, second)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AodPlayer player = AodPlayer.getInstance();
        // As on the music screens, the player is first asked on the main thread.
        assertFalse(player.getIsPlaying());
        player.setPlayList(Arrays.asList("a.mp3", "b.mp3"), Arrays.asList(first, second));
        player.startPlay(activity, first);
        waitFor(() -> player.getIsPlaying() && first.equals(player.getCurPlayPath()));

        player.playNext();
        waitFor(() -> player.getIsPlaying() && second.equals(player.getCurPlayPath()));
        player.exit();
    }

    /** The music dialog's seek bar let go at its middle seeks to the middle of the song (its progress is in percent). */
    @Test
    public void musicDialogSeekBarSeeksWithinTheSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String song = "/sdcard/Music/c.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AodPlayer player = AodPlayer.getInstance();
        assertFalse(player.getIsPlaying());
        player.setPlayList(Arrays.asList("c.mp3"), Arrays.asList(song));
        player.startPlay(activity, song);
        waitFor(() -> player.getIsPlaying() && song.equals(player.getCurPlayPath()));

        // The dialog the home shows while music plays.
        MusicPlayerDialog dialog = new MusicPlayerDialog(activity);
        SeekBar bar = dialog.findViewById(R.id.sb_music_player_prg);
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> player.getCurPosition() >= 90000);
        player.exit();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
