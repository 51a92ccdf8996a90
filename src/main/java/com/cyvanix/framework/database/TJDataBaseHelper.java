package com.cyvanix.framework.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvanix.framework.base.BaseApplication;
import com.cyvanix.framework.imp.DataBaseImp;
import com.cyvanix.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one database. Its tables come from the app's DataBaseImp (set before the first
 * use), plus the framework's own tb_file (downloaded files, see TbFileDAO). Every caller and the
 * DAOs share one helper and so one SQLiteDatabase, so a transaction begun on getDatabase() covers
 * the DAO calls made inside it.
 */
public class TJDataBaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "tj_database.db";
    /** Version 3: the app's DataBaseImp upgrades from 1 and 2. */
    public static final int DB_VERSION = 3;
    private static DataBaseImp dataBaseImp;
    private static TJDataBaseHelper instance;

    private TJDataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized TJDataBaseHelper create(Context context) {
        if (instance == null) instance = new TJDataBaseHelper(context.getApplicationContext());
        return instance;
    }

    public static void setDataBaseImp(DataBaseImp imp) {
        dataBaseImp = imp;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createFileTable(db);
        if (dataBaseImp != null) dataBaseImp.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createFileTable(db);
        if (dataBaseImp != null) dataBaseImp.onUpgrade(db, oldVersion, newVersion);
    }

    private static void createFileTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_file (code varchar(36) PRIMARY KEY, url varchar, path varchar, createAt integer default 0)");
    }

    public static List<DataSet> query(String table, String[] columns, String selection, String[] selectionArgs) {
        return query(table, columns, selection, selectionArgs, null, null, null, null);
    }

    /**
     * The matching rows (an empty list when none), or null when the query fails.
     */
    public static List<DataSet> query(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy, String limit) {
        SQLiteDatabase db = create(BaseApplication.getContext()).getDatabase();
        try (Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit)) {
            List<DataSet> rows = new ArrayList<>();
            while (cursor.moveToNext()) rows.add(DataSet.fromCursor(cursor));
            return rows;
        } catch (RuntimeException e) {
            LogUtil.exception(e);
            return null;
        }
    }
}
