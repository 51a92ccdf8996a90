/*
 * Keeps one tb_file row per downloaded file through static calls: saveFile writes code, URL, path
 * and the save time, getFileByUrl reads the first row for a URL back into a TbFile, and delFile
 * removes rows by code.
 */
package com.cyvanix.framework.database.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cyvanix.framework.database.DataSet;
import com.cyvanix.framework.database.TJDataBaseHelper;

import java.util.List;

/**
 * tb_file: the files the framework downloaded, by code, URL and local path.
 */
public class TbFileDAO extends TbBaseDAO {
    private static final String TABLE = "tb_file";

    /**
     * Records (or replaces) the download of url at path.
     */
    public static void saveFile(String code, String url, String path) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("url", url);
        values.put("path", path);
        // Milliseconds since 1970 at saving; getFileByUrl does not read it back into TbFile.
        values.put("createAt", System.currentTimeMillis());
        // CONFLICT_REPLACE: a row clashing with the table's constraints is deleted and this one
        // inserted, instead of the insert failing.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The record of url's download, or null.
     */
    public static TbFile getFileByUrl(String url) {
        List<DataSet> rows = TJDataBaseHelper.query(TABLE, null, "url=?", new String[]{url});
        // Null or no rows both give null; with several matches only the first is used.
        if (rows == null || rows.isEmpty()) return null;
        DataSet row = rows.get(0);
        TbFile file = new TbFile();
        file.code = row.getString("code");
        file.url = row.getString("url");
        file.path = row.getString("path");
        return file;
    }

    public static int delFile(String code) {
        return delete(TABLE, "code=?", new String[]{code});
    }

    public static class TbFile {
        public String code;
        public String url;
        public String path;
    }
}
