/*
 * Contract for objects that render themselves as an org.json JSONObject, possibly throwing
 * JSONException.
 */
package com.huawei.hms.base;

import org.json.JSONException;
import org.json.JSONObject;

public interface Jsonable {
    JSONObject toJson() throws JSONException;
}
