// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// a random id without dashes.
package com.cmic.tyrz_android_common.utils;

import java.util.UUID;

public final class UmcUtils {
    public static String getSimpleUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
