// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// named SharedPreferences of the running application (the library is handed no Context, so it takes
// the process's Application, as such utility libraries do).
package com.cmic.tyrz_android_common.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private final SharedPreferences preferences;

    private SPUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(application().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @SuppressLint("PrivateApi")
    static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    /** With commit set the value is written before this returns. */
    public void put(String key, String value, boolean commit) {
        SharedPreferences.Editor editor = preferences.edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
