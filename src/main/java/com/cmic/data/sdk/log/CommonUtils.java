package com.cmic.data.sdk.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

final class CommonUtils {
    static String currentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /** The product id the tracker reports as "pid". */
    static String getPid() {
        return "1";
    }

    /** The signing certificate as text, "" when there is none. */
    @SuppressWarnings("deprecation")
    static String getAppSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures == null || info.signatures.length == 0 ? "" : info.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String generateAid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static boolean isLengthExceeded(String text, int max) {
        return text != null && text.length() > max;
    }
}
