package com.huawei.hms.base;

/**
 * SDK version suffix public class, used to differentiate between dev and release versions.
 */
public final class BuildSuffix {
    /**
     * Builds with the DEV_BUILD symbol are used for identification, and are not required for release builds.
     */
    public static final Boolean DEV_BUILD = false;

    /**
     * get version suffix.
     *
     * @return sdk version suffix
     */
    public static String getSuffix() {
        // DEV_BUILD is the constant false, so this always returns an empty string.
        if (DEV_BUILD) {
            return "-dev";
        }
        return "";
    }
}
