/*
 * Plays a vibration pattern through the Android Vibrator, choosing the API call by platform
 * version.
 */
package com.gartano.plugin;

import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.List;

public final class VibratorCompat {
    final Vibrator vibrator;

    VibratorCompat(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    final void vibrate(List<Integer> list, int repeat) {
        long[] pattern = new long[list.size()];
        int size = list.size();
        int index = 0;
        while (index < size) {
            pattern[index] = list.get(index).intValue();
            index++;
        }
        if (this.vibrator.hasVibrator()) {
            // From API 26 (O) the waveform is wrapped in a VibrationEffect with alarm usage
            // attributes; older versions use the legacy pattern call. repeat is the index to loop
            // from, or -1 for no repeat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
            } else {
                this.vibrator.vibrate(pattern, repeat);
            }
        }
    }
}
