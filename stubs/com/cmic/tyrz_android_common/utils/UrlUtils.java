// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// query parameters appended to a URL.
package com.cmic.tyrz_android_common.utils;

public final class UrlUtils {
    public static String appendUri(String url, String query) {
        int fragment = url.indexOf('#');
        String head = fragment < 0 ? url : url.substring(0, fragment);
        String tail = fragment < 0 ? "" : url.substring(fragment);
        return head + (head.contains("?") ? "&" : "?") + query + tail;
    }
}
