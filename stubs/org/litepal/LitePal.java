/*
 * Stand-in for the LitePal ORM (org.litepal.LitePal), which no registry serves. Only the members the code
 * calls. It keeps each model class in a table named after the class, one column per plain field (numbers,
 * booleans as 0/1, strings; lists of strings as JSON text), on Android's own SQLite. Tables and new
 * columns are made when first needed; a model class needs no no-argument constructor. initialize(Context)
 * must come first; use(LitePalDB) switches database.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.litepal.crud.LitePalSupport;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LitePal {
    private static final Gson GSON = new Gson();
    private static Context context;
    private static LitePalDB current = new LitePalDB("litepal", 1);
    private static SQLiteOpenHelper helper;
    private static final Map<String, Set<String>> knownColumns = new HashMap<>();

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized void use(LitePalDB db) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        knownColumns.clear();
        current = db;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String order) {
        return new FluentQuery().order(order);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        FluentQuery query = new FluentQuery();
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder("id in (");
            String[] args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(ids[i]);
            }
            query.where = in.append(')').toString();
            query.whereArgs = args;
        }
        return query.find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().order("id asc").findFirst(modelClass);
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            String name = current.name.endsWith(".db") ? current.name : current.name + ".db";
            File ext = current.externalStorage ? context.getExternalFilesDir(null) : null;
            String path = ext != null ? new File(ext, "databases/" + name).getPath() : name;
            if (ext != null) {
                new File(ext, "databases").mkdirs();
            }
            helper = new SQLiteOpenHelper(context, path, null, current.version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    /** Stored fields of the class and its parents below LitePalSupport, by lower-case column name. */
    private static Map<String, Field> fields(Class<?> c) {
        Map<String, Field> map = new HashMap<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f) == null) {
                    continue;
                }
                String col = f.getName().toLowerCase();
                if (!map.containsKey(col)) {
                    f.setAccessible(true);
                    map.put(col, f);
                }
            }
        }
        return map;
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == long.class || t == short.class || t == boolean.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Boolean.class) {
            return "integer";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "real";
        }
        if (t == String.class) {
            return "text";
        }
        if (List.class.isAssignableFrom(t) && f.getGenericType() instanceof ParameterizedType
                && ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0] == String.class) {
            return "text";
        }
        return null;
    }

    private static synchronized void ensureTable(SQLiteDatabase db, Class<?> c) {
        String table = table(c);
        Set<String> cols = knownColumns.get(table);
        if (cols == null) {
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
            cols = new HashSet<>();
            try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    cols.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            knownColumns.put(table, cols);
        }
        for (Map.Entry<String, Field> e : fields(c).entrySet()) {
            if (!cols.contains(e.getKey())) {
                db.execSQL("alter table " + table + " add column " + e.getKey() + " " + sqlType(e.getValue()));
                cols.add(e.getKey());
            }
        }
    }

    public static boolean saveModel(LitePalSupport model) {
        SQLiteDatabase db = db();
        ensureTable(db, model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : fields(model.getClass()).entrySet()) {
                if (e.getKey().equals("id")) {
                    continue;
                }
                Object v = e.getValue().get(model);
                if (v == null) {
                    values.putNull(e.getKey());
                } else if (v instanceof Boolean) {
                    values.put(e.getKey(), (Boolean) v ? 1 : 0);
                } else if (v instanceof List) {
                    values.put(e.getKey(), GSON.toJson(v));
                } else if (v instanceof Number) {
                    values.put(e.getKey(), v instanceof Float || v instanceof Double ? ((Number) v).doubleValue() : ((Number) v).longValue());
                } else {
                    values.put(e.getKey(), v.toString());
                }
            }
            String table = table(model.getClass());
            long id = readId(model);
            if (id > 0) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
            } else {
                id = db.insert(table, null, values);
                if (id < 0) {
                    return false;
                }
                writeId(model, id);
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    public static int deleteModel(LitePalSupport model) {
        long id = readId(model);
        if (id <= 0) {
            return 0;
        }
        SQLiteDatabase db = db();
        ensureTable(db, model.getClass());
        int rows = db.delete(table(model.getClass()), "id = ?", new String[]{String.valueOf(id)});
        writeId(model, 0);
        return rows;
    }

    private static long readId(LitePalSupport model) {
        return model.getBaseObjId();
    }

    private static void writeId(LitePalSupport model, long id) {
        try {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(model, id);
            Field idField = fields(model.getClass()).get("id");
            if (idField != null) {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(model, (int) id);
                } else if (idField.getType() == long.class || idField.getType() == Long.class) {
                    idField.set(model, id);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An object to fill from a row: made by the constructor with the fewest parameters (the
     * no-argument one where there is one), each given its type's default value.
     */
    private static <T> T newModel(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> fewest = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (fewest == null || c.getParameterCount() < fewest.getParameterCount()) {
                fewest = c;
            }
        }
        Class<?>[] types = fewest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        fewest.setAccessible(true);
        return modelClass.cast(fewest.newInstance(args));
    }

    static <T> List<T> query(Class<T> modelClass, FluentQuery q) {
        SQLiteDatabase db = db();
        ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        Map<String, Field> fields = fields(modelClass);
        try (Cursor cursor = db.query(table(modelClass), null, q.where, q.whereArgs, null, null, q.order, q.limit)) {
            while (cursor.moveToNext()) {
                T model = newModel(modelClass);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field f = fields.get(cursor.getColumnName(i).toLowerCase());
                    if (f == null || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(model, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(model, cursor.getLong(i));
                    } else if (t == short.class || t == Short.class) {
                        f.set(model, cursor.getShort(i));
                    } else if (t == byte.class) {
                        f.set(model, (byte) cursor.getInt(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(model, cursor.getInt(i) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(model, cursor.getFloat(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(model, cursor.getDouble(i));
                    } else if (t == String.class) {
                        f.set(model, cursor.getString(i));
                    } else {
                        f.set(model, GSON.fromJson(cursor.getString(i), new TypeToken<List<String>>() {
                        }.getType()));
                    }
                }
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                writeId((LitePalSupport) model, id);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
