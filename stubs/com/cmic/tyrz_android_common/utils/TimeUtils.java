// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// the current time as yyyyMMddHHmmssSSS.
package com.cmic.tyrz_android_common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
