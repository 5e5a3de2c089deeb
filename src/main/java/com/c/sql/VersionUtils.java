/*
 * Checks whether a version number is 2 or higher.
 */
package com.c.sql;

public final class VersionUtils {
    static boolean isAtLeast(int version) {
        return version >= 2;
    }
}
