/*
 * Converts between objects and JSON strings with fastjson, falling back to Gson when fastjson
 * throws a JSONException. Input to fromJson is any object whose toString() yields the JSON text.
 */
package com.android.cmcc.fidc.util;

import kotlin.jvm.internal.Intrinsics;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;

public final class JsonKt {
    /**
     * Parses obj.toString() into cls with no extra fastjson parser features; on a fastjson parse
     * error it logs the stack trace and retries the same text with Gson, whose own exceptions are
     * not caught.
     */
    public static final <T> T fromJson(Object obj, Class<T> cls) {
        Intrinsics.checkNotNullParameter(obj, "<this>");
        try {
            return (T) JSON.parseObject(obj.toString(), cls, new Feature[0]);
        } catch (JSONException e) {
            e.printStackTrace();
            return new Gson().fromJson(obj.toString(), cls);
        }
    }

    public static final String toJson(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "<this>");
        try {
            // IgnoreNonFieldGetter makes fastjson skip getters that have no backing field, so
            // derived getter values are not written out.
            return JSON.toJSONString(obj, SerializerFeature.IgnoreNonFieldGetter);
        } catch (JSONException e) {
            e.printStackTrace();
            // The fallback uses Gson's reflection-based field serialization, so its output can
            // differ from fastjson's for the same object.
            return new Gson().toJson(obj);
        }
    }
}
