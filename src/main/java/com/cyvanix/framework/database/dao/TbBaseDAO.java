package com.cyvanix.framework.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvanix.framework.base.BaseApplication;
import com.cyvanix.framework.database.DataSet;
import com.cyvanix.framework.database.TJDataBaseHelper;
import com.cyvanix.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the table DAOs: static writes and reads on TJDataBaseHelper's shared database.
 * Write failures are logged and reported as -1 (insert) or 0 rows.
 */
public class TbBaseDAO {

    protected static SQLiteDatabase db() {
        return TJDataBaseHelper.create(BaseApplication.getContext()).getDatabase();
    }

    /**
     * The new row id, or -1 on failure.
     */
    public static long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            return db().insert(table, nullColumnHack, values);
        } catch (RuntimeException e) {
            LogUtil.exception(e);
            return -1;
        }
    }

    /**
     * Inserts all rows in one transaction: all of them or, on failure, none.
     */
    public static void insertTransaction(String table, String nullColumnHack, List<ContentValues> valuesList) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (ContentValues values : valuesList) db.insertOrThrow(table, nullColumnHack, values);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            LogUtil.exception(e);
        } finally {
            db.endTransaction();
        }
    }

    public static int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db().update(table, values, whereClause, whereArgs);
        } catch (RuntimeException e) {
            LogUtil.exception(e);
            return 0;
        }
    }

    public static int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db().delete(table, whereClause, whereArgs);
        } catch (RuntimeException e) {
            LogUtil.exception(e);
            return 0;
        }
    }

    /**
     * The open cursor (the caller closes it), or null when the query fails.
     */
    public static Cursor rawQueryCursor(String sql) {
        try {
            return db().rawQuery(sql, null);
        } catch (RuntimeException e) {
            LogUtil.exception(e);
            return null;
        }
    }

    /**
     * All rows, or null when the query fails.
     */
    public static List<DataSet> rawQuery(String sql) {
        Cursor cursor = rawQueryCursor(sql);
        if (cursor == null) return null;
        try {
            List<DataSet> rows = new ArrayList<>();
            while (cursor.moveToNext()) rows.add(DataSet.fromCursor(cursor));
            return rows;
        } finally {
            cursor.close();
        }
    }

    /**
     * The named column of the cursor's current row as text (null when absent).
     */
    public static String getStringByColumn(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
