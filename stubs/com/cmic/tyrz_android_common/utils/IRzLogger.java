// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// the debug logger an app hands in.
package com.cmic.tyrz_android_common.utils;

public interface IRzLogger {
    void d(String tag, String message);

    void e(String tag, String message);
}
