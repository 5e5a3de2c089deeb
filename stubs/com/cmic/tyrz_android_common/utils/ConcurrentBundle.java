// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// a thread-safe bag of report fields.
package com.cmic.tyrz_android_common.utils;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentBundle {
    private final ConcurrentHashMap<String, Object> value = new ConcurrentHashMap<>();

    public void putString(String key, String text) {
        value.put(key, text);
    }

    public String getString(String key) {
        Object text = value.get(key);
        return text == null ? "" : String.valueOf(text);
    }

    public ConcurrentHashMap<String, Object> getValue() {
        return value;
    }

    @Override
    public ConcurrentBundle clone() {
        ConcurrentBundle copy = new ConcurrentBundle();
        copy.value.putAll(value);
        return copy;
    }
}
