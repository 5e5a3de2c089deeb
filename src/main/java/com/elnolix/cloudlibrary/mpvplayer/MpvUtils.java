package com.elnolix.cloudlibrary.mpvplayer;

import android.content.Context;

import java.util.Locale;

/**
 * Small helpers of the video player: time text, dp to pixels, and the last known playback state.
 */
public class MpvUtils {
    public static final MpvUtils INSTANCE = new MpvUtils();

    /** Seconds as "m:ss" or "h:mm:ss"; with sign, always led by "+" or "-". */
    public String prettyTime(long seconds, boolean sign) {
        String prefix = sign ? (seconds < 0 ? "-" : "+") : (seconds < 0 ? "-" : "");
        long s = Math.abs(seconds);
        long h = s / 3600;
        return prefix + (h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, s % 3600 / 60, s % 60)
                : String.format(Locale.US, "%d:%02d", s / 60, s % 60));
    }

    public int convertDp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The playback state the player last told: pause, position and duration (seconds). */
    public static class PlaybackStateCache {
        private boolean pause;
        private int position_s;
        private int duration_s;

        /** A string property; returns whether it changed the cache. */
        public boolean update(String property, String value) {
            if ("pause".equals(property)) {
                boolean newPause = "yes".equals(value);
                boolean changed = newPause != pause;
                pause = newPause;
                return changed;
            }
            return false;
        }

        public void update(String property, long value) {
            if ("time-pos".equals(property)) {
                position_s = (int) value;
            } else if ("duration".equals(property)) {
                duration_s = (int) value;
            }
        }

        public boolean getPause() {
            return pause;
        }

        public int getPosition_s() {
            return position_s;
        }

        public int getDuration_s() {
            return duration_s;
        }
    }
}
