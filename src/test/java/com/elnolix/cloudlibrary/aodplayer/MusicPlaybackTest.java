package com.elnolix.cloudlibrary.aodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.aodplayer.dialog.MusicPlayerDialog;
import com.elnolix.cloudlibrary.ui.fragment.HomeFragment;
import com.elnolix.cloudlibrary.ui.service.DeviceConnectService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MusicPlaybackTest {

    /** A song started through AodPlayer plays in MusicService's player, and next moves along the play list. */
    @Test
    public void startPlayPlaysThroughTheMusicServiceAndNextMovesOn() throws Exception {
        String first = "/sdcard/Music/a.mp3";
        String second = "/sdcard/Music/b.mp3";
        Activity activity = musicService(first, second);

        AodPlayer player = AodPlayer.getInstance();
        // As on the music screens, the player is first asked on the main thread.
        assertFalse(player.getIsPlaying());
        player.setPlayList(Arrays.asList("a.mp3", "b.mp3"), Arrays.asList(first, second));
        player.startPlay(activity, first);
        waitFor(() -> player.getIsPlaying() && first.equals(player.getCurPlayPath()));

        player.playNext();
        waitFor(() -> player.getIsPlaying() && second.equals(player.getCurPlayPath()));
    }

    /** The music dialog's seek bar let go at its middle seeks to the middle of the song (its progress is in percent). */
    @Test
    public void musicDialogSeekBarSeeksWithinTheSong() throws Exception {
        String song = "/sdcard/Music/c.mp3";
        Activity activity = musicService(song);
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
    }

    /** The play mode kept by the music dialog, set as the dialog comes up before the service is bound, is the one the service plays in. */
    @Test
    public void playModeSetBeforeTheServiceIsBoundIsPlayedIn() throws Exception {
        String song = "/sdcard/Music/d.mp3";
        Activity activity = musicService(song);
        // Repeat one, chosen in the dialog on an earlier run.
        activity.getSharedPreferences("com_airdiskpro_music_dialog", Context.MODE_PRIVATE).edit().putInt("play_mode", 0).commit();
        AodPlayer player = AodPlayer.getInstance();
        // As the home does when a song is started: the dialog comes up at once, the service is bound after.
        new MusicPlayerDialog(activity);
        player.setPlayList(Arrays.asList("d.mp3"), Arrays.asList(song));
        player.startPlay(activity, song);
        waitFor(() -> player.getIsPlaying() && song.equals(player.getCurPlayPath()));

        assertEquals(0, player.getPlayMode());
    }

    /** The music dialog's dismiss button, tapped on the home, leaves the music playing and brings the floating music button back. */
    @Test
    public void dismissingTheMusicDialogBringsBackTheFloatingButton() throws Exception {
        String song = "/sdcard/Music/e.mp3";
        ShadowSettings.setCanDrawOverlays(true); // the floating button's permission, as the music screens ask first
        musicService(song);
        Application app = RuntimeEnvironment.getApplication();
        ComponentName connect = new ComponentName(app, DeviceConnectService.class); // the home binds it too
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(connect), connect,
                Robolectric.buildService(DeviceConnectService.class).create().get().onBind(null));
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = home.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        AodPlayer player = AodPlayer.getInstance();
        assertFalse(player.getIsPlaying());
        player.setPlayList(Arrays.asList("e.mp3"), Arrays.asList(song));
        player.startPlay(host, song);
        waitFor(() -> player.getIsPlaying() && ShadowDialog.getLatestDialog() instanceof MusicPlayerDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.iv_music_player_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cover = ((ShadowWindowManagerImpl) Shadow.extract(host.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()
                .stream().<View>map(v -> v.findViewById(R.id.iv_music_cover)).filter(v -> v != null).findFirst().get();
        assertTrue(player.getIsPlaying());
        assertTrue(cover.isShown());
        home.pause().stop().destroy();
    }

    /** The player is shared by the process (made by an earlier test's start): each test leaves it stopped, as the next test's start expects. */
    @After
    public void stopPlayer() {
        AodPlayer.getInstance().stop();
    }

    /** The songs known to the media player, MusicService ready to be bound, and an activity to start from. */
    private static Activity musicService(String... songs) {
        Application app = RuntimeEnvironment.getApplication();
        for (String path : songs) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent()));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
