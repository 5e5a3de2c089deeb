// Stand-in for mpv-android's MPVView (a SurfaceView that libmpv, a native video engine not to be had
// here, renders into): the view the player layout holds, and the player controls the code calls, carried
// out on MPVLib's stand-in (which keeps the player's properties; nothing is decoded or drawn).
package is.xyz.mpv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPVView extends SurfaceView {
    private static final double[] SPEEDS = {0.5, 0.75, 1.0, 1.25, 1.5, 2.0};

    private final Map<String, List<Track>> tracks = new HashMap<>();

    public MPVView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Track {
        private final int mpvId;
        private final String name;

        public Track(int mpvId, String name) {
            this.mpvId = mpvId;
            this.name = name;
        }

        public int getMpvId() {
            return mpvId;
        }

        public String getName() {
            return name;
        }
    }

    /** Starts a fresh player; configDir is where mpv keeps its settings (nothing is read from it here). */
    public void initialize(String configDir) {
        MPVLib.reset();
    }

    public void destroy() {
        MPVLib.command(new String[]{"stop"});
    }

    public void addObserver(MPVLib.EventObserver observer) {
        MPVLib.addObserver(observer);
    }

    public void removeObserver(MPVLib.EventObserver observer) {
        MPVLib.removeObserver(observer);
    }

    public void playFile(String path) {
        MPVLib.command(new String[]{"loadfile", path});
    }

    public Boolean getPaused() {
        return MPVLib.getPropertyBoolean("pause");
    }

    public void setPaused(boolean paused) {
        MPVLib.setPropertyBoolean("pause", paused);
    }

    public void cyclePause() {
        MPVLib.command(new String[]{"cycle", "pause"});
    }

    public Integer getTimePos() {
        return MPVLib.getPropertyInt("time-pos");
    }

    public void setTimePos(int seconds) {
        MPVLib.command(new String[]{"seek", String.valueOf(seconds), "absolute"});
    }

    public Double getPlaybackSpeed() {
        return MPVLib.getPropertyDouble("speed");
    }

    /** The next of the usual speeds, round to the first. */
    public void cycleSpeed() {
        double speed = getPlaybackSpeed();
        double next = SPEEDS[0];
        for (double s : SPEEDS) {
            if (s > speed + 1e-6) {
                next = s;
                break;
            }
        }
        MPVLib.setPropertyDouble("speed", next);
    }

    public String getHwdecActive() {
        return MPVLib.getPropertyString("hwdec-current");
    }

    public void cycleHwdec() {
        MPVLib.setPropertyString("hwdec-current", "no".equals(getHwdecActive()) ? "mediacodec" : "no");
    }

    public int getVid() {
        return MPVLib.getPropertyInt("vid");
    }

    public int getAid() {
        return MPVLib.getPropertyInt("aid");
    }

    /** The audio track after the current one (-1 is off), round the tracks known. */
    public void cycleAudio() {
        List<Track> audio = tracks.get("audio");
        int count = audio == null ? 0 : audio.size();
        int next = getAid() + 1 >= count ? -1 : getAid() + 1;
        MPVLib.setPropertyInt("aid", next);
    }

    /** Width to height of the video; unknown (null) while nothing is decoded. */
    public Double getVideoAspect() {
        return MPVLib.getPropertyDouble("video-params/aspect");
    }

    /** Reads the track list of the file; with nothing decoded here, no track is known. */
    public void loadTracks() {
        tracks.clear();
        tracks.put("video", new ArrayList<>());
        tracks.put("audio", new ArrayList<>());
        tracks.put("sub", new ArrayList<>());
    }

    public Map<String, List<Track>> getTracks() {
        return tracks;
    }

    /** Mouse and touchpad events would go to mpv's own input; none is taken here. */
    public boolean onPointerEvent(MotionEvent event) {
        return false;
    }
}
