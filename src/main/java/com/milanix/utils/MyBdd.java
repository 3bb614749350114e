/*
 * SQLiteOpenHelper whose schema is created the first time the database is opened; getLink returns
 * a writable connection.
 */
package com.milanix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database "params.db": one table `param` of values by integer key.
 */
public class MyBdd extends SQLiteOpenHelper {

    private static final String NAME = "params.db";
    private static final int VERSION = 1;

    public MyBdd(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // cle as INTEGER PRIMARY KEY aliases the rowid, so each key holds at most one row.
        db.execSQL("CREATE TABLE param (cle INTEGER PRIMARY KEY, valeur TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens or creates the file on first call.
     */
    public SQLiteDatabase getLink() {
        return getWritableDatabase();
    }
}
