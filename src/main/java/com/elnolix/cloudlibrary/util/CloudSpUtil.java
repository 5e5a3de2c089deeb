/*
 * Wraps SharedPreferences for the library: typed put/get on a named preferences file,
 * Java-serialized objects stored as Base64 text, lists stored as Gson JSON, and typed getters and
 * setters. Bean, list, int, long and set methods all use the default preferences file, so their
 * key argument does not choose a file and entries from different callers share one namespace.
 * getBoolean and the three-argument get instead open the file named by key. The singleton holds no
 * state of its own, and each call reads or writes the stored values directly.
 */
package com.elnolix.cloudlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Set;

/**
 * 工具类_SP
 */

public class CloudSpUtil {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CloudSpUtil instance;

    public static CloudSpUtil getInstance() {
        if (instance == null) {
            synchronized (CloudSpUtil.class) {
                if (instance == null) {
                    instance = new CloudSpUtil();
                }
            }
        }
        return instance;
    }


    /**
     * @param context 上下文
     * @param key     SharedPreferences名称
     * @param value   要存储的数据的键
     * @param object  要存储的数据的值
     */

    public void put(Context context, String key, String value, Object object) {

        // Here key names the preferences file and value is the entry key, despite the parameter
        // names.
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The runtime type of object picks the typed setter; other types are stored as toString(),
        // so object must be non-null.
        if (object instanceof String) {
            editor.putString(value, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(value, (int) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(value, (boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(value, (float) object);
        } else if (object instanceof Long) {
            editor.putLong(value, (long) object);
        } else {
            editor.putString(value, object.toString());
        }
        // commit writes synchronously, so the value is on disk when put returns, unlike the apply
        // calls further down.
        editor.commit();

    }


    /**
     * @param context 上下文
     * @param key     SharedPreferences名称
     * @param value   要获取的数据的键
     * @param object  要获取的数据的默认值
     */
    public Object get(Context context, String key, String value, Object object) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);

        // The default's type picks the getter; an unsupported type returns null without reading,
        // and a stored entry of a different type makes SharedPreferences throw ClassCastException.
        if (object instanceof String) {
            return sp.getString(value, (String) object);
        } else if (object instanceof Integer) {
            return sp.getInt(value, (Integer) object);
        } else if (object instanceof Boolean) {
            return sp.getBoolean(value, (Boolean) object);
        } else if (object instanceof Float) {
            return sp.getFloat(value, (Float) object);
        } else if (object instanceof Long) {
            return sp.getLong(value, (Long) object);
        } else {
            return null;
        }

    }


    /**
     * Uses Java serialization, so t must be Serializable; otherwise writeObject throws an
     * IOException, it is printed, and nothing is stored. A null t serializes fine and is read back
     * as null.
     */
    public <T> void saveBean2Sp(Context context, T t, String key) {
        ObjectOutputStream oos = null;
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(t);
            // Base64.DEFAULT may insert line breaks, which getBeanFromSp decodes with the same
            // flag.
            String beanBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, beanBase64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public <T> T getBeanFromSp(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String beanBase64 = sp.getString(key, "");
        // A missing entry yields "" from getString and returns null before any decoding.
        if ("".equals(beanBase64))
            return null;
        byte[] base64Bytes = Base64.decode(beanBase64, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = null;
        T t = null;
        try {
            ois = new ObjectInputStream(bais);
            // The cast is unchecked, so a stored object of another class only fails where the
            // caller uses the result.
            t = (T) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays null when reading or deserializing failed.
        return t;

    }

    public <T> void saveList2Sp(Context context, List<T> beans, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        //转换成json数据存入到默认的SharedPreferences文件中
        String jsonBeans = gson.toJson(beans);
        editor.putString(key, jsonBeans);
        editor.commit();

    }

    public String getListFromSp(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the raw JSON text, or "" when nothing was saved; callers parse it themselves.
        return sp.getString(key, "");
    }

    public void putInt(Context context, String key, String name, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name, value);
        // apply writes in the background, so the value is visible in memory at once but not yet on
        // disk.
        editor.apply();
    }

    public void putSet(Context context, String key, String name, Set<String> values) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(name, values);
        editor.apply();
    }

    public Set<String> getSet(Context context, String key, String name) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null, not an empty set, when the entry is missing.
        return sp.getStringSet(name, null);
    }

    public int getInt(Context context, String key, String name) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 is the fallback when the entry is missing, so callers cannot tell it apart from a
        // stored -1.
        return sp.getInt(name, -1);
    }

    public int getInt(Context context, String key, String name, int defaultInt) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(name, defaultInt);
    }

    public long getLong(Context context, String key, String name) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing entry reads as 0.
        return sp.getLong(name, 0);
    }

    public boolean getBoolean(Context context, String key, String name, boolean defaultValue) {
        // Unlike getInt and getLong, this opens the file named by key.
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sp.getBoolean(name, defaultValue);


    }

    public String get(Context context, String key, String name) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sp.getString(name, "");
    }


}
