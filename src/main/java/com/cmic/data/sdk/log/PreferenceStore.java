package com.cmic.data.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;

/** The agent's own preferences (ids and the upload URL). */
final class PreferenceStore {
    private static PreferenceStore instance;
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("tyrz_data_sdk", Context.MODE_PRIVATE);
    }

    static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    Object get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
