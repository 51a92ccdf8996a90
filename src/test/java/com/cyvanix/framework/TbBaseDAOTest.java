/*
 * Exercises the static database helpers on the tb_file table. These are TbBaseDAO's insert,
 * insertTransaction, update, delete and rawQuery, TJDataBaseHelper's query, and TbFileDAO's save,
 * lookup by url and delete by code. Results come back as lists of DataSet with typed getters. All
 * of these helpers share the one TJDataBaseHelper held in its static instance field, which
 * tearDown closes and then clears by reflection.
 */
package com.cyvanix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cyvanix.framework.base.BaseApplication;
import com.cyvanix.framework.database.DataSet;
import com.cyvanix.framework.database.TJDataBaseHelper;
import com.cyvanix.framework.database.dao.TbBaseDAO;
import com.cyvanix.framework.database.dao.TbFileDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TbBaseDAOTest {

    @Before
    public void setUp() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
    }

    /** Each test gets a fresh helper on its own application's database file. */
    @After
    public void tearDown() throws Exception {
        // Closing first releases the open database before the reference to it is dropped.
        TJDataBaseHelper.create(RuntimeEnvironment.getApplication()).close();
        Field instance = TJDataBaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target is null because the field is static.
        instance.set(null, null);
    }

    private static ContentValues file(String code, String url) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("url", url);
        // The path is derived from the code, for example "b" gives "/files/b".
        values.put("path", "/files/" + code);
        return values;
    }

    @Test
    public void insertUpdateQueryDeleteRoundTrip() {
        assertEquals(1, TbBaseDAO.insert("tb_file", null, file("a", "http://127.0.0.1/a.png")));
        TbBaseDAO.insertTransaction("tb_file", null, Arrays.asList(file("b", "u-b"), file("c", "u-c")));
        ContentValues changed = new ContentValues();
        changed.put("createAt", 42L);
        assertEquals(1, TbBaseDAO.update("tb_file", changed, "code=?", new String[]{"b"}));

        // Ordered by "code", so index 1 is row "b", the one updated with createAt 42.
        List<DataSet> rows = TJDataBaseHelper.query("tb_file", null, null, null, null, null, "code", null);
        assertEquals(3, rows.size());
        assertEquals("u-b", rows.get(1).getString("url"));
        assertEquals(42L, rows.get(1).getLong("createAt"));
        // rawQuery gives the same stored 42L, here read back through getInt.
        assertEquals(42, TbBaseDAO.rawQuery("select createAt from tb_file where code='b'").get(0).getInt("createAt"));

        assertEquals(1, TbBaseDAO.delete("tb_file", "code=?", new String[]{"a"}));
        assertEquals(2, TJDataBaseHelper.query("tb_file", new String[]{"code"}, null, null).size());
        // An unknown table yields null, while an empty table yields an empty list, as shown
        // further down.
        assertNull(TJDataBaseHelper.query("no_such_table", null, null, null));
    }

    @Test
    public void aTransactionOnTheHelpersDatabaseCoversTheDaoWrites() {
        SQLiteDatabase db = TJDataBaseHelper.create(RuntimeEnvironment.getApplication()).getDatabase();
        // DAO writes join a transaction opened on the helper's database. Ending it without marking
        // it successful rolls the insert back, so the table stays empty.
        db.beginTransaction();
        TbBaseDAO.insert("tb_file", null, file("x", "u-x"));
        db.endTransaction();
        assertEquals(0, TJDataBaseHelper.query("tb_file", null, null, null).size());

        // Both rows carry code "y" and the table ends empty, so when one insert of the batch
        // fails, the other row is not kept either.
        TbBaseDAO.insertTransaction("tb_file", null, Arrays.asList(file("y", "u-y"), file("y", "u-y2")));
        assertEquals(0, TJDataBaseHelper.query("tb_file", null, null, null).size());
    }

    @Test
    public void downloadedFilesAreFoundByUrlAndDeletedByCode() {
        TbFileDAO.saveFile("code1", "http://127.0.0.1/head.png", "/files/code1");
        TbFileDAO.TbFile found = TbFileDAO.getFileByUrl("http://127.0.0.1/head.png");
        assertEquals("code1", found.code);
        assertEquals("/files/code1", found.path);
        // Deleting by code removes the one saved row, after which the lookup by url finds nothing.
        assertEquals(1, TbFileDAO.delFile(found.code));
        assertNull(TbFileDAO.getFileByUrl("http://127.0.0.1/head.png"));
    }
}
