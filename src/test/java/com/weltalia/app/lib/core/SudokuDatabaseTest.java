package com.weltalia.app.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvanix.framework.database.TJDataBaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** The framework's shared database with the app's own schema (CoreApplication registers it at start). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class SudokuDatabaseTest {

    @After
    public void tearDown() throws Exception {
        // Close first to release the open file, then null the static field; otherwise the next
        // create could hand back the closed helper.
        TJDataBaseHelper.create(RuntimeEnvironment.getApplication()).close();
        Field instance = TJDataBaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Names of the schema objects of one type, "table" or "index"; a set, so order does not matter
     * and containsAll works directly.
     */
    private static Set<String> names(SQLiteDatabase db, String type) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type=?", new String[]{type})) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        return names;
    }

    @Test
    public void freshInstallCreatesTheAppTablesAndTheFrameworkTable() {
        SQLiteDatabase db = TJDataBaseHelper.create(RuntimeEnvironment.getApplication()).getDatabase();
        assertTrue(names(db, "table").containsAll(Set.of("tb_sudoku", "tb_image", "tb_file")));
        assertTrue(names(db, "index").contains("sudoku_key"));
        assertTrue(columns(db, "tb_sudoku").contains("buyAt"));
        // The new file must carry DB_VERSION, the version the helper stamps on the databases it
        // creates.
        assertEquals(TJDataBaseHelper.DB_VERSION, db.getVersion());
    }

    @Test
    public void versionOneDatabaseIsUpgradedStepByStep() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is written at the helper's own path before any helper opens it, so create finds
        // an existing version 1 database to upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(TJDataBaseHelper.DB_NAME), null);
        // version 1: tb_sudoku without buyAt, no index, no tb_image
        old.execSQL("create table tb_sudoku(code varchar(36) Primary key, userCode varchar(36), data varchar(255),"
                + " type varchar(255), isFinish integer default 0, isBuy integer default 0, level integer default 0,"
                + " lockType integer, createBy integer default 0, createAt integer default 0, showAt integer default -1,"
                + " price integer default 0)");
        // One row written before the upgrade shows what buyAt holds for rows that existed before
        // the column was added.
        old.execSQL("insert into tb_sudoku(code, userCode, data) values('a', 'u', '0')");
        // Version 1 is what marks this file as old to the helper.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = TJDataBaseHelper.create(context).getDatabase();
        assertTrue(columns(db, "tb_sudoku").contains("buyAt"));
        assertTrue(names(db, "index").contains("sudoku_key"));
        assertTrue(names(db, "table").containsAll(Set.of("tb_image", "tb_file")));
        try (Cursor c = db.rawQuery("SELECT buyAt FROM tb_sudoku WHERE code=?", new String[]{"a"})) {
            assertTrue(c.moveToFirst());
            // Row "a" survived the upgrade and its buyAt reads 0.
            assertEquals(0, c.getInt(0));
        }
    }
}
