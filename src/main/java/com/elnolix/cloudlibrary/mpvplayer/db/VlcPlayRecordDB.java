package com.elnolix.cloudlibrary.mpvplayer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The videos' subtitle choices, one row per video path, in the app's SQLite database "play_record.db".
 */
public class VlcPlayRecordDB extends SQLiteOpenHelper {
    private static final String TABLE = "play_record";
    private static VlcPlayRecordDB instance;

    private VlcPlayRecordDB(Context context) {
        super(context, "play_record.db", null, 1);
    }

    public static synchronized VlcPlayRecordDB getInstance(Context context) {
        if (instance == null) {
            instance = new VlcPlayRecordDB(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (url text primary key, subtitle_onoff integer, subtitle_path text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public PlayRecordBean getRecordByUrl(String url) {
        try (Cursor c = getReadableDatabase().query(TABLE, null, "url = ?", new String[]{url}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new PlayRecordBean(c.getInt(c.getColumnIndexOrThrow("subtitle_onoff")) != 0, url,
                    c.getString(c.getColumnIndexOrThrow("subtitle_path")));
        }
    }

    /** Stores the record, replacing the one kept for the same video. */
    public void addRecord(PlayRecordBean record) {
        ContentValues values = new ContentValues();
        values.put("url", record.url);
        values.put("subtitle_onoff", record.subtitle_onoff ? 1 : 0);
        values.put("subtitle_path", record.subtitle_path);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteRecord(String url) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
