package com.cyvanix.framework.imp;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app's schema: TJDataBaseHelper hands its onCreate / onUpgrade on to it.
 */
public interface DataBaseImp {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
