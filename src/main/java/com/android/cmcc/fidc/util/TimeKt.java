/*
 * Formats a count of seconds as a clock-style string, with the hours part present only from one
 * hour upward.
 */
package com.android.cmcc.fidc.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;

public final class TimeKt {
    /**
     * Example: 3725 seconds gives hours 1, minutes 2, seconds 5, which formats as "01:02:05",
     * while 59 gives "00:59"; hours are not wrapped, so 360000 gives "100:00:00".
     */
    public static final String formatDuration(int seconds) {
        StringBuilder sb = new StringBuilder(8);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // Under 3600 the hours field is omitted, giving minutes and seconds only.
        if (seconds >= 3600) {
            // %02d pads each part to at least two digits using the default locale.
            String hourText = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours)}, 1));
            Intrinsics.checkNotNullExpressionValue(hourText, "format(locale, format, *args)");
            sb.append(hourText);
            sb.append(":");
        }
        String minuteText = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
        Intrinsics.checkNotNullExpressionValue(minuteText, "format(locale, format, *args)");
        sb.append(minuteText).append(":");
        String secondText = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(secs)}, 1));
        Intrinsics.checkNotNullExpressionValue(secondText, "format(locale, format, *args)");
        String result = sb.append(secondText).toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }
}
