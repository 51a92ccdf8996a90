package cn.weltalia.app.no.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.ConfigLoader;
import app.zip.CoinManager;
import cn.weltalia.app.no.war.database.TbImageDAO;
import cn.weltalia.app.no.war.database.TbImageObj;
import cn.weltalia.app.no.war.utils.LevelManager;
import com.cyvanix.framework.base.BaseApplication;
import com.cyvanix.framework.database.TJDataBaseHelper;
import com.cyvanix.framework.imp.DataBaseImp;

/**
 * The level import: local.config and its res zip go through ConfigLoader into tb_image, and the
 * first level NoWar asks for is there to play. Coins are spent only when the balance covers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoWarLevelDataTest {

    /** tb_image as the app's CoreApplication creates it (that Application does not boot here yet). */
    private static void useImageTable() {
        TJDataBaseHelper.setDataBaseImp(new DataBaseImp() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table tb_image( code varchar(36) Primary key, data varchar, nameMap varchar,"
                        + " isBuy integer default 0, lockType integer, version integer default 0, isLocal integer default 0,"
                        + " isFinish integer default 0, playTime integer default 0, maxSize integer, type integer default 1,"
                        + " isPlaying integer default 0, showAt long , createAt long, changeAt long);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    @Test
    public void localConfigLevelsReachTbImageAndTheFirstLevelLoads() throws Exception {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        useImageTable();

        CountDownLatch imported = new CountDownLatch(1);
        ConfigLoader.INSTANCE.loadLocalConfig(() -> {
            imported.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue("the res zip unpacks and the rows are stored", imported.await(10, TimeUnit.SECONDS));

        String first = LevelManager.INSTANCE.getCurrentLevelName();
        assertEquals("001", first);
        TbImageObj level = TbImageDAO.getListByName(first);
        assertNotNull(level);
        assertEquals("[[1,1,0,1,1],[1,1,1,0,1],[1,1,1,1,1],[0,0,1,0,0],[1,1,0,0,1],[0,1,1,1,0]]", level.data);
        assertEquals(6, level.maxSize);
        assertEquals(4, TbImageDAO.getCodeList().size());

        // A win's coins are kept; a purchase the balance does not cover changes nothing.
        CoinManager.INSTANCE.addCoin(120);
        assertTrue(CoinManager.INSTANCE.spendCoin(100));
        assertEquals(20, CoinManager.INSTANCE.getCoin());
        assertTrue(!CoinManager.INSTANCE.spendCoin(21));
        assertEquals(20, CoinManager.INSTANCE.getCoin());
    }
}
