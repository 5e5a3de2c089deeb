package com.cmic.data.sdk.log;

import java.util.HashMap;

import org.json.JSONObject;

/** An event's parameters as the JSON text the upload carries. */
final class ParamEncoder {
    static String encode(HashMap<String, String> params) {
        return new JSONObject(params).toString();
    }
}
