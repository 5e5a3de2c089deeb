// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// MD5 as 32 hex digits (file names, request signs).
package com.cmic.tyrz_android_common.utils;

public final class MD5STo16Byte {
    public static String getMD5Str32(String text) {
        return MD5Util.getMD5Str32(text);
    }
}
