// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// MD5 as hex of a text (the app signature).
package com.cmic.tyrz_android_common.utils;

public final class EncUtil {
    public static String getMD5String(String text) {
        return MD5Util.getMD5Str32(text);
    }
}
