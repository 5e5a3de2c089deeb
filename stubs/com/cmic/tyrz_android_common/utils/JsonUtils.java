// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// a map as JSON text.
package com.cmic.tyrz_android_common.utils;

import java.util.Map;

import org.json.JSONObject;

public final class JsonUtils {
    public static String getJsonFromObjectMap(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
